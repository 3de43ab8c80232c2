/*
 * Resolves the package's launch intent, checks that it targets HomeActivity, and starts it after
 * stubsite.SiteServer.useAsProxy. The test checks that the ViewPager has four pages of the
 * expected fragment classes. It then checks that tapping a tab or paging moves the pager and
 * lights only that tab's icon and label. A second launch must add no dialog.
 */
package com.branelin.dnfhezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelin.dnfhezi.xm.BsNfragment;
import com.branelin.dnfhezi.xm.CRankFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubsite.SiteServer;

/**
 * The start: the manifest's launcher activity under Robolectric, with the site stand-in up.
 * Prints what the first screen holds (README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The five arrays are indexed together: entry i of each belongs to tab i, which is also pager
     * page i.
     */
    private static final int[] TABS = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
    private static final int[] ICONS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    private static final int[] LABELS = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
    /**
     * OFF and ON hold the icon backgrounds of an unselected and a selected tab.
     */
    private static final int[] OFF = {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
    private static final int[] ON = {R.drawable.tab1on, R.drawable.tab2on, R.drawable.tab3on, R.drawable.tab4on};

    @Before
    public void startSite() throws IOException {
        SiteServer.useAsProxy();
    }

    @Test
    public void launcherOpensHomeWithFourTabsAndTheFirstRunDialogOnce() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Waits up to about 5 s (100 × 50 ms) for a view with id names to appear, so the printout
        // includes fetched content. Unlike Site.until, it does not fail on timeout.
        for (int i = 0; i < 100 && home.findViewById(R.id.names) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("First screen of " + launch.getComponent().flattenToShortString() + ":");
        print(home.getWindow().getDecorView(), "  ");
        // No isshow value is set in this test, so HomeActivity shows the dialog; if it did not,
        // dialog would be null and the next line would throw.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SeletDialog");
        System.out.println("Over it, the first-run dialog:");
        print(dialog.getDialog().getWindow().getDecorView(), "  ");

        ViewPager pager = home.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        // Page order fixes tab order: page 0 is PNfragment and page 3 is the NMyInforFragement
        // that Site.profile searches for.
        Class<?>[] expected = {PNfragment.class, BsNfragment.class, CRankFrag.class, NMyInforFragement.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], pages.getItem(i).getClass());
        }
        assertHighlighted(home, 0);

        // Tabs are clicked out of order, ending on 0, so each switch moves the highlight away from
        // a tab that is not just a neighbour.
        for (int i : new int[]{2, 1, 3, 0}) {
            home.findViewById(TABS[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertHighlighted(home, i);
        }
        // Changing page without a tap must also update the highlight, so tab state follows the
        // pager and not only the clicks.
        pager.setCurrentItem(3);
        assertHighlighted(home, 3);

        // The first setup already stored isshow, so a second launch in the same test shows no
        // dialog.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SeletDialog"));
    }

    private static void assertHighlighted(HomeActivity home, int selected) {
        for (int i = 0; i < 4; i++) {
            View tab = home.findViewById(TABS[i]);
            ImageView icon = tab.findViewById(ICONS[i]);
            TextView label = tab.findViewById(LABELS[i]);
            // getCreatedFromResId gives the drawable resource the icon background came from: ON[i]
            // for the selected tab, OFF[i] for every other.
            assertEquals(i == selected ? ON[i] : OFF[i], shadowOf(icon.getBackground()).getCreatedFromResId());
            int colour = home.getResources().getColor(i == selected ? R.color.black : R.color.untable);
            assertEquals(colour, label.getCurrentTextColor());
        }
    }

    private static void print(View view, String indent) {
        // Hidden or off-screen views and all their children are skipped, so only what is on screen
        // is printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, and every line uses the same indent, so the output is flat
        // rather than nested by depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
