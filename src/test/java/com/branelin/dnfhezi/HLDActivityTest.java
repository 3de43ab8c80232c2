/*
 * Opens HLDActivity on an article URL passed as "URL". It checks that the WebView gets the title,
 * the info line and the body paragraphs, without the header, nav, ad, side and footer. It then
 * taps the first link, expects a new HLDActivity for the next article, and starts it to confirm
 * that article's title shows.
 */
package com.branelin.dnfhezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HLDActivity: an article's body, and an "article" link opening the next article. */
@RunWith(RobolectricTestRunner.class)
public class HLDActivityTest {
    @Before
    public void site() throws Exception {
        stubsite.SiteServer.useAsProxy();
    }

    @Test
    public void showsArticleAndOpensLinkedArticle() throws Exception {
        Document page = Site.page("www.sportsmoney.cn/article/101.html");
        HLDActivity hld = Robolectric.buildActivity(HLDActivity.class,
                new Intent().putExtra("URL", "http://www.sportsmoney.cn/article/101.html")).setup().get();
        WebView web = hld.findViewById(R.id.web_view);
        String shown = Site.shown(web);
        // Texts are compared after Site.text strips the tags, so only visible text matters, not
        // the markup around it.
        for (Element p : page.select("h1, .info, .article-body p")) assertTrue(Site.text(shown).contains(p.text()));
        for (Element p : page.select(".header, .nav, .ad, .side, .footer")) assertFalse(Site.text(shown).contains(p.text()));

        // a WebView resolves the tapped href against the base URL it was given
        String link = Jsoup.parse(shown, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl).select("a").first().absUrl("href");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(hld).getNextStartedActivity();
        // The tap starts a new activity instead of loading in place, and its "URL" extra is the
        // absolute address of the next article.
        assertEquals("http://www.sportsmoney.cn/article/102.html", next.getStringExtra("URL"));
        WebView web2 = Robolectric.buildActivity(HLDActivity.class, next).setup().get().findViewById(R.id.web_view);
        assertTrue(Site.text(Site.shown(web2)).contains(Site.page("www.sportsmoney.cn/article/102.html").select("h1").text()));
    }
}
