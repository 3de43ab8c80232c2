/*
 * Shows a detail page whose URL arrives in the "URL" extra, in a WebView under a title bar with a
 * back button. Links containing "/match/" are ignored so the view stays on its page, and every
 * other link opens in B3WebActivity. After the first page finishes, one pass of injected scripts
 * removes the header, tab bars, navigation and footer from the DOM. The hide flag keeps later page
 * loads from repeating that pass. The hardware back key walks the WebView history before leaving,
 * while the title-bar button closes the activity at once.
 */
package com.branelin.dnfhezi.xm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;
import com.branelin.dnfhezi.biquan.B3WebActivity;

import java.io.File;

public class GDWebActivity extends Activity {

    WebView web;
    TextView ytitle;
    ImageView web_back;
    FrameLayout back_wev;
    WebSettings mWebSettings;
    FrameLayout l_fra;
    ImageView load_img;
    ProgressBar pb;
    /**
     * Cleared on the first finished page and never set again, so the cleanup scripts are posted
     * only once per activity.
     */
    boolean hide = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        String url = getIntent().getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);
        back_wev = findViewById(R.id.back_wev);
        web_back = findViewById(R.id.web_back);
        ytitle = findViewById(R.id.ytitle);
        ytitle.setText("详情");

        // The load starts before the settings and client below are applied. Page callbacks arrive
        // on the main thread, so none run before onCreate returns.
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);

        mWebSettings = web.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.supportMultipleWindows();
        mWebSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true

        mWebSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mWebSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题

        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);// 保存表单数据

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, insecure subresources on a secure page follow the compatibility
            // rules instead of being blocked outright.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // saveData enables DOM storage, databases and app cache, with app cache stored under the
        // app cache directory. newWin then turns multiple-window support off while letting scripts
        // open windows.
        saveData(mWebSettings);
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Returning true in both branches means the WebView never navigates by itself. A
                // link such as ".../match/42" is simply dropped, and ".../news/7" opens
                // B3WebActivity with the link under "URL".
                if (url.contains("/match/")){
                    return true;
                }else {
                    Intent intent = new Intent(GDWebActivity.this, B3WebActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The same four image requests, matched by substring, are served from the bundled
                // mcsgo.jpg and labelled as PNG. If the asset fails to open, the request falls
                // back to the default load.
                if (url.contains("mrtp.png")||url.contains("player/1b0311b616399922d6b49bb0c099c093.png")||url.contains("FslLti6kXdtgaGN_Igk9KgNM0bvz.png")||url.contains("3e45b14b87788f818b29c8ced510c0df.png")){
                    try {
                        return new WebResourceResponse("image/png", "utf-8", getAssets().open("mcsgo.jpg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(web, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is cleared before posting, so at most one cleanup task is ever queued.
                // It runs 200 ms after the first finished page.
                if (hide){
                    hide = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideHtmlContent();
                        }
                    }, 200);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling drops the request that raised the certificate error.
                handler.cancel();
            }
        });

        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // The overlay hides after a fixed 5000 ms, regardless of load progress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 5000);

        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity at once, skipping any WebView history.
                finish();
            }
        });

    }

    /**
     * While the WebView has history, each back press steps one page back and is consumed. Once
     * history is empty, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) { // 表示按返回键 时的操作
            web.goBack(); // 后退
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭多窗口支持，允许 JS 自动打开窗口
     * @param mWebSettings
     */
    private void newWin(WebSettings mWebSettings) {
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 数据缓存
     * @param mWebSettings
     */
    private void saveData(WebSettings mWebSettings) {
        // Cache mode LOAD_DEFAULT uses cached responses by the normal HTTP cache rules. The
        // storage settings below are applied only when a cache directory exists.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File cacheDir = getCacheDir();
        if (cacheDir != null) {
            String cacheDirPath = cacheDir.getAbsolutePath();
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setAppCachePath(cacheDirPath);
        }

    }

    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The activity itself is the dialog context, so no detached check is needed. The
            // non-cancelable dialog is answered only through one of the two buttons, and neither
            // answer is remembered.
            new AlertDialog.Builder(GDWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // Hands back the same WebView as the target of the requested window, so its content
            // loads in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };

    /**
     * 注入脚本，移除页面中的头部、标签栏、导航等元素
     */
    private void hideHtmlContent() {
        // Every function here removes the last element with its class. The definitions must be
        // loaded before the calls below. If a class is absent, only that function throws in the
        // page, because each call is a separate javascript: load.
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('header_2rwv_');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('am-tabs-default-bar-tab');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('box_2sKEe');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByClassName('tabbar_-dZHP');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('footer_y2t9r');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('left-part_2mr0u');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther6() {var headers = document.getElementsByClassName('navbar-title_3zlE4');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther7() {var headers = document.getElementsByClassName('navbar_3zbRK');var lastHeader = headers[headers.length-1];lastHeader.remove();}");


        // Calls run in definition order, each as its own javascript: URL.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:hideOther7();");
    }

}
