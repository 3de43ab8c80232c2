/*
 * Hosts a five-tab pager: the first tab is a NewsFragement and the other four are DItemFrag pages.
 * Each DItemFrag gets the URL at its own index of tags under the "tags" argument. titles and tags
 * are parallel arrays indexed by pager position, and getCount follows titles, so both must keep
 * the same length. The tab strip takes its labels from getPageTitle through setupWithViewPager.
 */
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
import com.branelin.dnfhezi.NewsFragement;
import com.branelin.dnfhezi.R;

public class Dndfragment extends Fragment {
    ViewPager vp;
    private XTabLayout mTabTl;
    String url = "https://es.uuu9.com/h5/match?match_id=693";
    String[] titles = {"职业","防具","戒指","手镯","项链"};
    /**
     * The first entry is empty because position 0 is served by NewsFragement and never reads it.
     */
    String[] tags = {"","http://m.dnfziliao.com/item/b_jian.asp","http://m.dnfziliao.com/item/jiezhi.asp","http://m.dnfziliao.com/item/shouzhuo.asp","http://m.dnfziliao.com/item/xianglian.asp"};
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_web, null);
        mTabTl = v.findViewById(R.id.tl_tab);
        vp = v.findViewById(R.id.vp);
        // Pages are nested fragments, so they are managed by this fragment's child manager.
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one. From tab 0, tabs 1 to 3 stay
        // created and tab 4 may be released. From tab 1 onward, all five stay.
        vp.setOffscreenPageLimit(3);
        mTabTl.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }

    /* Dndfragment 的 viewpager 适配器 */
    public class HomeViewPageAdapter extends FragmentPagerAdapter {

        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment. For position 2, a DItemFrag receives tags[2], the
            // ring list URL.
            if (position == 0){
                return new NewsFragement();
            }else {
                DItemFrag docImageFrag = new DItemFrag();
                Bundle bun = new Bundle();
                bun.putString("tags", tags[position]);
                docImageFrag.setArguments(bun);

                return docImageFrag;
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
