package com.branelin.dnfhezi;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Screen helpers shared by the activities.
 */
public class Util {
    /**
     * Colours the status bar of the given activity. Below API 21 there is no status bar colour,
     * so nothing changes there.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
