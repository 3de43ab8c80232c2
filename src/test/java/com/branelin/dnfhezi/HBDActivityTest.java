/*
 * Opens HBDActivity with a "link" and a "type" from "1" to "5" and checks which parts of the
 * served page reach the WebView for each type. The site's header, nav, footer and ad are left out.
 * It also checks which HBDActivity each tapped link starts. Expected text comes from the same page
 * files parsed with jsoup, so the checks compare against the page rather than against fixed
 * strings.
 */
package com.branelin.dnfhezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HBDActivity: the part each type shows, and where its tapped links go. */
@RunWith(RobolectricTestRunner.class)
public class HBDActivityTest {
    static final String SITE = "http://m.dnfziliao.com";
    /**
     * Selector for the site's page furniture, which no type may show. The type 4 and 5 checks
     * append it to their own exclusions.
     */
    static final String CHROME = ".header, .nav, .footer, .ad";

    @Before
    public void site() throws Exception {
        stubsite.SiteServer.useAsProxy();
    }

    /**
     * The activity goes through create, start and resume with the two extras HBDActivity reads.
     * "link" is always an absolute URL on SITE.
     */
    static HBDActivity open(String path, String type) {
        Intent it = new Intent().putExtra("link", SITE + path).putExtra("type", type);
        return Robolectric.buildActivity(HBDActivity.class, it).setup().get();
    }

    static String shown(String path, String type) {
        return Site.text(Site.shown((WebView) open(path, type).findViewById(R.id.web)));
    }

    /**
     * For each element that css matches in the page file, asserts whether its text appears in
     * shown. The assertion message is the element's text, so a failure names the part. If css
     * matches nothing, the check passes without asserting anything.
     */
    static void has(String shown, String page, String css, boolean expected) throws Exception {
        for (Element part : Site.page("m.dnfziliao.com" + page).select(css)) {
            assertEquals(part.text(), expected, shown.contains(part.text()));
        }
    }

    @Test
    public void eachTypeShowsItsPartWithoutTheSiteChrome() throws Exception {
        String jd = "/m/jiadian/jianhun.asp", sk = "/m/skill/guijian_s.asp", gl = "/m/gonglue/guijian.asp";
        // Type 1 must show exactly the text of div.jiadian, with nothing added around it.
        assertEquals(Site.page("m.dnfziliao.com" + jd).select("div.jiadian").text(), shown(jd, "1"));
        String two = shown(sk, "2");
        has(two, sk, ".jichu, .zhuanzhi, .juexing", true);
        has(two, sk, CHROME, false);
        String three = shown(gl, "3");
        has(three, gl, ".content p, .content h2", true);
        has(three, gl, CHROME, false);
        // Types 4 and 5 both keep the skill heading but split the rest. Type 4 keeps .zhuanzhi and
        // type 5 keeps .juexing, and each drops .jichu and the other's section.
        String four = shown(sk, "4");
        has(four, sk, ".skill > h2, .zhuanzhi", true);
        has(four, sk, ".jichu, .juexing, " + CHROME, false);
        String five = shown(sk, "5");
        has(five, sk, ".skill > h2, .juexing", true);
        has(five, sk, ".jichu, .zhuanzhi, " + CHROME, false);
    }

    @Test
    public void tappedLinksOpenAsTheCodeRoutesThem() {
        HBDActivity hbd = open("/m/gonglue/guijian.asp", "3");
        WebView web = hbd.findViewById(R.id.web);
        Elements a = Jsoup.parse(Site.shown(web), SITE + "/m/gonglue/guijian.asp").select("a");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // One row per link, in page order: the expected link and type, or null where the tap is
        // taken but no activity starts.
        String[][] expected = {
                {SITE + "/m/jiadian/jianhun.asp", "1"},
                {SITE + "/m/skill/guijian_s.asp", "2"},
                null,
                {SITE + "/m/zhiye.asp", "3"}};
        for (int i = 0; i < expected.length; i++) {
            // Every link must be intercepted, the third included, so the WebView never navigates
            // in place.
            assertTrue(client.shouldOverrideUrlLoading(web, a.get(i).attr("abs:href")));
            Intent it = shadowOf(hbd).getNextStartedActivity();
            if (expected[i] == null) {
                assertNull(it);
                continue;
            }
            assertEquals(HBDActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(expected[i][0], it.getStringExtra("link"));
            assertEquals(expected[i][1], it.getStringExtra("type"));
        }
    }
}
