package com.branelin.dnfhezi.xm.login;

import android.app.Activity;

import java.io.File;

/** SKELETON: to be written. */
public class BitmapUtil {
    public File tempFile;
    public BitmapUtil(Activity activity) { }
    public void selectPicFromLocal() { }
    public void cropImageByCamera() { }
}
