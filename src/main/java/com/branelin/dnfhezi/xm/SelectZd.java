package com.branelin.dnfhezi.xm;

import com.branelin.dnfhezi.StartSelectActivity;

/**
 * Choosing the teams to follow, opened from the profile, ranking and match pages: the same
 * StartSelectFragement list that StartSelectActivity hosts.
 */
public class SelectZd extends StartSelectActivity {
}
