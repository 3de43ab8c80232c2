package com.branelin.dnfhezi.xm.login;

import android.app.Activity;

/** SKELETON: to be written. */
public class RegActivity extends Activity {
}
