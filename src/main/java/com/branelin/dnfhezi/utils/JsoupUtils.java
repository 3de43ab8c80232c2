package com.branelin.dnfhezi.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** SKELETON: to be written. */
public class JsoupUtils {
    public static List<Map<String, String>> getBS(Context context) { return new ArrayList<>(); }
    public static String getLink1(String url, Context context) { return ""; }
    public static String getLink2(String url, Context context) { return ""; }
    public static String getLink3(String url, Context context) { return ""; }
    public static String getLink4(String url, Context context) { return ""; }
    public static String getLink5(String url, Context context) { return ""; }
    public static String getLink6(String url, Context context) { return ""; }
    public static String getHLDetail(String url) { return ""; }
}
