/*
 * Stores the running Application in a static field during onCreate so that getInstance can return
 * it anywhere, next to a shared static isLoad flag.
 */
package com.branelin.dnfhezi;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication mAppApplication;
    public static boolean isLoad;


    @Override
    public void onCreate() {
        super.onCreate();

        mAppApplication=this;
    }
    public static MyApplication getInstance(){
        if (mAppApplication==null){
            mAppApplication=new MyApplication();
        }
        return mAppApplication;
    }
}
