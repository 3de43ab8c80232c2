/*
 * Sets the status bar color, loads activity_layout and, on first creation only, adds a
 * StartSelectFragement into fram_layout. The fragment receives the launching intent's extras as
 * its arguments.
 */
package com.branelin.dnfhezi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class StartSelectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The color is parsed from a hex string and set before setContentView.
        int statusColor= Color.parseColor("#F73A3D");
        //沉浸式状态栏(顶部)
        Util.setStatusBarColor(this, statusColor);
        setContentView(R.layout.activity_layout);
        // A recreated activity gets its fragment back from the framework.
        if (savedInstanceState != null) return;

        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        StartSelectFragement startSelectFragement=new StartSelectFragement();
        // Passing the extras as arguments lets the fragment read them through getArguments, and
        // they are restored along with it when it is recreated.
        startSelectFragement.setArguments(getIntent().getExtras());
        transaction.add(R.id.fram_layout,startSelectFragement);
        // commit schedules the add rather than running it immediately; the transaction is carried
        // out later on the main thread.
        transaction.commit();
    }
}
