package com.branelin.dnfhezi.biquan;

/**
 * Detail page viewer opened from BHFrag and BWebActivity with the "URL" extra: B2WebActivity
 * does this job.
 */
public class BDWebActivity extends B2WebActivity {
}
