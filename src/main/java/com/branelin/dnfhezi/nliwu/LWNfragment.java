/*
 * Builds a list of professions that is filled in the background: JsoupUtils.getBS runs on its own
 * thread, and the result is posted back to the view's thread, where rows are appended and the
 * adapter refreshed. Each row's two buttons get listeners from open, which carry the row's link2
 * and a type code into HBDActivity. The list field backs the adapter, so it is changed only inside
 * the posted Runnable on the main thread.
 */
package com.branelin.dnfhezi.nliwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branelin.dnfhezi.HBDActivity;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.utils.JsoupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转职技能 tab: the professions of JsoupUtils.getBS, each with its skill page (link2) opened in
 * HBDActivity as its advancement skills (type "4") or its awakening skills (type "5").
 */
public class LWNfragment extends Fragment {
    final List<Map<String, String>> list = new ArrayList<>();
    ArrayAdapter<Map<String, String>> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lw_news, null);
        final ListView lw_list = view.findViewById(R.id.lw_list);
        // The adapter wraps list directly, so entries added to list appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<Map<String, String>>(getContext(), R.layout.lw_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when one is given. Listeners are set again on each bind, so a
                // recycled row opens its current item's link rather than the old one.
                View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.lw_item, parent, false);
                String link = getItem(position).get("link2");
                ((TextView) v.findViewById(R.id.lw_name)).setText(getItem(position).get("name"));
                v.findViewById(R.id.lw_zz).setOnClickListener(open(link, "4"));
                v.findViewById(R.id.lw_jx).setOnClickListener(open(link, "5"));
                return v;
            }
        };
        lw_list.setAdapter(adapter);
        new Thread() {
            @Override
            public void run() {
                // The network fetch runs here, off the main thread. getBS returns an empty list on
                // an IO failure, so nothing is added and the list stays blank.
                final List<Map<String, String>> newslist = JsoupUtils.getBS(getContext());
                // post runs the Runnable on the view's UI thread, where adapter changes are
                // allowed.
                lw_list.post(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(newslist);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
        return view;
    }

    /**
     * Returns a listener that captures link and type, so each button keeps the values of the row
     * it was last bound for.
     */
    View.OnClickListener open(final String link, final String type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), HBDActivity.class);
                it.putExtra("link", link);
                it.putExtra("type", type);
                startActivity(it);
            }
        };
    }
}
