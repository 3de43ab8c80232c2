/*
 * Hosts three pages in a ViewPager backed by the child fragment manager, with the tab strip taking
 * its titles from the adapter's page titles. Only the match page gets arguments: the url field,
 * passed under "tags".
 */
package com.branelin.dnfhezi.xm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.ViewPagerAdapter;
import com.branelin.dnfhezi.biquan.BH2Frag;
import com.branelin.dnfhezi.biquan.BH3Frag;
import com.branelin.dnfhezi.biquan.BHFrag;

/**
 * HomeActivity's second tab: biquan's news list, topic tiles and match page under a tab strip.
 */
public class BsNfragment extends Fragment {
    ViewPager vp;
    private XTabLayout mTabTl;
    /** The match page BH3Frag shows; its "/match/" links reload there. */
    String url = "https://m.shangniu.cn/match/lol";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_web, null);
        mTabTl = v.findViewById(R.id.tl_tab);
        vp = v.findViewById(R.id.vp);
        BH3Frag bh3Frag = new BH3Frag();
        Bundle bun = new Bundle();
        bun.putString("tags", url);
        // Arguments are set before the fragment goes into the pager, since BH3Frag reads "tags"
        // from them.
        bh3Frag.setArguments(bun);
        // The child fragment manager is used because these pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new BHFrag(), "资讯");
        adapter.addFragment(new BH2Frag(), "专题");
        adapter.addFragment(bh3Frag, "赛事");
        vp.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page alive while the user swipes, so
        // none is destroyed and rebuilt.
        vp.setOffscreenPageLimit(3);
        // Tabs are built from getPageTitle, so the order of the addFragment calls is the tab
        // order.
        mTabTl.setupWithViewPager(vp);
        return v;
    }
}
