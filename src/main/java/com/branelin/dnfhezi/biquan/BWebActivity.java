/*
 * Full-screen page viewer that opens the address passed in the "URL" intent extra in a platform
 * WebView. It shows a loading overlay for 2000 ms and, 200 ms after each page finish, strips the
 * page's navigation bar with injected JavaScript. Tapped links are not followed here: each one is
 * rebuilt into an absolute address when it looks relative, then opened in BDWebActivity. The back
 * key steps back through the WebView's history before leaving, and the back_wev button closes the
 * activity at once. Settings are split between onCreate and the saveData and newWin helpers, and
 * their call order decides the final window settings.
 */
package com.branelin.dnfhezi.biquan;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;

import java.io.File;

public class BWebActivity extends Activity {
    WebView web;
    WebSettings mWebSettings;
    FrameLayout l_fra,back_wev;
    TextView ytitle;
    ImageView load_img,web_back;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        // A missing extra leaves URL null. The title is fixed text, not taken from the page.
        String URL = getIntent().getStringExtra("URL");

        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);
        back_wev =  findViewById(R.id.back_wev);
        web_back =  findViewById(R.id.web_back);
        ytitle =  findViewById(R.id.ytitle);
        ytitle.setText("新闻资讯");
        web.loadUrl(URL);

        //设置界面
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);//这行代码的的作用就是设置页面是否适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);//这行代码的作用就是将页面缩小到适应手机尺寸进行展示
        //设置是否支持JavaScript脚本
        mWebSettings.setJavaScriptEnabled(true);
        // 将页面缩小到适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        // 设置是否使用广角模式来缩放网页
        mWebSettings.setUseWideViewPort(true);
        //设置编码格式
        mWebSettings.setDefaultTextEncodingName("utf-8");
        //设置WebView是否要从网络上加载图片。默认会加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        // 支持多窗口
        mWebSettings.setSupportMultipleWindows(true);
        // 设置缓存模式及本地存储
        saveData(mWebSettings);
        // newWin runs after the setSupportMultipleWindows(true) call above, so multiple-window
        // support ends up off.
        newWin(mWebSettings);
        //设置WebChromeClient
        web.setWebChromeClient(webChromeClient);

        //绑定网页
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String dataUrl;
                if (!url.contains("m.wenwanzhengji.com") && !url.startsWith("http")){
                    dataUrl = "http://m.wenwanzhengji.com/"+url;
                }else{
                    dataUrl = url;
                }
                    // Every tapped link opens BDWebActivity, and returning true keeps this view on
                    // its current page.
                    Intent intent = new Intent(BWebActivity.this, BDWebActivity.class);
                    intent.putExtra("URL",dataUrl);
                    startActivity(intent);

                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This class keeps no flag, so each finish callback schedules its own strip pass
                // 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideHtmlContent();
                    }
                }, 200);

            }

            //SSL证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // The overlay is hidden after a fixed 2000 ms, whether or not the page has finished
        // loading.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 2000);
        back_wev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is none does the key fall
        // through to the default handling, which leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (web.canGoBack()) {
                web.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void newWin(WebSettings mWebSettings) {
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    /**
     * 处理网页图标、定位权限和新窗口
     */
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
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, false, false);
            //注意个函数，第二个参数就是是否同意定位权限（这里拒绝，页面拿不到位置），第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };

    /**
     * DOM storage, database storage and the app cache path are set only when getCacheDir() returns
     * a directory. If it returns null, only the cache mode changes.
     */
    private void saveData(WebSettings mWebSettings) {
        //使用默认缓存模式：
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File dir = getCacheDir();
        if (dir != null) {
            String path = dir.getAbsolutePath();
            mWebSettings.setDomStorageEnabled(true);
            // 开启 database storage API 功能
            mWebSettings.setDatabaseEnabled(true);
            // 开启 Application Caches 功能
            mWebSettings.setAppCacheEnabled(true);
            // 设置 Application Caches 缓存目录
            mWebSettings.setAppCachePath(path);
        }
    }

    /**
     * Both functions target the last 'mui-bar-nav' element. hideOther hides it, and hideOther1
     * then removes that same element, since hiding leaves it in the class list. With two bars,
     * only the second is taken out.
     */
    private void hideHtmlContent() {
        // 定义隐藏导航栏的函数
        web.loadUrl("javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('mui-bar-nav');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.style.display='none';" +
                "}");
        web.loadUrl("javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('mui-bar-nav');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        // 调用JavaScript函数隐藏元素
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
    }
}
