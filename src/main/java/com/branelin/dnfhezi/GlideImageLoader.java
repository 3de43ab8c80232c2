/*
 * Lets the banner library load each image through Glide, putting whatever url object it is given
 * into the given ImageView.
 */
package com.branelin.dnfhezi;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {

        Glide.with(context).load(url).into(imageView);

    }
}
