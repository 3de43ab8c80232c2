/*
 * Robolectric tests for the second home tab, the ranking tab, the page viewers, the event pages
 * and the ad card. Each test starts HomeActivity, switches tabs by clicking bottom-bar buttons,
 * then calls the WebView clients directly with chosen addresses. It checks which viewer activity
 * each link starts and with which address. Started intents sit in one application-wide queue, and
 * next(), open and openPage each take the oldest one, so every link that starts something must be
 * consumed before the next check. The ad fields in MJConstant are static, so they are cleared
 * after every test.
 */
package com.branelin.dnfhezi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.branelin.dnfhezi.Smajsi.MJConstant;
import com.branelin.dnfhezi.biquan.B2WebActivity;
import com.branelin.dnfhezi.biquan.B3WebActivity;
import com.branelin.dnfhezi.biquan.BDWebActivity;
import com.branelin.dnfhezi.biquan.BH2Frag;
import com.branelin.dnfhezi.biquan.BH3Frag;
import com.branelin.dnfhezi.biquan.BHFrag;
import com.branelin.dnfhezi.biquan.BWebActivity;
import com.branelin.dnfhezi.xm.BsNfragment;
import com.branelin.dnfhezi.xm.CRankFrag;
import com.branelin.dnfhezi.xm.GDWebActivity;
import com.branelin.dnfhezi.xm.HdDeWebActivity;
import com.branelin.dnfhezi.xm.HuoDActivity;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/** The second home tab (news, topics, matches), the ranking tab, their page viewers, the event pages and the ad card. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Replaced by a fresh HomeActivity in the ad card test, so later helper calls act on whichever
     * instance was built last.
     */
    private HomeActivity home;

    @Before
    public void startHome() {
        // Written before the activity is built, because setup() runs create, start and resume in
        // one go.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isshow", true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void resetAd() {
        // The ad test assigns these static fields. Clearing them keeps every other test's
        // HomeActivity without an ad card.
        MJConstant.imgUrl = null;
        MJConstant.linkUrl = null;
    }

    @Test
    public void secondTabShowsNewsTopicsAndMatches() {
        BsNfragment tab = tab(R.id.ll2, BsNfragment.class);
        // Page index 1 of the home ViewPager shows that the ll2 click selected the second tab.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = tab.getView().findViewById(R.id.tl_tab);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"资讯", "专题", "赛事"};
        Class<?>[] pages = {BHFrag.class, BH2Frag.class, BH3Frag.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Every page needs a created view, though only the first tab is selected. A missing
            // page fails inside find with "no" and the class name.
            assertNotNull(((Fragment) find(tab.getChildFragmentManager().getFragments(), pages[i])).getView());
        }
    }

    @Test
    public void newsListSendsCategoryLinksToBWebActivityAndOthersToTheDetailViewer() throws Exception {
        BHFrag news = page(BHFrag.class);
        WebView view = news.getView().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/csgo.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("loading cover over the list", View.GONE, news.getView().findViewById(R.id.l_fra).getVisibility());
        String html = new String(bytes(home.getAssets().open("csgo.html")), "UTF-8");
        // The routing checks below only mean something if the asset really holds relative links of
        // both kinds.
        assertTrue(html.contains("\"/class/id/12.html\"") && html.contains("\"/news/1024.html\""));

        // A category link from the asset returns true and is rewritten onto the site's host. The
        // path keeps its leading slash, hence the double slash after the host.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file:///class/id/12.html"));
        Activity list = open(BWebActivity.class, "http://m.wenwanzhengji.com//class/id/12.html");
        WebView listView = list.findViewById(R.id.web_view);
        // Neither the news list nor the category viewer may grant location access to pages.
        assertLocationRefused(view);
        assertLocationRefused(listView);
        // A link with no scheme is prefixed with the site's host. A full link to another host is
        // passed on unchanged, as the next pair shows.
        shadowOf(listView).getWebViewClient().shouldOverrideUrlLoading(listView, "news/7.html");
        open(BDWebActivity.class, "http://m.wenwanzhengji.com/news/7.html");
        shadowOf(listView).getWebViewClient().shouldOverrideUrlLoading(listView, "http://other.example/7.html");
        open(BDWebActivity.class, "http://other.example/7.html");
        // A category path goes to BWebActivity even on a foreign host, so routing depends on the
        // path, not the host.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/class/id/3.html");
        open(BWebActivity.class, "http://other.example/class/id/3.html");

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file:///news/1024.html");
        open(BDWebActivity.class, "http://m.wenwanzhengji.com//news/1024.html");
        // The ll button is not a web link but still opens a post viewer.
        news.getView().findViewById(R.id.ll).performClick();
        open(B2WebActivity.class, "http://pj.airmb.com/post/12");
    }

    @Test
    public void topicTilesOpenTheirPostsInB2WebActivity() {
        View topics = page(BH2Frag.class).getView();
        int[] tiles = {R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6, R.id.top_i};
        // Tiles f2 and top_i both open post 12. The arrays pair by index.
        String[] posts = {"16", "12", "17", "15", "14", "974", "12"};
        for (int i = 0; i < tiles.length; i++) {
            topics.findViewById(tiles[i]).performClick();
            Activity viewer = open(B2WebActivity.class, "http://posts.content.example/post/" + posts[i]);
            WebView web = viewer.findViewById(R.id.web_view);
            // Inside the post viewer every link is swallowed: the client returns true and nothing
            // is started.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/"));
            assertNull(next());
        }
    }

    @Test
    public void matchPageReloadsMatchesSwallowsRankingsAndOpensOthersInGDWebActivity() throws Exception {
        // The match page uses the X5 WebView, so its client is read from the view itself rather
        // than through a Robolectric shadow.
        com.tencent.smtt.sdk.WebView x5 = page(BH3Frag.class).getView().findViewById(R.id.web_view);
        assertEquals("https://m.shangniu.cn/match/lol", x5.getUrl());
        WebViewClient client = x5.getWebViewClient();
        assertMixedScriptsBlocked(x5.getSettings().getMixedContentMode());
        assertMixedScriptsBlockedAfterCertificateError(x5, client);
        // A match link reloads in place, which is why getUrl changes below. A ranking link also
        // returns true but leaves the address as the match link, and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(x5, "https://m.shangniu.cn/match/8812"));
        assertTrue(client.shouldOverrideUrlLoading(x5, "https://m.shangniu.cn/gd/lol"));
        assertEquals("https://m.shangniu.cn/match/8812", x5.getUrl());
        assertNull(next());
        // Requests for this tournament image are answered from bundled bg_kog.png instead of the
        // network.
        assertArrayEquals(asset("bg_kog.png"), bytes(client.shouldInterceptRequest(x5,
                "http://testimage.shangniu.cn/game/Kog/tournament/FnsIO70nHVeR_KkKB6OnKF-B6FJb.png").getData()));

        assertTrue(client.shouldOverrideUrlLoading(x5, "https://m.shangniu.cn/news/77"));
        Activity detail = open(GDWebActivity.class, "https://m.shangniu.cn/news/77");
        WebView view = detail.findViewById(R.id.web_view);
        assertMixedScriptsBlocked(view.getSettings().getMixedContentMode());
        android.webkit.WebViewClient gd = shadowOf(view).getWebViewClient();
        // In GDWebActivity, match links are swallowed too.
        assertTrue(gd.shouldOverrideUrlLoading(view, "https://m.shangniu.cn/match/9"));
        assertNull(next());
        assertArrayEquals(asset("mcsgo.jpg"), bytes(gd.shouldInterceptRequest(view, "https://img.shangniu.cn/mrtp.png").getData()));
        // Only the one listed image is replaced. Any other image gets null, which leaves the
        // WebView to load it itself.
        assertNull(gd.shouldInterceptRequest(view, "https://img.shangniu.cn/other.png"));
        gd.shouldOverrideUrlLoading(view, "https://m.shangniu.cn/team/3");
        assertB3RoutesLinks(open(B3WebActivity.class, "https://m.shangniu.cn/team/3"));
    }

    @Test
    public void rankingReloadsRankingsAndOpensOthersInB3WebActivity() throws Exception {
        // The ll3 tab is the ranking tab. Its X5 page starts on the full ranking list.
        com.tencent.smtt.sdk.WebView x5 = tab(R.id.ll3, CRankFrag.class).getView().findViewById(R.id.web_view);
        assertEquals("https://m.shangniu.cn/gdall/lol", x5.getUrl());
        WebViewClient client = x5.getWebViewClient();
        assertMixedScriptsBlockedAfterCertificateError(x5, client);
        // Ranking links reload in place, so the new address becomes the current one.
        assertTrue(client.shouldOverrideUrlLoading(x5, "https://m.shangniu.cn/gdall/csgo"));
        assertEquals("https://m.shangniu.cn/gdall/csgo", x5.getUrl());
        assertNull(next());
        assertArrayEquals(asset("mcsgo.jpg"), bytes(client.shouldInterceptRequest(x5,
                "https://img.shangniu.cn/player/1b0311b616399922d6b49bb0c099c093.png").getData()));
        // Player pages leave the ranking tab and open in B3WebActivity.
        assertTrue(client.shouldOverrideUrlLoading(x5, "https://m.shangniu.cn/player/5"));
        assertB3RoutesLinks(open(B3WebActivity.class, "https://m.shangniu.cn/player/5"));
    }

    /** Insecure images may load into a secure page, insecure scripts may not. */
    private static void assertMixedScriptsBlocked(int mode) {
        // MIXED_CONTENT_COMPATIBILITY_MODE is the WebSettings mode that lets insecure images load
        // into a secure page while insecure scripts stay blocked.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, mode);
    }

    private static void assertMixedScriptsBlockedAfterCertificateError(com.tencent.smtt.sdk.WebView x5, WebViewClient client) {
        // A one-element array lets the anonymous handler set a flag that this method then reads.
        boolean[] cancelled = {false};
        // The SslError argument is null, so the client must cancel without inspecting the error.
        // Afterwards the mixed-content mode must still be unchanged.
        client.onReceivedSslError(x5, new SslErrorHandler() {
            public void proceed() { }
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
        assertMixedScriptsBlocked(x5.getSettings().getMixedContentMode());
    }

    /**
     * B3WebActivity is reached from both the match detail page and the ranking tab, so its routing
     * is checked once here for both.
     */
    private void assertB3RoutesLinks(Activity b3) throws Exception {
        WebView view = b3.findViewById(R.id.web_view);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.shangniu.cn/esports/csgo-match/4"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.shangniu.cn/gd/csgo"));
        assertNull(next());
        assertArrayEquals(asset("bg_kog.png"), bytes(client.shouldInterceptRequest(view,
                "https://m.shangniu.cn/img/live/match-bg-new-kog.png").getData()));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.shangniu.cn/news/8"));
        // The news link starts one more B3WebActivity, whose own links are not checked again.
        open(B3WebActivity.class, "https://m.shangniu.cn/news/8");
    }

    @Test
    public void viewersStepBackThroughHistoryBeforeClosing() {
        Class<?>[] viewers = {B2WebActivity.class, BDWebActivity.class, BWebActivity.class, B3WebActivity.class,
                GDWebActivity.class, HdDeWebActivity.class};
        for (Class<?> c : viewers) {
            // Both key spellings are set: open reads "URL" and openPage reads "url", and each
            // viewer is loaded through one of them.
            Intent it = new Intent(home, c).putExtra("URL", "http://a.example/1").putExtra("url", "http://a.example/1");
            Activity viewer = Robolectric.buildActivity(c.asSubclass(Activity.class), it).setup().get();
            ShadowWebView web = shadowOf((WebView) viewer.findViewById(R.id.web_view));
            // Two history entries make the first back press go back and the second close the
            // viewer.
            web.pushEntryToHistory("http://a.example/1");
            web.pushEntryToHistory("http://a.example/2");
            back(viewer);
            assertEquals(1, web.getGoBackInvocations());
            assertFalse(viewer.isFinishing());
            back(viewer);
            // The class name is the failure message, so the failing viewer is named.
            assertTrue(c.getName(), viewer.isFinishing());
        }
    }

    @Test
    public void profileCardAndEventRowsOpenTheirPagesInHdDeWebActivity() {
        // The ll4 button selects the profile tab. Its csd card opens an event page directly.
        View profile = tab(R.id.ll4, NMyInforFragement.class).getView();
        profile.findViewById(R.id.csd).performClick();
        openPage("https://dnf.qq.com/cp/a20230223treasure/indexm.html");

        profile.findViewById(R.id.tab4).performClick();
        Intent it = next();
        // tab4 opens the event list rather than a page, so its intent is built into HuoDActivity
        // here.
        assertEquals(HuoDActivity.class.getName(), it.getComponent().getClassName());
        ListView rows = Robolectric.buildActivity(HuoDActivity.class, it).setup().get().findViewById(R.id.lv);
        assertEquals(3, rows.getCount());
        assertEquals("寻宝活动", rows.getItemAtPosition(0));
        rows.performItemClick(null, 0, 0);
        openPage("https://dnf.qq.com/cp/a20230223treasure/indexm.html");
        // Row 0 and the csd card open the same page. Row 2 opens a different one, so rows map by
        // position.
        rows.performItemClick(null, 2, 2);
        openPage("https://dnf.qq.com/cp/a20230301sign/indexm.html");
    }

    @Test
    public void adCardShowsAndOpensItsLinkOnlyWhenImageAndLinkAreSet() {
        assertEquals(View.GONE, home.findViewById(R.id.id_lay).getVisibility());
        MJConstant.imgUrl = "http://ad.example/a.png";
        // The activity is rebuilt after each field change, and the card state is read from the new
        // instance.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View card = home.findViewById(R.id.id_lay);
        assertEquals(View.GONE, card.getVisibility());
        card.performClick();
        // With only the image set, the card stays hidden and clicking it starts nothing.
        assertNull(next());

        MJConstant.linkUrl = "http://ad.example/go";
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        card = home.findViewById(R.id.id_lay);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Intent it = next();
        // With both fields set, the click hands the link to any app via ACTION_VIEW instead of an
        // in-app viewer.
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("http://ad.example/go", it.getDataString());
    }

    private <T extends Fragment> T tab(int button, Class<T> c) {
        // Clicks a bottom-bar button, then returns the first fragment of class c the activity's
        // manager holds.
        home.findViewById(button).performClick();
        return find(home.getSupportFragmentManager().getFragments(), c);
    }

    private <T extends Fragment> T page(Class<T> c) {
        // Clicks ll2 again on every call, so it also switches to the second tab before searching
        // its child fragments.
        return find(tab(R.id.ll2, BsNfragment.class).getChildFragmentManager().getFragments(), c);
    }

    private static <T> T find(List<Fragment> fragments, Class<T> c) {
        for (Fragment f : fragments) {
            // isInstance also accepts subclasses, and the first match in list order wins.
            if (c.isInstance(f)) return c.cast(f);
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static Intent next() {
        // Returns null once every started intent has been taken, which is what the "started
        // nothing" checks rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks the next started activity and its "URL", starts it and checks its WebView loaded that address. */
    private static Activity open(Class<? extends Activity> c, String url) {
        // Takes the oldest started intent and checks its class and "URL" extra. It then starts
        // that activity and checks its WebView loaded the same address.
        Intent it = next();
        assertEquals(c.getName(), it.getComponent().getClassName());
        assertEquals(url, it.getStringExtra("URL"));
        Activity a = Robolectric.buildActivity(c, it).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        return a;
    }

    private static void openPage(String url) {
        // The same as open, but fixed to HdDeWebActivity, which reads the lower-case "url" extra.
        Intent it = next();
        assertEquals(HdDeWebActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(url, it.getStringExtra("url"));
        Activity a = Robolectric.buildActivity(HdDeWebActivity.class, it).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static void assertLocationRefused(WebView view) {
        // The flag starts true, so a client that never answers the prompt also fails.
        boolean[] granted = {true};
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.example",
                (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);
    }

    private static void back(Activity a) {
        // A full press, down then up, is sent because back handling can act on either event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static byte[] asset(String name) throws Exception {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(name));
    }

    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream and 0 only for an empty buffer, so the loop stops at
        // the end of the data.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
