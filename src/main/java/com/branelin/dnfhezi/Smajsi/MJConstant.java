package com.branelin.dnfhezi.Smajsi;

/** SKELETON: to be written. */
public class MJConstant {
    public static String imgUrl;
    public static String linkUrl;
}
