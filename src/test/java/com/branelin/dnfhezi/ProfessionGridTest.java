/*
 * Starts HomeActivity, walks the fragment tree down to NewsFragement's RecyclerView, and waits for
 * its three cells and their card images. It then taps one cell and three of the cells' text
 * buttons. Each tap must start an HBDActivity with the expected link and type: the cell itself for
 * equipment as type 1, tt2 for skills as type 2, and tt1 and tt3 for type 3 pages.
 */
package com.branelin.dnfhezi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelin.dnfhezi.xm.Dndfragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 职业 grid (HomeActivity > PNfragment > Dndfragment > NewsFragement) and its four taps. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionGridTest {
    @Before
    public void site() throws Exception {
        stubsite.SiteServer.useAsProxy();
    }

    @Test
    public void gridFillsFromSiteAndEachTapOpensHBDActivity() {
        // With isshow true the first-run dialog counts as seen, so no SeletDialog is added and
        // get(0) below reaches the tab page.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isshow", true);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Fragment pn = home.getSupportFragmentManager().getFragments().get(0);
        Dndfragment dnd = (Dndfragment) pn.getChildFragmentManager().getFragments().get(0);
        Fragment news = dnd.getChildFragmentManager().getFragments().get(0);
        RecyclerView grid = Site.find(news.getView(), RecyclerView.class);
        // Waits for the fetched data to fill the grid; exactly three cells are expected from the
        // served page.
        Site.until(() -> grid.getChildCount() == 3);
        assertEquals("格斗家", ((TextView) cell(grid, 1).findViewById(R.id.names)).getText().toString());
        for (int i = 0; i < 3; i++) {
            ImageView card = cell(grid, i).findViewById(R.id.img1);
            Site.until(() -> card.getDrawable() != null);
        }

        cell(grid, 0).performClick();
        opened(home, "http://m.dnfziliao.com/m/jiadian/jianhun.asp", "1");
        cell(grid, 1).findViewById(R.id.tt1).performClick();
        opened(home, "http://m.dnfziliao.com/m/zhiye/gedou.asp", "3");
        cell(grid, 0).findViewById(R.id.tt2).performClick();
        opened(home, "http://m.dnfziliao.com/m/skill/guijian_s.asp", "2");
        cell(grid, 2).findViewById(R.id.tt3).performClick();
        opened(home, "http://m.dnfziliao.com/m/gonglue/qiangshou.asp", "3");
    }

    static View cell(RecyclerView grid, int position) {
        // If the position is not laid out, the holder is null and this throws a
        // NullPointerException rather than failing an assertion.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static void opened(HomeActivity home, String link, String type) {
        // Takes the next recorded started intent, so each tap must start exactly one activity for
        // the later checks to line up.
        Intent it = shadowOf(home).getNextStartedActivity();
        assertEquals(HBDActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(link, it.getStringExtra("link"));
        assertEquals(type, it.getStringExtra("type"));
    }
}
