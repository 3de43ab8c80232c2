/*
 * Settings screen that sends all three rows through one click handler, the activity itself, which
 * dispatches on the clicked view's id. The two policy rows open the same YSActivity and differ
 * only in the "TYPE" extra, which YSActivity reads to choose its file. The about row starts
 * AboutActivity with no extras.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branelin.dnfhezi.Smajsi.YSActivity;

/**
 * Settings: rows leading to the privacy policy, the user agreement and the about page.
 */
public class TxActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_tx);
        findViewById(R.id.tx_ys).setOnClickListener(this);
        findViewById(R.id.tx_yh).setOnClickListener(this);
        findViewById(R.id.tx_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through the switch, and nothing is started.
        switch (v.getId()) {
            case R.id.tx_ys:
                startActivity(new Intent(this, YSActivity.class).putExtra("TYPE", "1"));
                break;
            case R.id.tx_yh:
                startActivity(new Intent(this, YSActivity.class).putExtra("TYPE", "2"));
                break;
            case R.id.tx_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
}
