/*
 * Builds the newer profile screen: a header with login state, a card for a followed team, four tab
 * shortcuts and settings rows, nearly all routed through this fragment's onClick. Each onResume
 * reloads state from PreferenceUtils. getAttenlist rebuilds teams from the JSON stored under ISAT,
 * and the first entry fills the card. isLogin and the stored user string decide the header name
 * and avatar. A logged-in tap on the header starts InforDetail with request code 100, and
 * onActivityResult answers result 102 by opening the phone login and finishing the host activity.
 */
package com.branelin.dnfhezi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branelin.dnfhezi.Smajsi.YSActivity;
import com.branelin.dnfhezi.utils.StringUtils;
import com.branelin.dnfhezi.xm.HdDeWebActivity;
import com.branelin.dnfhezi.xm.HuoDActivity;
import com.branelin.dnfhezi.xm.MessAgeAc;
import com.branelin.dnfhezi.xm.RecentNewsActivity;
import com.branelin.dnfhezi.xm.SelectZd;
import com.branelin.dnfhezi.xm.login.InforDetail;
import com.branelin.dnfhezi.xm.login.PhoneLoginActivity;
import com.branelin.dnfhezi.xm.team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NMyInforFragement extends Fragment implements View.OnClickListener {
    RelativeLayout feed_back, good_score, about_us, clear_cache, rl_me, ysyy, yh;
    ImageView top_img, img_head,iset,inotics;
    private int scaleRatio = 5;// 图片缩小的比例
    private int blurRadius = 10;// 模糊程度
    TextView user_name, back_login, add_tv;
    CardView csd;
    LinearLayout tab1, tab2, tab3, tab4;

    ImageView add_game, game_img;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_myinfor2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        add_game = view.findViewById(R.id.add_game);
        game_img = view.findViewById(R.id.game_img);
        add_tv = view.findViewById(R.id.add_tv);
        csd = view.findViewById(R.id.csd);
        // The card has its own anonymous listener instead of a case in onClick. It opens
        // HdDeWebActivity and passes a fixed page address in the url extra.
        csd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), HdDeWebActivity.class);
                it.putExtra("url","https://dnf.qq.com/cp/a20230223treasure/indexm.html");
                startActivity(it);
            }
        });
        tab1 = view.findViewById(R.id.tab1);
        tab2 = view.findViewById(R.id.tab2);
        tab3 = view.findViewById(R.id.tab3);
        tab4 = view.findViewById(R.id.tab4);
        good_score = view.findViewById(R.id.good_score);
        about_us = view.findViewById(R.id.about_us);
        clear_cache = view.findViewById(R.id.clear_cache);
        rl_me = view.findViewById(R.id.rl_me);
        ysyy = view.findViewById(R.id.ysyy);
        yh = view.findViewById(R.id.yh);
        img_head = view.findViewById(R.id.img_head);
        top_img = view.findViewById(R.id.top_img);
        inotics=view.findViewById(R.id.inotics);
        iset=view.findViewById(R.id.iset);
        user_name = view.findViewById(R.id.user_name);
        back_login = view.findViewById(R.id.back_login);

        // Every other view shares this fragment as its listener, so each view registered here must
        // have a matching id case in onClick.
        add_game.setOnClickListener(this);
        good_score.setOnClickListener(this);
        about_us.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        game_img.setOnClickListener(this);

        rl_me.setOnClickListener(this);
        back_login.setOnClickListener(this);
        ysyy.setOnClickListener(this);
        yh.setOnClickListener(this);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        iset.setOnClickListener(this);
        inotics.setOnClickListener(this);

    }

    /**
     * Only getAttenlist fills this list. Its order is the order of the stored JSON array, and only
     * index 0 is ever displayed.
     */
    List<team> teams = new ArrayList<>();

    /**
     * "ISAT" holds a JSON array of team objects. A missing key reads as "" through
     * PreferenceUtils, so the list stays empty.
     */
    private void getAttenlist() {

        // The list is cleared first so that each resume rebuilds it from storage instead of
        // appending the same teams again.
        teams.clear();
        String ats = PreferenceUtils.getString(getContext(), "ISAT");
        if (!TextUtils.isEmpty(ats)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<team> type, which Gson needs
            // in order to build team objects rather than plain maps.
            List<team> at = gson.fromJson(ats, new TypeToken<List<team>>() {
            }.getType());
            teams.addAll(at);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getAttenlist();
        // When teams exist, the first team's image and name fill the card. Otherwise the label is
        // emptied and the megame drawable is restored, so a team dropped since the last resume
        // does not stay on screen.
        if (teams.size() > 0) {
            Glide.with(getContext()).load(teams.get(0).getImage()).into(game_img);
            add_tv.setText(teams.get(0).getTeam_name());
        } else {
            add_tv.setText("");
            game_img.setImageResource(R.drawable.megame);
        }
        // The default of false means a fresh install shows the not-logged-in label. When logged
        // in, the stored user string is turned into a map, and its name and img entries fill the
        // header.
        if (PreferenceUtils.getBoolean(getContext(), "isLogin")) {
            Map<String, Object> user = StringUtils.StringToMap(PreferenceUtils.getString(getContext(), "user"));
            String name = (String) user.get("name");
            String img = (String) user.get("img");
            user_name.setText(name);
            Glide.with(getContext()).load(img).into(img_head);

        } else {
            user_name.setText("未登录");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.good_score:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;

            case R.id.inotics:
                startActivity(new Intent(getActivity(), MessAgeAc.class));
                break;
            case R.id.iset:
                startActivity(new Intent(getActivity(), TxActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.clear_cache:

                Toast.makeText(getContext(), "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            // The header row and its label share this branch. Logged-in users go to InforDetail
            // for a result under request code 100, and everyone else goes straight to the phone
            // login.
            case R.id.back_login:
            case R.id.rl_me:
            if(PreferenceUtils.getBoolean(getContext(),"isLogin")){
                startActivityForResult(new Intent(getActivity(), InforDetail.class),100);
            }else{
                startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
            }
                break;
            case R.id.ysyy:
                Intent it1 = new Intent(getContext(), YSActivity.class);
                it1.putExtra("TYPE", "1");
                startActivity(it1);
                break;
            case R.id.yh:
                Intent it2 = new Intent(getContext(), YSActivity.class);
                it2.putExtra("TYPE", "2");
                startActivity(it2);
                break;
            // Five views lead to the same team picker. The card shows whatever ISAT holds on the
            // next onResume.
            case R.id.tab1:
            case R.id.tab2:
            case R.id.add_tv:
            case R.id.game_img:
            case R.id.add_game:
                startActivity(new Intent(getActivity(), SelectZd.class));
                break;
            case R.id.tab3:
                //最近浏览
                startActivity(new Intent(getActivity(), RecentNewsActivity.class));
                break;
            case R.id.tab4:
                startActivity(new Intent(getActivity(), HuoDActivity.class));
                break;


        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//接收返回的数据
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 100 is the request sent from the header branch of onClick, and
        // 102 is the only result acted on. The host activity is finished after the login screen
        // starts, so pressing back does not return to it.
        if(requestCode==100&&resultCode==102){
            startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
            getActivity().finish();
        }
    }

}
