package com.branelin.dnfhezi.biquan;

import android.app.Activity;

/** SKELETON: to be written. */
public class BDWebActivity extends Activity {
}
