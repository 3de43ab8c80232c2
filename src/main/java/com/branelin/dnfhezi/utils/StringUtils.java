package com.branelin.dnfhezi.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** Turns the "user" preference's map (phone, pd, salt, name, email, sex, txt, img) into a JSON string and back. */
public class StringUtils {
    private static final Gson gson = new Gson();

    public static String MapToString(Map<String, Object> map) {
        return gson.toJson(map);
    }

    public static Map<String, Object> StringToMap(String s) {
        Map<String, Object> map = gson.fromJson(s, new TypeToken<HashMap<String, Object>>() { }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }
}
