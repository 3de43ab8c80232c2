/*
 * Shows an article in a WebView. The URL extra names the page, initData fetches its HTML with
 * JsoupUtils.getHLDetail on a background thread, and the handler built in init loads that HTML on
 * the main thread. Tapped links never navigate in place; matching ones open a new instance of this
 * activity.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelin.dnfhezi.utils.JsoupUtils;

public class HLDActivity extends Activity {
    TextView ytitle;
    ImageView back;
    String url;
    WebView web;
    /**
     * Built by init before initData starts the worker, so it is ready when the result is sent; it
     * runs on the main thread that created it.
     */
    private Handler handler;
    WebSettings mWebSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.ys_web);
        back=findViewById(R.id.web_back);
        ytitle=findViewById(R.id.ytitle);
        web=findViewById(R.id.web_view);
        // The extra key is "URL", and the same key is used when a tapped link opens a new instance
        // below.
        url= getIntent().getStringExtra("URL");
        ytitle.setText("正文");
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
        mWebSettings.setSupportMultipleWindows(true);
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links containing "article" open; a relative one gets a fixed host in front.
                // All other links do nothing, because true is returned for every link.
                if (url.contains("article")){
                    Intent intent=new Intent(HLDActivity.this,HLDActivity.class);
                    intent.putExtra("URL",url.startsWith("http") ? url : "http://www.sportsmoney.cn"+url);
                    startActivity(intent);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
        initData();

    }
    private void initData() {

        new Thread(){
            @Override
            public void run() {
                String str;

                    // The fetch runs here, off the main thread; its result is passed on unchanged
                    // as the message object.
                    str= JsoupUtils.getHLDetail(url);

                Message message=new Message();
                message.what=1;
                message.obj=str;
                handler.sendMessage(message);
            }
        }.start();


    }

    public void init(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==1){
                    String page= (String) msg.obj;
                    // The page URL serves as base URL so that relative links and images in the
                    // fetched HTML resolve against it.
                    web.loadDataWithBaseURL(url,page,"text/html", "UTF-8", "");
                }

            }
        };
    }
}
