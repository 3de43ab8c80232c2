/*
 * Shows the page named by the launching intent's "URL" extra in a WebView, with a loading GIF
 * overlay that is hidden after a fixed delay. onCreate starts the load and configures the
 * WebView's settings through saveData and newWin. It also installs a chrome client that turns
 * geolocation prompts into a dialog, and a view client that refuses every in-page navigation and
 * cancels on SSL errors. After every finished page, the view client runs hideHtmlContent 200 ms
 * later to strip page elements. The back key steps through WebView history before leaving, and the
 * back image finishes the activity directly.
 */
package com.branelin.dnfhezi.biquan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;

import java.io.File;

public class B2WebActivity extends Activity {

    /**
     * The page view; hideHtmlContent injects its scripts here and onKeyDown reads its history.
     */
    WebView web;
    /**
     * Overlay holding the loading GIF; it is hidden on a timer, not when the page finishes.
     */
    FrameLayout l_fra;
    ImageView load_img;
    FrameLayout back_wev;
    ImageView web_back;
    ProgressBar pb;
    /**
     * Geolocation prompts are answered by a dialog, and new-window requests are routed into the
     * same WebView.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {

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
            // Each of the three outcomes calls the callback once: OK grants access, while Cancel
            // or dismissing the dialog denies it. Passing false as the last argument means the
            // answer is not remembered for later requests from the same origin.
            new AlertDialog.Builder(B2WebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Handing back the requesting view itself means a page's request for a new window
            // loads into this WebView; returning true reports that a window was supplied.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();

            return true;
        }

    };
    WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(B2WebActivity.this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        // Key "URL" is the one BH2Frag puts its post addresses under.
        String url = getIntent().getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);
        back_wev = findViewById(R.id.back_wev);
        web_back = findViewById(R.id.web_back);
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);

        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        //大视图模式
        mWebSettings.setUseWideViewPort(true);
//缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true);
        // JavaScript must be on, or the javascript: URLs sent by hideHtmlContent would not run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // This value does not last, because newWin runs afterwards and sets multiple-window
        // support back to false.
        mWebSettings.setSupportMultipleWindows(true);
        // Runs before newWin, so storage and cache are configured before the window settings.
        saveData(mWebSettings);

        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 在结束加载网页时会回调
                super.onPageFinished(view, url);
                // onPageFinished runs on the UI thread, so this Handler posts there too. The 200
                // ms gap gives the page's own scripts time to finish building the DOM before
                // elements are removed. The cleanup runs on every finished page.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideHtmlContent();//去除Html某些div
                    }
                }, 200);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true for every URL cancels each link the user taps. Only the initial
                // URL and history entries are ever loaded.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate problem aborts the load rather than proceeding, so such a page
                // stays blank.
                handler.cancel();
            }

        });
        Glide.with(B2WebActivity.this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸的资源
                .fitCenter()
                .centerCrop()
                .into(load_img);
        // Fixed 3000 ms, so a slow page may still be loading when the overlay disappears.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 3000);

        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Back pops WebView history when there is an earlier entry; otherwise default handling applies
     * and the activity closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After this runs, multiple windows are off but scripts may still ask to open windows.
     */
    private void newWin(WebSettings settings) {
        //多窗口的问题
        settings.setSupportMultipleWindows(false);
        //允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * LOAD_DEFAULT is always applied. DOM storage, database storage and the app cache under the
     * app's cache directory are switched on only when getCacheDir returns non-null.
     */
    private void saveData(WebSettings settings) {
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置启动缓存
        String cacheDirPath;
        File cacheDir = getCacheDir();
        if (cacheDir != null) {
            cacheDirPath = cacheDir.getAbsolutePath();
            //启用DOM存储
            settings.setDomStorageEnabled(true);
            //启用数据库存储
            settings.setDatabaseEnabled(true);
            //应用可以有缓存
            settings.setAppCacheEnabled(true);
            //设置缓存路径
            settings.setAppCachePath(cacheDirPath);

        }
    }

    /**
     * Defines six page functions and then calls them. Each hides or removes the last matching
     * element. If nothing matches, that call fails in the page. Because each function runs in its
     * own loadUrl, one failure does not stop the rest.
     */
    private void hideHtmlContent(){
        //隐藏网页 Html
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByTagName('header');var lastHeader = headers[headers.length-1];lastHeader.style.display='none';}");
        // Acts on the same element hideOther just hid, since hiding leaves it in the DOM. As a
        // result, the last header is first hidden and then removed.
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByTagName('header');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        // getElementById gives one element or null, so there is no indexing here. A page without
        // that id makes only this call fail.
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementById('SOHUCS');var lastHeader = headers;lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByTagName('footer');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('p-4');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('pb-1');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        // Calls are queued after all the definitions, so each function already exists in the page
        // when its call runs.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");

    }
}
