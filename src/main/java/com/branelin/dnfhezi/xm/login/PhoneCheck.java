package com.branelin.dnfhezi.xm.login;

/** SKELETON: to be written. */
public class PhoneCheck {
    public static boolean isTelPhoneNumber(String number) { return false; }
}
