package com.branelin.dnfhezi.xm;

import com.branelin.dnfhezi.StartSelectActivity;

/**
 * InforDetail's "followed" row: the same StartSelectFragement list that StartSelectActivity hosts.
 */
public class LoveGame extends StartSelectActivity {
}
