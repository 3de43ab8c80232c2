package com.branelin.dnfhezi.xm.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Head image for InforDetail: picks a picture into tempFile (request 1006), then has the system
 * cropper crop tempFile in place (request 1007). InforDetail's onActivityResult runs the steps.
 */
public class BitmapUtil {
    public File tempFile;
    private Activity activity;

    public BitmapUtil(Activity activity) {
        this.activity = activity;
    }

    /** Opens the gallery; the chosen picture is to be written to a new tempFile. */
    public void selectPicFromLocal() {
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "head_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, 1006);
    }

    /** Crops tempFile to a square and writes the result back into tempFile. */
    public void cropImageByCamera() {
        Uri uri = Uri.fromFile(tempFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 1007);
    }
}
