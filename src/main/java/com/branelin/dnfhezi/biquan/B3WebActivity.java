/*
 * Shows the page passed in the "URL" extra under a fixed title, using the same overlay,
 * geolocation dialog and settings helpers as B2WebActivity. Tapped links are never loaded in
 * place. Links outside the match pages open in a fresh B3WebActivity, and match-page links are
 * ignored. Image requests whose URL contains one of four fixed substrings are answered with a
 * bundled background image. The page-stripping scripts in hideHtmlContent run once per activity,
 * 200 ms after the first page finishes, and the overlay is hidden after 5000 ms.
 */
package com.branelin.dnfhezi.biquan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.io.File;

public class B3WebActivity extends Activity {
    WebView web;
    FrameLayout l_fra;
    ImageView load_img;
    FrameLayout back_wev;
    ImageView web_back;
    ProgressBar pb;
    /**
     * Title bar text, set to a fixed label in onCreate.
     */
    TextView ytitle;
    /**
     * Starts true in each new activity and is cleared on the first onPageFinished, so later page
     * finishes do not rerun hideHtmlContent.
     */
    boolean hide =true;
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
            // Each of the three dialog outcomes answers the origin once, without retaining the
            // choice: OK grants and the other two deny.
            new AlertDialog.Builder(B3WebActivity.this)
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
            // Returns this same view as the new window, so the request loads here instead of in a
            // separate view.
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
        Util.setStatusBarColor(B3WebActivity.this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        String url = getIntent().getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);
        back_wev = findViewById(R.id.back_wev);
        web_back = findViewById(R.id.web_back);
        ytitle = findViewById(R.id.ytitle);
        ytitle.setText("详情");
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);

        mWebSettings = web.getSettings();

        // JavaScript must stay enabled for the javascript: URLs in hideHtmlContent to run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.supportMultipleWindows();
        mWebSettings.setAllowContentAccess(true);

        //大视图模式
        mWebSettings.setUseWideViewPort(true);
//缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        saveData(mWebSettings);
        // Applied last, so multiple-window support ends up false while scripts may still request
        // windows.
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // 非比赛页面的链接在新的页面中打开
              if (!(url.contains("esports/csgo-match")||url.contains("/gd/csgo"))) {
                  Intent browserIntent = new Intent(B3WebActivity.this,B3WebActivity.class);
                  browserIntent.putExtra("URL",url);
                  startActivity(browserIntent);
              }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // 用本地背景图替换这些图片
                if (url.contains("mrtp.png")||url.contains("/img/live/match-bg-new-kog.png")||url.contains("FslLti6kXdtgaGN_Igk9KgNM0bvz.png")||url.contains("3e45b14b87788f818b29c8ced510c0df.png")) {
                    try {
                        return new WebResourceResponse("image/png", "utf-8", getAssets().open("bg_kog.png"));
                    } catch (Exception e) {
                        // If the asset cannot be opened, the exception is only printed and the
                        // request falls through to default handling, so the original image loads.
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(web, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 在结束加载网页时会回调
                super.onPageFinished(view, url);
                // The flag is cleared before posting, so a second page finish arriving within the
                // 200 ms gap cannot schedule the cleanup twice.
                if (hide) {
                    hide =false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideHtmlContent();//去除Html某些div
                        }
                    }, 200);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        Glide.with(B3WebActivity.this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸的资源
                .fitCenter()
                .centerCrop()
                .into(load_img);
        // The overlay gets 5000 ms here, regardless of whether the page has finished.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 5000);

        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Back walks WebView history first; links opened as new activities are left through their own
     * back press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void newWin(WebSettings settings) {
        //多窗口的问题
        settings.setSupportMultipleWindows(false);
        //允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Cache mode is always set; the storage and cache options below are enabled only when the app
     * has a cache directory.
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
     * Defines fourteen functions, hideOther through hideOther13, each removing one element chosen
     * by class name, and then calls them in order. A class missing from the page makes the index
     * undefined, so only that call throws.
     */
    private void hideHtmlContent() {
        // 隐藏结构
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('header_2rwv_');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('navbar_3zbRK');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('breadcrum_35p-e');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByClassName('infoList_1q06Y');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('footer_y2t9r');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('tabbar_-dZHP');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther6() {var headers = document.getElementsByClassName('item_3EHyz');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther7() {var headers = document.getElementsByClassName('link_3j58F');var lastHeader = headers[headers.length-1];lastHeader.remove();}");

        web.loadUrl("javascript:function hideOther8() {var headers = document.getElementsByClassName('liveUrls_IvRpw');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther9() {var headers = document.getElementsByClassName('item_2Qzlj');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        // getElementsByClassName returns a live collection, so this sees the list after hideOther9
        // has already run. With three matches A, B and C, hideOther9 removes C, leaving A and B;
        // then length-2 is 0 and A is removed, so only B remains.
        web.loadUrl("javascript:function hideOther10() {var headers = document.getElementsByClassName('item_2Qzlj');var lastHeader = headers[headers.length-2];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther11() {var headers = document.getElementsByClassName('leagueName_1o7mQ');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther12() {var headers = document.getElementsByClassName('left_2ejae');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        // Index 1 counts from the start, so this removes the second match. With fewer than two
        // matches it throws.
        web.loadUrl("javascript:function hideOther13() {var headers = document.getElementsByClassName('item_1aI7Q');var lastHeader = headers[1];lastHeader.remove();}");


        // Each javascript: URL runs in the current page after the definitions above, in the order
        // it was sent.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");


        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:hideOther7();");
        web.loadUrl("javascript:hideOther8();");
        web.loadUrl("javascript:hideOther9();");
        web.loadUrl("javascript:hideOther10();");
        web.loadUrl("javascript:hideOther11();");
        web.loadUrl("javascript:hideOther12();");
        web.loadUrl("javascript:hideOther13();");

    }

}
