package com.branelin.dnfhezi;

import android.app.Activity;

/** SKELETON: to be written. */
public class TxActivity extends Activity {
}
