/*
 * Shows a web page whose address comes from the fragment arguments under "tags", inside a
 * com.tencent.smtt WebView with a loading overlay on top. Links are routed by their path:
 * "/match/" links reload in place, "/gd/" links are dropped, and any other link opens
 * GDWebActivity. A few image requests are answered from a bundled asset. After the first page
 * finishes, and again after each "/match/" link, hideHtmlContent strips headers, tab bars and
 * footers from the page with injected JavaScript. The isLoad flag, shared by the link handler and
 * the page-finished callback, makes that stripping run once per such load.
 */
package com.branelin.dnfhezi.biquan;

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
import com.branelin.dnfhezi.xm.GDWebActivity;
import com.branelin.dnfhezi.xm.MessAgeAc;
import com.branelin.dnfhezi.xm.SelectZd;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BH3Frag extends Fragment {
    WebView web;
    String url;
    ImageView load_img;
    FrameLayout l_fra;
    WebSettings mWebSettings;
    /**
     * True while a stripping pass is still owed for the current load. It starts true for the first
     * page, is cleared by the page-finished callback, and is set again by each "/match/" link.
     */
    boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nx_web, null);
        web = view.findViewById(R.id.web_view);
        l_fra = view.findViewById(R.id.l_fra);
        load_img = view.findViewById(R.id.load_img);
        FrameLayout v_tt = view.findViewById(R.id.v_tt);
        // v_tt is hidden here and not kept in a field, so nothing in this class can show it again.
        v_tt.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // getArguments() must not return null here, or the next call throws. A missing "tags" key
        // leaves url null.
        url = bundle.getString("tags");
        ImageView tg = view.findViewById(R.id.tg);
        TextView tmane = view.findViewById(R.id.tmane);
        ImageView tmail = view.findViewById(R.id.tm);
        tmane.setText("赛事");

        // Both header icons only start another activity; this fragment and its page stay as they
        // are.
        tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectZd.class);
                startActivity(intent);
            }
        });

        tmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessAgeAc.class);
                startActivity(intent);
            }
        });

        web.loadUrl(url);

        //设置界面
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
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
        //设置WebView是否要从网络上加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        // 混合内容按兼容模式：http 图片可加载，http 脚本被拦截
        mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //绑定网页
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String dataUrl) {
                // A "/match/" link is loaded in this same WebView. isLoad is set again so the
                // page-finished callback strips the new page too, and the overlay shows the
                // loading GIF for 2000 ms. This test comes first, so a link containing both
                // "/match/" and "/gd/" takes this route.
                if (dataUrl.contains("/match/")){
                    isLoad = true;
                    l_fra.setVisibility(View.VISIBLE);
                    web.loadUrl(dataUrl);
                    Glide.with(getContext()).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            l_fra.setVisibility(View.GONE);
                        }
                    }, 2000);
                    return true;//这里记得改为true才能 拦截跳转链接
                }else if(dataUrl.contains("/gd/")){
                    return true;
                }else{
                    Intent intent = new Intent(getContext(), GDWebActivity.class);
                    intent.putExtra("URL",dataUrl);
                    startActivity(intent);
                    return true;
                }
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A request whose address contains any of these four pieces gets the bundled
                // bg_kog.png asset, served as a PNG response, in place of the network image.
                if(url.contains("mrtp.png")||url.contains("http://testimage.shangniu.cn/game/Kog/tournament/FnsIO70nHVeR_KkKB6OnKF-B6FJb.png")||url.contains("FslLti6kXdtgaGN_Igk9KgNM0bvz.png")||url.contains("3e45b14b87788f818b29c8ced510c0df.png")){
                    // 用本地图片替换这些图片
                    try{
                        return new WebResourceResponse("image/png", "utf-8", getActivity().getAssets().open("bg_kog.png"));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The strip waits 100 ms after the finish callback and runs only while isLoad is
                // still true. So at most one pass runs per first or "/match/" load, even if the
                // callback fires more than once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isLoad){
                            isLoad = false;
                            hideHtmlContent();
                        }
                    }
                }, 100);

            }
        });
        // On the first load the overlay shows the loading GIF and is hidden after 13000 ms, far
        // longer than the 2000 ms used for "/match/" links.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // A Handler made with no looper binds to the calling thread's looper. onCreateView runs on
        // the main thread, so the runnable changes the view there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 13000);
        return view;
    }

    /**
     * Each javascript: URL runs as its own script, so the eight functions are first defined
     * globally on the page and then called by name. If a function's class matches no element, it
     * throws inside the page and only that one call is lost.
     */
    private void hideHtmlContent() {
        // 定义移除页面元素的函数
        web.loadUrl("javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('header_2rwv_');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();" +
                "}");
        // hideOther1 and hideOther2 have the same body: each removes the current last
        // 'scrollItem_1Y2pL' element. Run in turn, they drop the last two, so five items become
        // three.
        web.loadUrl("javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('scrollItem_1Y2pL');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther2() {" +
                "var headers = document.getElementsByClassName('scrollItem_1Y2pL');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");

        // hideOther3 removes the last footer match, while hideOther4 to hideOther7 each remove the
        // first match of their class.
        web.loadUrl("javascript:function hideOther3() {" +
                "var headers = document.getElementsByClassName('footer_y2t9r');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther4() {" +
                "var headers = document.getElementsByClassName('am-tabs-tab-bar-wrap');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther5() {" +
                "var headers = document.getElementsByClassName('tabbar_-dZHP');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther6() {" +
                "var headers = document.getElementsByClassName('navbar-title_3zlE4');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther7() {" +
                "var headers = document.getElementsByClassName('navbar_3zbRK');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();" +
                "}");
        // 调用JavaScript函数移除元素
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
