package com.branelin.dnfhezi.xm;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.branelin.dnfhezi.Ima;
import com.branelin.dnfhezi.R;

/**
 * Full-screen image of an equipment page's link (the "link" extra). It is Ima's screen, a tap
 * closes it, with the linked image in place of Ima's own.
 */
public class ImageShowActivity extends Ima {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView img = findViewById(R.id.img_show);
        Glide.with(this).load(getIntent().getStringExtra("link")).into(img);
    }
}
