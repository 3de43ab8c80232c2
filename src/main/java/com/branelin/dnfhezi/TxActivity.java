package com.branelin.dnfhezi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branelin.dnfhezi.Smajsi.YSActivity;

/**
 * Settings: rows leading to the privacy policy, the user agreement and the about page, and a row
 * that clears Glide's image caches.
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
        findViewById(R.id.tx_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
            case R.id.tx_clear:
                // Glide's image caches: memory here, disk off the main thread.
                Glide.get(this).clearMemory();
                new Thread() {
                    @Override
                    public void run() {
                        Glide.get(TxActivity.this).clearDiskCache();
                    }
                }.start();
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
