/*
 * Shows the profile and settings screen from layout_myinfor and sends taps on its rows to other
 * screens. onCreateView only inflates the layout. onViewCreated then looks up the rows and
 * registers this fragment as the one click listener for all of them. onClick switches on the
 * tapped view's id. The rating row opens an app store through a market intent, and the two
 * YSActivity rows differ only in the TYPE extra they send.
 */
package com.branelin.dnfhezi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branelin.dnfhezi.Smajsi.YSActivity;

public class MyInforFragement extends Fragment implements View.OnClickListener {
    RelativeLayout feed_back,good_score,about_us,clear_cache,rl_me,ysyy,yh,tx;
    ImageView top_img,img_head;
    private int scaleRatio = 5;// 图片缩小的比例
    private int blurRadius = 10;// 模糊程度
    TextView user_name,back_login;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would return the container instead of the inflated
        // layout.
        return inflater.inflate(R.layout.layout_myinfor,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feed_back=view.findViewById(R.id.feed_back);
        good_score=view.findViewById(R.id.good_score);
        about_us=view.findViewById(R.id.about_us);
        clear_cache=view.findViewById(R.id.clear_cache);
        rl_me=view.findViewById(R.id.rl_me);

        ysyy=view.findViewById(R.id.ysyy);
        yh=view.findViewById(R.id.yh);
        tx=view.findViewById(R.id.tx);
        img_head=view.findViewById(R.id.img_head);
        top_img=view.findViewById(R.id.top_img);
        user_name=view.findViewById(R.id.user_name);
        back_login=view.findViewById(R.id.back_login);


        // One listener serves every row, and onClick tells them apart by view id. A row registered
        // here needs a matching case there, or its taps do nothing.
        feed_back.setOnClickListener(this);
        good_score.setOnClickListener(this);
        about_us.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        img_head.setOnClickListener(this);
        rl_me.setOnClickListener(this);
        back_login.setOnClickListener(this);
        ysyy.setOnClickListener(this);
        yh.setOnClickListener(this);
        tx.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feed_back:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;

            case R.id.good_score:
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market: scheme. The catch turns that into a short toast instead of letting the
                // exception leave onClick.
                try {
                    Uri uri = Uri.parse("market://details?id=com.pro.qw.majia");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK starts the store in its own task rather than on top
                    // of this app's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "你手机上还没有安装任意应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.clear_cache:

                Toast.makeText(getContext(), "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tx:
                startActivity(new Intent(getActivity(), TxActivity.class));
                break;
            // Both rows open the same YSActivity. TYPE is passed as the string "1" or "2", not as
            // an int, so the receiver has to read it as a string extra.
            case R.id.ysyy:
                Intent it1=new Intent(getContext(), YSActivity.class);
                it1.putExtra("TYPE","1");
                startActivity(it1);
                break;
            case R.id.yh:  Intent it2=new Intent(getContext(), YSActivity.class);
                it2.putExtra("TYPE","2");
                startActivity(it2);break;
        }

    }
}
