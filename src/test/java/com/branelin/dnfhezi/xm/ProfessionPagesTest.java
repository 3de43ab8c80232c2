/*
 * Tests the skill list, the search screen and the recently viewed list that the home tabs open.
 * Each flow ends at HBDActivity, and the static helper opened checks that intent: its "link" extra
 * is a path on the site's host, plus a "type" extra. The stub site server is set as the proxy
 * before HomeActivity is built, because the lists fill from fetched data. Lists that fill
 * asynchronously are polled with Site.until before their rows are touched.
 */
package com.branelin.dnfhezi.xm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.branelin.dnfhezi.HBDActivity;
import com.branelin.dnfhezi.HomeActivity;
import com.branelin.dnfhezi.PreferenceUtils;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Site;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens reached from the home tabs that list pages: 转职技能, search, 最近浏览. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPagesTest {
    HomeActivity home;

    @Before
    public void start() throws Exception {
        stubsite.SiteServer.useAsProxy();
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isshow", true);
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    /**
     * Takes the next intent started from this activity. Paths are given relative to the site host,
     * so "/m/x.asp" is compared against the host plus that path.
     */
    static void opened(Activity from, String link, String type) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(HBDActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("http://m.dnfziliao.com" + link, it.getStringExtra("link"));
        assertEquals(type, it.getStringExtra("type"));
    }

    @Test
    public void skillTabOpensAdvancementAndAwakeningSkillPages() {
        // Fragment order matters: index 0 of the home manager is the first tab, and index 1 among
        // its children is the skill list.
        Fragment pn = home.getSupportFragmentManager().getFragments().get(0);
        ListView list = pn.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.lw_list);
        // The rows come from the stub site, so the test waits until all three are laid out before
        // clicking inside them.
        Site.until(() -> list.getChildCount() == 3);
        // Each row has two buttons. lw_zz opens the advancement page with type "4", and lw_jx
        // opens the awakening page with type "5". Row 2 shows that the row's own class is used.
        list.getChildAt(0).findViewById(R.id.lw_zz).performClick();
        opened(home, "/m/skill/guijian_s.asp", "4");
        list.getChildAt(2).findViewById(R.id.lw_jx).performClick();
        opened(home, "/m/skill/qiangshou_s.asp", "5");
    }

    @Test
    public void searchFindsByPartOfNameAndRefusesEmptyQuery() {
        // The et field on the first tab is clicked like a button. It starts SearchActivity, whose
        // intent is taken and built here.
        home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.et).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.search_list);
        // Searching with the field still empty gives the prompt toast and no results.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入职业名称", ShadowToast.getTextOfLatestToast());
        // Each case holds a one-character query, the expected page path and the expected type. The
        // two types differ, so the type comes from the matched profession.
        String[][] cases = {{"剑", "/m/jiadian/jianhun.asp", "1"}, {"枪", "/m/zhiye/qiangshou.asp", "3"}};
        for (String[] c : cases) {
            ((EditText) search.findViewById(R.id.search_et)).setText(c[0]);
            search.findViewById(R.id.search_btn).performClick();
            // A partial name must narrow the list to exactly one row containing the query.
            Site.until(() -> list.getCount() == 1 && list.getItemAtPosition(0).toString().contains(c[0]));
            list.performItemClick(list.getChildAt(0), 0, 0);
            opened(search, c[1], c[2]);
        }
    }

    @Test
    public void recentListShowsOpenedPagesNewestFirstAndReopensOne() {
        String[][] pages = {{"/m/jiadian/jianhun.asp", "1"}, {"/m/gonglue/gedou.asp", "3"}};
        for (String[] p : pages) {
            // Building HBDActivity is enough to record a page as viewed. The two pages are opened
            // in array order.
            Robolectric.buildActivity(HBDActivity.class, new Intent()
                    .putExtra("link", "http://m.dnfziliao.com" + p[0]).putExtra("type", p[1])).setup();
        }
        // Fragment 3 is the profile tab. Its tab3 row opens the recent list.
        home.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.tab3).performClick();
        RecentNewsActivity recent = Robolectric.buildActivity(RecentNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = recent.findViewById(R.id.recent_list);
        assertEquals(2, list.getCount());
        // Newest first: the page opened second is at position 0.
        assertEquals("http://m.dnfziliao.com" + pages[1][0], list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Reopening the older entry restores its original type "1", so the list keeps the type
        // along with the link.
        opened(recent, pages[0][0], pages[0][1]);
    }
}
