package com.branelin.dnfhezi.nliwu;

import android.support.v4.app.Fragment;

/** SKELETON: to be written. */
public class LWNfragment extends Fragment {
}
