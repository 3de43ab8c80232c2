package com.branelin.dnfhezi.utils;

import java.util.HashMap;
import java.util.Map;

/** SKELETON: to be written. */
public class StringUtils {
    public static String MapToString(Map<String, Object> map) { return ""; }
    public static Map<String, Object> StringToMap(String s) { return new HashMap<>(); }
}
