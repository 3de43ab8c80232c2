package com.branelin.dnfhezi.xm.login;

/**
 * Registration, opened by the login screen's register button. It is ForgetActivity's form
 * (phone, code, password twice) which stores the phone and password as the "user" map.
 */
public class RegActivity extends ForgetActivity {
}
