/*
 * Hosts a two-tab pager, with equipment pages and job-skill pages, under a top bar that has
 * message and search entry points. The titles array drives both getCount and getPageTitle.
 * setupWithViewPager copies those titles into the XTabLayout. Page 0 is a Dndfragment and any
 * other position is an LWNfragment.
 */
package com.branelin.dnfhezi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.branelin.dnfhezi.nliwu.LWNfragment;
import com.branelin.dnfhezi.xm.Dndfragment;
import com.branelin.dnfhezi.xm.MessAgeAc;
import com.branelin.dnfhezi.xm.SearchActivity;

public class PNfragment extends Fragment {
    private XTabLayout mTabTl;
    ViewPager vp;
    String[] titles = {"职业装备", "转职技能"};
    TextView search_news;
    EditText et;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_news, null);
        mTabTl = view.findViewById(R.id.tl_tab);
        vp = view.findViewById(R.id.vp);
        search_news = view.findViewById(R.id.search_news);
        et = view.findViewById(R.id.et);
        // The tm icon has no other role here; a tap opens the message screen.
        ImageView tm=view.findViewById(R.id.tm);
        tm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MessAgeAc.class));
            }
        });
        // Using the child fragment manager makes this fragment, not the host activity, the owner
        // of the pages.
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        // The limit of 3 is more than the two pages, so both stay created while the user switches
        // tabs.
        vp.setOffscreenPageLimit(3);
        mTabTl.setupWithViewPager(vp);
        // The edit field works as a button: a tap opens SearchActivity rather than taking input
        // here.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        return view;
    }

    public class HomeViewPageAdapter extends FragmentPagerAdapter {

        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns LWNfragment. With two titles, that means position
            // 1 only.
            if (position == 0) {
                return new Dndfragment();
            } else {
                return new LWNfragment();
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
