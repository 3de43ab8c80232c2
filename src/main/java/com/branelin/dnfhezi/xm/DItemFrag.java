/*
 * Shows one item-list page in a WebView, taking the page URL from the "tags" argument. A
 * background thread gets a page string from JsoupUtils.getLink6 and sends it through a Handler to
 * the main thread. There it is loaded with the original URL as base, so relative links and images
 * resolve against that site. Any link the user taps opens in ImageShowActivity instead of
 * navigating in place. The handler must exist before the worker posts to it, which is why init()
 * is called before initData().
 */
package com.branelin.dnfhezi.xm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.utils.JsoupUtils;

public class DItemFrag extends Fragment {

    WebView web;
    String url = "";
    FrameLayout l_fra;
    ImageView load_img;
    WebSettings mWebSettings;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_web3, null);
        web = v.findViewById(R.id.web_view);
        l_fra = v.findViewById(R.id.l_fra);
        load_img = v.findViewById(R.id.load_img);
        // Requires arguments carrying a "tags" string, as Dndfragment supplies. Without arguments,
        // getArguments() returns null and this line throws.
        url = getArguments().getString("tags");

        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);

        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // newWin below sets multiple-window support back to false, and that later call is the one
        // in effect.
        mWebSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, a secure page may load insecure subresources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        saveData(mWebSettings);
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its URL, goes to ImageShowActivity under the "link" extra.
                // Returning true keeps this WebView on the page it already shows.
                Intent intent = new Intent(getContext(), ImageShowActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling drops the request that raised the certificate error.
                handler.cancel();
            }
        });

        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // The overlay is hidden after a fixed 1500 ms, independent of when the fetched page is
        // loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 1500);
        // Order matters: initData's worker thread calls handler.sendMessage, so the handler must
        // be assigned first.
        init();
        initData();
        return v;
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
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void initData(){
        new Thread(){
            @Override
            public void run() {
                // Runs off the main thread; the result, possibly null, travels as msg.obj with
                // what = 1.
                String page = JsoupUtils.getLink6(url,getContext());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = page;
                handler.sendMessage(msg);


            }
        }.start();
    }

    private Handler handler;
    public void init(){
        // The no-argument Handler binds to the Looper of the thread that runs init(), which is the
        // main thread here. That makes it the place where the WebView can be touched.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1){
                    String page = (String) msg.obj;
                    // The base URL is the same url given to the worker, so relative paths in the
                    // page string resolve against it. The history URL is left empty.
                    web.loadDataWithBaseURL(url,page,
                            "text/html", "UTF-8", "");
                }
            }
        };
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
            // If the fragment is detached, there is no context for a dialog, so the origin is
            // denied at once. The last argument false means the answer is not remembered.
            if (getActivity() == null) {
                callback.invoke(origin, false, false);
                return;
            }
            // The dialog cannot be dismissed by back or outside taps, so the callback is answered
            // only through one of the two buttons.
            new AlertDialog.Builder(getActivity())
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
            // Supplies the same WebView as the target of the requested window, so content meant
            // for a new window loads in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };
}
