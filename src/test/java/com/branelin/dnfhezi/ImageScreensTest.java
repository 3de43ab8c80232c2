/*
 * Two image checks. Ima must get a drawable into img_show and finish when back_wev is tapped.
 * GlideImageLoader.displayImage must put a fetched image into a plain ImageView. Both wait with
 * Site.until because the drawable arrives after a background load.
 */
package com.branelin.dnfhezi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ima's full-screen drawable, and the banner loader GlideImageLoader. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {
    @Test
    public void imaShowsItsDrawableAndClosesOnTap() {
        Ima ima = Robolectric.setupActivity(Ima.class);
        ImageView img = ima.findViewById(R.id.img_show);
        Site.until(() -> img.getDrawable() != null);
        ima.findViewById(R.id.back_wev).performClick();
        assertTrue(ima.isFinishing());
    }

    @Test
    public void glideImageLoaderPutsTheImageInItsView() throws Exception {
        stubsite.SiteServer.useAsProxy();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        new GlideImageLoader().displayImage(activity, "http://m.dnfziliao.com/img/item/b_jian_1.png", view);
        // No assertion follows: Site.until fails the test after 10 s if no drawable appears.
        Site.until(() -> view.getDrawable() != null);
    }
}
