package com.branelin.dnfhezi.utils;

import android.content.Context;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the pages of the equipment site (m.dnfziliao.com) and the article site
 * (www.sportsmoney.cn) with jsoup and keeps only the part each kind of page shows, as a plain
 * page without the site's header, nav, footer, ads and scripts. Called off the main thread.
 */
public class JsoupUtils {
    /** The professions index that getBS reads. */
    static final String BS_URL = "http://m.dnfziliao.com/m/zhiye.asp";
    static final String CHROME = "script, .header, .nav, .footer, .ad, .side";
    static final String FAIL = "<p>加载失败，请稍后再试</p>";

    /** The professions: name, img, link1 (its page), link2 (its skills), link3 (its other page). */
    public static List<Map<String, String>> getBS(Context context) {
        List<Map<String, String>> list = new ArrayList<>();
        try {
            for (Element li : Jsoup.connect(BS_URL).get().select("ul.zhiye li")) {
                Elements a = li.select("a");
                Map<String, String> map = new HashMap<>();
                map.put("name", li.select("h3").text());
                map.put("img", li.select("img").attr("abs:src"));
                map.put("link1", a.get(0).attr("abs:href"));
                map.put("link2", a.get(1).attr("abs:href"));
                map.put("link3", a.get(2).attr("abs:href"));
                list.add(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Skill-points page (…/m/jiadian/….asp): the points table. */
    public static String getLink1(String url, Context context) {
        return part(url, "div.jiadian");
    }

    /** Skill page (…_s / …_z): all its skills. */
    public static String getLink2(String url, Context context) {
        return part(url, "div.skill");
    }

    /** Any other page: everything but the site's chrome. */
    public static String getLink3(String url, Context context) {
        return part(url, "body > *");
    }

    /** A profession's skill page, its advancements (转职) only. */
    public static String getLink4(String url, Context context) {
        return part(url, "div.skill > h2, div.zhuanzhi");
    }

    /** A profession's skill page, its awakenings (觉醒) only. */
    public static String getLink5(String url, Context context) {
        return part(url, "div.skill > h2, div.juexing");
    }

    /** Equipment page (…/item/….asp): the item list with its image links. */
    public static String getLink6(String url, Context context) {
        return part(url, "div.item");
    }

    /** Article page: title, date and body. */
    public static String getHLDetail(String url) {
        return part(url, "div.article");
    }

    /** Fetches url, drops the chrome and returns the elements css picks as a plain page. */
    static String part(String url, String css) {
        try {
            Document doc = Jsoup.connect(url).get();
            doc.select(CHROME).remove();
            return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + doc.select(css).outerHtml() + "</body></html>";
        } catch (IOException e) {
            return FAIL;
        }
    }
}
