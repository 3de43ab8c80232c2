package com.branelin.dnfhezi.Smajsi;

/**
 * The home screen's ad card: its image and link. The ad service is not rebuilt, so both stay
 * null unless set, and HomeActivity shows the card only when both are.
 */
public class MJConstant {
    public static String imgUrl;
    public static String linkUrl;
}
