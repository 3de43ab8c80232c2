/*
 * Picks one of two asset text files from the intent's "TYPE" extra, sets the matching title, and
 * loads the whole file into the text view in a single read.
 */
package com.branelin.dnfhezi.Smajsi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;

import java.util.Scanner;

/**
 * Shows the privacy policy ("TYPE" "1", assets/privacy.txt) or the user agreement ("TYPE" "2",
 * assets/agreement.txt).
 */
public class YSActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_ys);
        TextView ys_title = findViewById(R.id.ys_title);
        TextView ys_text = findViewById(R.id.ys_text);
        // Any TYPE other than "1", including a missing extra, falls through to the agreement file
        // and title.
        String file = "agreement.txt";
        if ("1".equals(getIntent().getStringExtra("TYPE"))) {
            ys_title.setText("隐私政策");
            file = "privacy.txt";
        } else {
            ys_title.setText("用户协议");
        }
        try {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty or missing file throws, and the catch below leaves the
            // text view as the layout set it.
            ys_text.setText(new Scanner(getAssets().open(file), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
