/*
 * Shows a bundled local HTML page in a platform WebView and turns each tapped link into a new
 * activity instead of navigating in place. Links that look relative are rebuilt into absolute
 * addresses on a fixed site. A link containing "class/id" goes to BWebActivity and any other to
 * BDWebActivity. onCreateView applies the view settings through the saveData and newWin helpers
 * and attaches a chrome client that denies geolocation and sends new-window requests back into the
 * same view. A header row opens B2WebActivity at one fixed post.
 */
package com.branelin.dnfhezi.biquan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.R;

public class BHFrag extends Fragment {
    WebView web;
    WebSettings mWebSettings;
    FrameLayout l_fra;
    ImageView load_img;
    TextView pmd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bif_web, null);
        web = view.findViewById(R.id.web_view);
        l_fra = view.findViewById(R.id.l_fra);
        load_img = view.findViewById(R.id.load_img);
        pmd = view.findViewById(R.id.pmd);
        LinearLayout ll = view.findViewById(R.id.ll);
        // The ll row ignores the page and always opens B2WebActivity with one fixed address under
        // the "URL" extra.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://pj.airmb.com/post/12");
                startActivity(intent);
            }
        });
        web.loadUrl("file:///android_asset/csgo.html");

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
        // 设置缓存模式
        saveData(mWebSettings);
        // newWin runs after the setSupportMultipleWindows(true) call above, so the view ends with
        // multiple windows turned off while JavaScript may still open windows on its own.
        newWin(mWebSettings);
        //设置WebChromeClient
        web.setWebChromeClient(webChromeClient);

        //绑定网页
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String dataUrl;
                if (!url.contains("wenwanzhengji") && !url.startsWith("http")){
                    dataUrl = "http://m.wenwanzhengji.com/"+url.replace("file://","");
                }else{
                    dataUrl = url;
                }
                // The target activity is chosen from the original url, not the rewritten one. Both
                // activities get the address under the "URL" extra.
                if (url.contains("class/id")){
                    Intent intent = new Intent(getContext(), BWebActivity.class);
                    intent.putExtra("URL",dataUrl);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), BDWebActivity.class);
                    intent.putExtra("URL",dataUrl);
                    startActivity(intent);
                }

                // Returning true in both branches keeps this WebView on the local page.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //SSL证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // A load that raises a certificate error is always cancelled, never continued.
                sslErrorHandler.cancel();
            }
        });
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        return view;
    }
    /**
     * Turns multiple-window support off and lets scripts open windows without a user gesture. Its
     * effect depends on running after the caller's own multiple-window setting.
     */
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
            // The origin is refused and the refusal is not retained, so the next request from the
            // page reaches this callback again.
            callback.invoke(origin, false, false);
            //注意个函数，第二个参数就是是否同意定位权限（这里拒绝，页面拿不到位置），第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The current WebView is handed back as the new window, so a page's request for a new
            // window loads in this same view. Returning true tells the WebView the request was
            // handled.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };

    /**
     * Only sets the default cache mode; unlike the activity's version of this helper, it enables
     * no storage features.
     */
    private void saveData(WebSettings mWebSettings) {
        //使用默认缓存模式：
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void hideHtmlContent() {
        // 定义隐藏页面元素的函数
        web.loadUrl("javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('mod-head');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.style.display='none';" +
                "}");
        web.loadUrl("javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('footer');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther2() {" +
                "var headers = document.getElementsByClassName('ft');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther3() {" +
                "var headers = document.getElementsByClassName('header');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        // 调用JavaScript函数隐藏元素
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
    }
}
