package com.branelin.dnfhezi.xm;

import android.os.Bundle;

import com.branelin.dnfhezi.biquan.B2WebActivity;

/**
 * Event page viewer opened with the "url" extra (the profile's card, HuoDActivity's rows):
 * B2WebActivity shows it once the address is passed on under "URL".
 */
public class HdDeWebActivity extends B2WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
