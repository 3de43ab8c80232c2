package com.branelin.dnfhezi.xm;

import android.app.Activity;
import android.os.Bundle;

import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;

/**
 * The message centre. The app receives no messages, so it shows its empty state.
 */
public class MessAgeAc extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_message);
    }
}
