/*
 * Shows a fetched page inside a WebView. onCreate reads the link and type extras and sets up the
 * WebView, then init and initData start the load. initData calls the JsoupUtils method that type
 * selects on a background thread and hands the resulting HTML string through the handler to the
 * main thread, which loads it. A tapped link never navigates in place but starts a fresh instance
 * of this activity with its own link and type, and a loading overlay covers the view for a fixed
 * 1.5 seconds.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelin.dnfhezi.utils.JsoupUtils;
import com.branelin.dnfhezi.xm.RecentNewsActivity;

import java.util.ArrayList;
import java.util.List;

public class HBDActivity extends Activity {
    ImageView back,share,load_img;
    TextView web_title,tags,title_ite;
    WebView web;
    FrameLayout l_fra;
    WebSettings mWebSettings;
    String url,type;
    /**
     * Created in init on the main thread, so handleMessage runs there and may touch the WebView;
     * it must exist before initData's thread sends to it.
     */
    private Handler handler;
    List<String> deltetages=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.web_news);
        back=findViewById(R.id.back);
        share=findViewById(R.id.share);
        web_title=findViewById(R.id.web_title);
        title_ite=findViewById(R.id.title_ite);
        tags=findViewById(R.id.tags);
        web=findViewById(R.id.web);
        l_fra=findViewById(R.id.l_fra);
        load_img=findViewById(R.id.load_img);

        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // Both extras come from the launching intent; initData calls equals on type, so type must
        // be non-null by then.
        url= getIntent().getStringExtra("link");
        type=getIntent().getStringExtra("type");
        RecentNewsActivity.record(this,url,type);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        // The mixed-content mode is set only on API levels above Lollipop; the setter does not
        // exist before API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setSupportZoom(true);
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Order matters: a URL with _s or _z is tested first, so ".../skill/a_s.html"
                // opens as type 2 instead of reaching the skill branch.
                if (url.contains("_s")||url.contains("_z")){
                    Intent intent=new Intent(HBDActivity.this,HBDActivity.class);
                    intent.putExtra("link",url);
                    intent.putExtra("type","2");
                    startActivity(intent);

                }
                else if (url.contains("/skill/")){
                    // skill links are swallowed
                }
                else if (url.contains("jianhun")){
                    Intent intent=new Intent(HBDActivity.this,HBDActivity.class);
                    intent.putExtra("link","http://m.dnfziliao.com/m/jiadian/jianhun.asp");
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
                else {
                    Intent intent=new Intent(HBDActivity.this,HBDActivity.class);
                    intent.putExtra("link",url);
                    intent.putExtra("type","3");
                    startActivity(intent);
                }
                // Returning true for every URL keeps this WebView on its current page; navigation
                // happens only through the activities started above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // The overlay is hidden after 1500 ms whether or not the fetched page has arrived yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                l_fra.setVisibility(View.GONE);

            }
        },1500);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // init must run before initData so that the handler already exists when the worker thread
        // sends its message.
        init();
        initData();
    }

    private void initData() {

        new Thread(){
            @Override
            public void run() {
                String str;
                // Types 1, 3, 4 and 5 each have their own parser; any other value, including the 2
                // set for _s/_z links, goes to getLink2.
                if (type.equals("1")){
                    str= JsoupUtils.getLink1(url,HBDActivity.this);
                }
                else if (type.equals("3")){
                    str= JsoupUtils.getLink3(url,HBDActivity.this);
                }
                else if (type.equals("4")){
                    str= JsoupUtils.getLink4(url,HBDActivity.this);
                }
                else if (type.equals("5")){
                    str= JsoupUtils.getLink5(url,HBDActivity.this);
                }
                else {
                    str= JsoupUtils.getLink2(url,HBDActivity.this);
                }
                // what=1 is the only code that handleMessage acts on.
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
                    // With the original link as base URL, relative links and resources in the
                    // fetched HTML resolve against it, so shouldOverrideUrlLoading receives
                    // absolute URLs.
                    web.loadDataWithBaseURL(url,page,"text/html", "UTF-8", "");
                }

            }
        };
    }
}
