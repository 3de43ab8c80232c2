package com.branelin.dnfhezi.xm.login;

import android.os.Bundle;
import android.widget.TextView;

import com.branelin.dnfhezi.R;

/**
 * Registration, opened by the login screen's register button. It is ForgetActivity's form
 * (phone, code, password twice) which stores the phone and a salted hash of the password as the "user" map.
 */
public class RegActivity extends ForgetActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.reg_title)).setText("注册");
    }
}
