package com.branelin.dnfhezi.xm;

import android.support.v4.app.DialogFragment;

/** SKELETON: to be written. */
public class SeletDialog extends DialogFragment {
}
