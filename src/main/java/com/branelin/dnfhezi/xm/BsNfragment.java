package com.branelin.dnfhezi.xm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.biquan.BH2Frag;
import com.branelin.dnfhezi.biquan.BH3Frag;
import com.branelin.dnfhezi.biquan.BHFrag;

/**
 * HomeActivity's second tab: biquan's news list, topic tiles and match page under a tab strip.
 */
public class BsNfragment extends Fragment {
    ViewPager vp;
    private XTabLayout mTabTl;
    String[] titles = {"资讯", "专题", "赛事"};
    /** The match page BH3Frag shows; its "/match/" links reload there. */
    String url = "https://m.shangniu.cn/match/lol";

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View v = paramLayoutInflater.inflate(R.layout.tab_web, null);
        mTabTl = (XTabLayout) v.findViewById(R.id.tl_tab);
        vp = (ViewPager) v.findViewById(R.id.vp);
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        vp.setOffscreenPageLimit(3);
        mTabTl.setupWithViewPager(vp);
        return v;
    }

    public class HomeViewPageAdapter extends FragmentPagerAdapter {

        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BHFrag();
            } else if (position == 1) {
                return new BH2Frag();
            } else {
                BH3Frag bh3Frag = new BH3Frag();
                Bundle bun = new Bundle();
                bun.putString("tags", url);
                bh3Frag.setArguments(bun);
                return bh3Frag;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
