/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.branelin.dnfhezi.xm;

import android.support.v7.app.AppCompatActivity;

public class FirstSelect extends AppCompatActivity {
}
