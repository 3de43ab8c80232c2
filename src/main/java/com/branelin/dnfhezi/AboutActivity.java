/*
 * Builds the about screen once in onCreate. The status bar takes the main colour, then the name
 * view is filled from the application label and the version view from the installed package's
 * info.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About page: the app's name and its version from the package info.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_about);
        TextView about_name = findViewById(R.id.about_name);
        TextView about_version = findViewById(R.id.about_version);
        about_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // If the package info lookup throws, the exception is only printed and the version view
        // keeps the text the layout gave it.
        try {
            about_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
