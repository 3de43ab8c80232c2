package com.branelin.dnfhezi.xm.login;

/** Checks the phone numbers typed on the login, register and password screens. */
public class PhoneCheck {
    /** A mainland mobile number: 11 digits, the first a 1. */
    public static boolean isTelPhoneNumber(String number) {
        return number.matches("1\\d{10}");
    }
}
