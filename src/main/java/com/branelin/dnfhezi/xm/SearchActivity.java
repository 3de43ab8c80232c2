package com.branelin.dnfhezi.xm;

import android.app.Activity;

/** SKELETON: to be written. */
public class SearchActivity extends Activity {
}
