/*
 * Tests what JsoupUtils returns when a page can't be fetched. All traffic goes through the stub
 * site server, which is set as the HTTP proxy before each test. One test asks for a page the stub
 * lacks. The other points the proxy at a closed port.
 */
package com.branelin.dnfhezi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;

/** JsoupUtils' answers when a page can't be had, which the screens show instead of content. */
public class JsoupUtilsTest {
    @Before
    public void site() throws Exception {
        stubsite.SiteServer.useAsProxy();
    }

    @Test
    public void missingPageGivesAMessage() {
        // The stub serves no such page, so getLink3 returns HTML whose only text is the fixed
        // failure message.
        String page = JsoupUtils.getLink3("http://m.dnfziliao.com/m/none.asp", null);
        assertEquals("加载失败，请稍后再试", Jsoup.parse(page).text());
    }

    @Test
    public void unreachableSiteGivesNoProfessions() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 0 makes the OS pick a free port. Closing the socket at once leaves nothing
        // listening there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            assertTrue(JsoupUtils.getBS(null).isEmpty());
        } finally {
            // The old port is restored even on failure, so later tests in the same JVM still reach
            // the stub.
            System.setProperty("http.proxyPort", port);
        }
    }
}
