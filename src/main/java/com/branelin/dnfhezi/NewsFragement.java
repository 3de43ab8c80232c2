/*
 * Loads a list of items on a background thread through JsoupUtils.getBS and shows them as cards in
 * a two-column grid. onCreateView sets up the grid and adapter, creates the handler in init, and
 * then calls initData. The worker thread in initData hands its result back in a message whose what
 * is 1. The handler appends the items and notifies the adapter. Each card opens HBDActivity with
 * one of its links and a type string.
 */
package com.branelin.dnfhezi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branelin.dnfhezi.utils.JsoupUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsFragement extends Fragment {
    PullLoadMoreRecyclerView pmrv;
    int currentPage = 1;
    List<Map<String, String>> list;
    RecyclerViewAdapter mRecyclerViewAdapter;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_news, null);
        pmrv = view.findViewById(R.id.pmrv);
        list = new ArrayList<>();
        pmrv.setGridLayout(2);
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        // Pull and push refresh are both off, so the single load started by initData is the only
        // source of items.
        pmrv.setPullRefreshEnable(false);
        pmrv.setPushRefreshEnable(false);
        // init must run before initData. The worker thread posts to handler, which would still be
        // null if the two calls were swapped.
        init();
        initData();
        return view;
    }

    private void initData() {
        new Thread() {
            @Override
            public void run() {
                // The fetch runs off the main thread so it does not block the UI. The result goes
                // back as the message object instead of being added to list here, because adapter
                // data has to change on the main thread.
                List<Map<String, String>> newslist = JsoupUtils.getBS(getContext());
                Message message = new Message();
                message.what = 1;
                message.obj = newslist;
                handler.sendMessage(message);
            }
        }.start();
    }

    public void init() {
        // The handler is created in onCreateView on the main thread, so the no-argument
        // constructor binds it to the main looper and handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 is handled. The new items are appended after any existing ones, not
                // used as a replacement.
                if (msg.what == 1) {
                    List<Map<String, String>> newslist = (List<Map<String, String>>) msg.obj;
                    list.addAll(newslist);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dnf_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final NewsFragement.RecyclerViewAdapter.ViewHolder holder, final int position) {
            // Each map is read by the keys name, img and link1 to link3. Map.get returns null for
            // a missing key.
            holder.names.setText(list.get(position).get("name"));
            Glide.with(getContext()).load(list.get(position).get("img")).into(holder.img1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole card sends link1, with type "1" for the first card and "3" for
                    // every other card. For example, position 0 sends "1" and position 4 sends
                    // "3".
                    String type="1";
                    if(position==0){type="1";}else{ type="3";}
                    Intent it=new Intent(getActivity(), HBDActivity.class);
                    it.putExtra("link",list.get(position).get("link1"));
                    it.putExtra("type",type);
                    startActivity(it);
                }
            });
            // tt1 repeats the whole-card action exactly, including the position rule for type.
            holder.tt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String type="1";
                    if(position==0){type="1";}else{ type="3";}
                    Intent it=new Intent(getActivity(), HBDActivity.class);
                    it.putExtra("link",list.get(position).get("link1"));
                    it.putExtra("type",type);
                    startActivity(it);
                }
            });
            // tt2 and tt3 do not depend on position: tt2 always sends link2 with type "2", and tt3
            // sends link3 with type "3".
            holder.tt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it=new Intent(getActivity(), HBDActivity.class);
                    it.putExtra("link",list.get(position).get("link2"));
                    it.putExtra("type","2");
                    startActivity(it);
                }
            });
            holder.tt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it=new Intent(getActivity(), HBDActivity.class);
                    it.putExtra("link",list.get(position).get("link3"));
                    it.putExtra("type","3");
                    startActivity(it);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The null check makes the count 0 if the adapter is asked before list has been
            // created.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView names, tt1, tt2, tt3;
            private ImageView img1;

            public ViewHolder(View view) {
                super(view);
                tt2 = view.findViewById(R.id.tt2);
                tt3 = view.findViewById(R.id.tt3);

                names = view.findViewById(R.id.names);
                tt1 = view.findViewById(R.id.tt1);
                img1 = view.findViewById(R.id.img1);

            }
        }
    }
}
