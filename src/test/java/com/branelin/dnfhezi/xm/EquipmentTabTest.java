/*
 * Hosts one DItemFrag in a bare FragmentActivity, the way Dndfragment would, passing an equipment
 * page address as the "tags" argument. The stub site serves the page. The test compares the
 * WebView's shown text with the page's .item text, then passes the first link to the WebView
 * client. That client must consume the link and start ImageShowActivity with it as the "link"
 * extra. The test builds that screen, waits for the served image to appear, and checks its back
 * button finishes the screen.
 */
package com.branelin.dnfhezi.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ImageView;

import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Site;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An equipment tab (DItemFrag, as Dndfragment builds it) and the image screen its links open. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTabTest {
    @Before
    public void site() throws Exception {
        stubsite.SiteServer.useAsProxy();
    }

    @Test
    public void tabShowsItsPageAndALinkOpensItsImage() throws Exception {
        String url = "http://m.dnfziliao.com/item/b_jian.asp";
        // A plain FragmentActivity isolates the fragment from the app's home screen.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        DItemFrag tab = new DItemFrag();
        Bundle bun = new Bundle();
        bun.putString("tags", url);
        tab.setArguments(bun);
        // commitNow runs the transaction at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView web = tab.getView().findViewById(R.id.web_view);
        String shown = Site.shown(web);
        assertEquals(Site.page("m.dnfziliao.com/item/b_jian.asp").select(".item").text(), Site.text(shown));

        // abs:href resolves the link against the page address, giving the full address the client
        // receives.
        String link = Jsoup.parse(shown, url).select("a").first().attr("abs:href");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(link, it.getStringExtra("link"));
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, it).setup().get();
        ImageView img = show.findViewById(R.id.img_show);
        // the served image is 16x8; Ima's own drawable is 200x300
        Site.until(() -> img.getDrawable() != null && img.getDrawable().getIntrinsicWidth() == 2 * img.getDrawable().getIntrinsicHeight());
        show.findViewById(R.id.back_wev).performClick();
        // The back_wev button finishes the screen rather than navigating inside it.
        assertTrue(show.isFinishing());
    }
}
