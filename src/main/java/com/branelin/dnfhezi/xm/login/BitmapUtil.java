package com.branelin.dnfhezi.xm.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Head image for InforDetail: has the camera take a picture into tempFile (request 1006), then has
 * the system cropper crop tempFile in place (request 1007). InforDetail's onActivityResult runs the
 * steps. Other apps reach tempFile through the app's FileProvider.
 */
public class BitmapUtil {
    public File tempFile;
    private Activity activity;

    public BitmapUtil(Activity activity) {
        this.activity = activity;
    }

    /** Opens the camera, which writes the picture to a new tempFile. */
    public void selectPicFromLocal() {
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "head_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(intent));
        activity.startActivityForResult(intent, 1006);
    }

    /** Crops tempFile to a square and writes the result back into tempFile. */
    public void cropImageByCamera() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri = shared(intent);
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

    /** tempFile as a content uri of the app's FileProvider, which the intent lets its receiver read and write. */
    private Uri shared(Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
    }
}
