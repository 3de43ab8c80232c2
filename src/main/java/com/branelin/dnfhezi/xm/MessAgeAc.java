package com.branelin.dnfhezi.xm;

import android.app.Activity;

/** SKELETON: to be written. */
public class MessAgeAc extends Activity {
}
