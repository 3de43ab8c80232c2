/*
 * Shows the bundled timee drawable through Glide in an image view and closes itself when the
 * enclosing frame is tapped.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Ima extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_lay);
        ImageView img=findViewById(R.id.img_show);
        FrameLayout frameLayout=findViewById(R.id.back_wev);
        Glide.with(this).load(R.drawable.timee).into(img);
        // Finishing on a frame tap returns to whichever screen launched this one.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
