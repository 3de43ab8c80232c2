package com.branelin.dnfhezi.utils;

import android.graphics.Bitmap;

/** SKELETON: to be written. */
public class FastBlur {
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) { return sentBitmap; }
}
