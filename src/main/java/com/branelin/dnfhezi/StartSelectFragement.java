package com.branelin.dnfhezi;

import android.support.v4.app.Fragment;

/** SKELETON: to be written. */
public class StartSelectFragement extends Fragment {
}
