package com.branelin.dnfhezi.xm;

import android.support.v4.app.Fragment;

/** SKELETON: to be written. */
public class BsNfragment extends Fragment {
}
