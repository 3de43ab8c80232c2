package com.branelin.dnfhezi.Smajsi;

import android.app.Activity;

/** SKELETON: to be written. */
public class YSActivity extends Activity {
}
