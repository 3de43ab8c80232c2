/*
 * Shows a ranking web page inside a fragment, with a title bar, a WebView and a loading overlay.
 * The WebView opens a fixed page, is configured, and gets a client that keeps links containing
 * "/gdall/" in this view and sends every other link to B3WebActivity. After a page finishes,
 * script injection removes the header, breadcrumb, footer, tab bar and scroll items from the DOM.
 * The isLoad flag limits that cleanup to one pass for each load this fragment starts. The overlay
 * l_fra is hidden by fixed timers, not by page events.
 */
package com.branelin.dnfhezi.xm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.biquan.B3WebActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CRankFrag extends Fragment {

    WebView web;
    FrameLayout l_fra;
    ImageView load_img;
    WebSettings mWebSettings;
    /**
     * Starts true and is set true again for each in-app "/gdall/" link. The delayed task after
     * onPageFinished clears it before running the cleanup, so the scripts run once for each such
     * load.
     */
    boolean isLoad = true;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.x_web, null);
        web = v.findViewById(R.id.web_view);
        l_fra = v.findViewById(R.id.l_fra);
        load_img = v.findViewById(R.id.load_img);
        ImageView tg = v.findViewById(R.id.tg);
        TextView tmane = v.findViewById(R.id.tmane);
        ImageView tm = v.findViewById(R.id.tm);
        tmane.setText("排行");
        // Each title-bar icon starts its own activity and passes no extras.
        tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SelectZd.class));
            }
        });
        tm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessAgeAc.class));
            }
        });
        // The load is requested before the settings and client below are applied. Page callbacks
        // reach this client on the main thread, so none can run before this method returns.
        web.loadUrl("https://m.shangniu.cn/gdall/lol");

        mWebSettings = web.getSettings();
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.supportMultipleWindows();
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches stops the WebView from navigating by itself. For
                // example, a link ending in "/gdall/abc" is reloaded here explicitly, while any
                // other link opens B3WebActivity with the link under the "URL" extra.
                if (url.contains("/gdall/")){
                    isLoad = true;
                    // Shows the overlay again and restarts the loading gif, then hides it after
                    // 2000 ms whether or not the page has finished. Setting isLoad first makes the
                    // next finished page run the cleanup again.
                    l_fra.setVisibility(View.VISIBLE);
                    web.loadUrl(url);
                    Glide.with(getContext()).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            l_fra.setVisibility(View.GONE);
                        }
                    }, 2000);
                    return true;
                }else {
                    Intent intent = new Intent(getContext(), B3WebActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
                return true;
            }
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Four image requests, matched by substring anywhere in the URL, are answered with
                // the bundled asset mcsgo.jpg, labelled as PNG. If the asset cannot be opened, the
                // exception is printed and the request falls through to the default load.
                if (url.contains("mrtp.png")||url.contains("player/1b0311b616399922d6b49bb0c099c093.png")||url.contains("FslLti6kXdtgaGN_Igk9KgNM0bvz.png")||url.contains("3e45b14b87788f818b29c8ced510c0df.png")){
                    try {
                        return new WebResourceResponse("image/png", "utf-8", getActivity().getAssets().open("mcsgo.jpg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On API 21 and up this switches mixed content to compatibility mode. Cancelling
                // then stops the request that raised the certificate error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is checked inside the delayed task, so if two page-finished events land
                // within the 100 ms window, only the first task runs the cleanup.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoad){
                            isLoad = false;
                            hideHtmlContent();
                        }
                    }
                }, 100);
            }
        });


        // The first overlay stays up for a fixed 13000 ms; only in-app link loads use the shorter
        // 2000 ms timer.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 13000);
        return v;
    }

    /**
     * 注入脚本，移除页面中的头部、导航、页脚等元素
     */
    private void hideHtmlContent() {

        // The first group of javascript: loads only defines functions in the page; the calls
        // further down run them, so definitions must come first. hideOther and hideOther8 remove
        // the first element with their class, and the others remove the last. If no element
        // matches, that function throws in the page. Each call is its own load, so the rest still
        // run.
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('header_2rwv_');var lastHeader = headers[0];lastHeader.remove();}");
        // hideOther1 and hideOther4 look up the same class, so together they drop the last two
        // matches. With five such items, the fifth and then the fourth are removed.
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('scrollItem_2hp4W ');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('breadcrum_3BVmM');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByClassName('footer_y2t9r');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('scrollItem_2hp4W ');var lastHeader = headers[headers.length-1];lastHeader.remove();}");

        web.loadUrl("javascript:function hideOther8() {var headers = document.getElementsByClassName('tabbar_-dZHP');var lastHeader = headers[0];lastHeader.remove();}");


        // The calls run in this order, each as a separate javascript: URL.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther8();");
    }

}
