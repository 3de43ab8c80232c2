/*
 * Hosts four fragment pages in a ViewPager under a bottom tab bar of four icon-and-label pairs.
 * Tapping a tab and swiping both end in the same styling: the chosen tab gets its "on" drawable
 * and a black label, while the other three revert to plain drawables and the untable color. An ad
 * card appears only when both MJConstant strings are set, and a dialog shown once is checked after
 * the pager is built.
 */
package com.branelin.dnfhezi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branelin.dnfhezi.Smajsi.MJConstant;
import com.branelin.dnfhezi.xm.BsNfragment;
import com.branelin.dnfhezi.xm.CRankFrag;
import com.branelin.dnfhezi.xm.SeletDialog;

/**
 * The activity is itself the click listener for the four tab containers, which is why they share
 * one onClick.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView tv1,tv2,tv3,tv4;
    private ImageView img1,img2,img3,img4;
    private LinearLayout ll1,ll2,ll3,ll4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home);
        viewPager=findViewById(R.id.viewpager);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        img3=findViewById(R.id.img3);
        img4=findViewById(R.id.img4);
        ll1=findViewById(R.id.ll1);
        ll2=findViewById(R.id.ll2);
        ll3=findViewById(R.id.ll3);
        ll4=findViewById(R.id.ll4);
        CardView cardView=findViewById(R.id.id_lay);
        ImageView img=findViewById(R.id.ad_img);
        // TextUtils.isEmpty treats null and "" alike, so the card is made visible only when both
        // the image and the link strings hold text; otherwise its visibility stays as the layout
        // sets it.
        if (!TextUtils.isEmpty(MJConstant.imgUrl)&&!TextUtils.isEmpty(MJConstant.linkUrl)){
            cardView.setVisibility(View.VISIBLE);
            Glide.with(this).load(MJConstant.imgUrl).into(img);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW lets the system pick a handler for the link, such as a browser
                    // for a web URL.
                    Uri uri=Uri.parse(MJConstant.linkUrl);
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
        }
        // onPageSelected does not fire for the starting page 0, so the first tab is styled by hand
        // here.
        img1.setBackgroundResource(R.drawable.tab1on);
        tv1.setTextColor(getResources().getColor(R.color.black));
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        // Keeps the tab bar in step with swipes; positions 0 to 3 match ll1 to ll4.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets all four tabs, not just the newly selected one, so no earlier
                // styling lingers.
                if (position==0){
                    img1.setBackgroundResource(R.drawable.tab1on);
                    tv1.setTextColor(getResources().getColor(R.color.black));
                    img2.setBackgroundResource(R.drawable.tab2);
                    tv2.setTextColor(getResources().getColor(R.color.untable));
                    img3.setBackgroundResource(R.drawable.tab3);
                    tv3.setTextColor(getResources().getColor(R.color.untable));
                    img4.setBackgroundResource(R.drawable.tab4);
                    tv4.setTextColor(getResources().getColor(R.color.untable));
                }else if (position==1){
                    img1.setBackgroundResource(R.drawable.tab1);
                    tv1.setTextColor(getResources().getColor(R.color.untable));
                    img2.setBackgroundResource(R.drawable.tab2on);
                    tv2.setTextColor(getResources().getColor(R.color.black));
                    img3.setBackgroundResource(R.drawable.tab3);
                    tv3.setTextColor(getResources().getColor(R.color.untable));
                    img4.setBackgroundResource(R.drawable.tab4);
                    tv4.setTextColor(getResources().getColor(R.color.untable));

                }
                else if (position==2){
                    img1.setBackgroundResource(R.drawable.tab1);
                    tv1.setTextColor(getResources().getColor(R.color.untable));
                    img2.setBackgroundResource(R.drawable.tab2);
                    tv2.setTextColor(getResources().getColor(R.color.untable));
                    img3.setBackgroundResource(R.drawable.tab3on);
                    tv3.setTextColor(getResources().getColor(R.color.black));
                    img4.setBackgroundResource(R.drawable.tab4);
                    tv4.setTextColor(getResources().getColor(R.color.untable));
                }
                else if (position==3){
                    img1.setBackgroundResource(R.drawable.tab1);
                    tv1.setTextColor(getResources().getColor(R.color.untable));
                    img2.setBackgroundResource(R.drawable.tab2);
                    tv2.setTextColor(getResources().getColor(R.color.untable));
                    img3.setBackgroundResource(R.drawable.tab3);
                    tv3.setTextColor(getResources().getColor(R.color.untable));
                    img4.setBackgroundResource(R.drawable.tab4on);
                    tv4.setTextColor(getResources().getColor(R.color.black));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager(viewPager);

    }
    /**
     * The order of adding fixes the positions: PNfragment is 0 for ll1, BsNfragment 1, CRankFrag 2
     * and NMyInforFragement 3 for ll4.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PNfragment());
        adapter.addFragment(new BsNfragment());
        adapter.addFragment(new CRankFrag());
        adapter.addFragment(new NMyInforFragement());
        viewPager.setAdapter(adapter);
        // With four pages a limit of 3 already covers every neighbour, so 4 keeps all fragments
        // alive and none is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // The dialog check runs only after the adapter is attached.
        showLoveGame();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Views other than the four tab containers are ignored.
            default:
                break;
            case R.id.ll1:
                viewPager.setCurrentItem(0);
                img1.setBackgroundResource(R.drawable.tab1on);
                tv1.setTextColor(getResources().getColor(R.color.black));
                img2.setBackgroundResource(R.drawable.tab2);
                tv2.setTextColor(getResources().getColor(R.color.untable));
                img3.setBackgroundResource(R.drawable.tab3);
                tv3.setTextColor(getResources().getColor(R.color.untable));
                img4.setBackgroundResource(R.drawable.tab4);
                tv4.setTextColor(getResources().getColor(R.color.untable));
                break;
            case R.id.ll2:
                viewPager.setCurrentItem(1);
                img1.setBackgroundResource(R.drawable.tab1);
                tv1.setTextColor(getResources().getColor(R.color.untable));
                img2.setBackgroundResource(R.drawable.tab2on);
                tv2.setTextColor(getResources().getColor(R.color.black));
                img3.setBackgroundResource(R.drawable.tab3);
                tv3.setTextColor(getResources().getColor(R.color.untable));
                img4.setBackgroundResource(R.drawable.tab4);
                tv4.setTextColor(getResources().getColor(R.color.untable));
                break;
            case R.id.ll3:
                viewPager.setCurrentItem(2);
                img1.setBackgroundResource(R.drawable.tab1);
                tv1.setTextColor(getResources().getColor(R.color.untable));
                img2.setBackgroundResource(R.drawable.tab2);
                tv2.setTextColor(getResources().getColor(R.color.untable));
                img3.setBackgroundResource(R.drawable.tab3on);
                tv3.setTextColor(getResources().getColor(R.color.black));
                img4.setBackgroundResource(R.drawable.tab4);
                tv4.setTextColor(getResources().getColor(R.color.untable));
                break;
            case R.id.ll4:
                viewPager.setCurrentItem(3);
                img1.setBackgroundResource(R.drawable.tab1);
                tv1.setTextColor(getResources().getColor(R.color.untable));
                img2.setBackgroundResource(R.drawable.tab2);
                tv2.setTextColor(getResources().getColor(R.color.untable));
                img3.setBackgroundResource(R.drawable.tab3);
                tv3.setTextColor(getResources().getColor(R.color.untable));
                img4.setBackgroundResource(R.drawable.tab4on);
                tv4.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }
    public void showLoveGame(){
        // When the stored isshow flag reads false, SeletDialog is shown and true is then written
        // under the same key, so later checks that read it back skip the dialog.
        boolean shown = PreferenceUtils.getBoolean(this, "isshow");
        if (!shown){
            new SeletDialog().show(getSupportFragmentManager(),"SeletDialog");
            PreferenceUtils.putBoolean(this, "isshow", true);

        }

    }
}
