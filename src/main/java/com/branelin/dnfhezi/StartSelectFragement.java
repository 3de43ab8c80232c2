/*
 * Loads the full team list from assets and the saved followed list from preferences once, when the
 * view is built, then lets the nested adapter render one row per team. Both lists live on the
 * fragment and are shared with the adapter. teams only fixes which rows exist, while followed
 * decides each row's button state and is written back to "ISAT" in full after every tap. Teams are
 * matched by name, not by object identity, because the followed entries are separate objects
 * decoded from JSON.
 */
package com.branelin.dnfhezi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branelin.dnfhezi.xm.team;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The teams a user can follow, read from assets/teams.json and shown in n_select rows. t_att
 * follows or unfollows a team; the followed ones are saved as a Gson list of team under "ISAT".
 */
public class StartSelectFragement extends Fragment {
    List<team> teams = new ArrayList<>();
    /**
     * Followed teams in the order they were followed. This list is what gets saved, and its
     * entries may be objects from the stored JSON rather than the same objects held in teams.
     */
    List<team> followed = new ArrayList<>();
    RecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start_select, container, false);
        RecyclerView rv = view.findViewById(R.id.sel_rv);
        // If the asset is missing or malformed, the exception is printed and teams stays empty, so
        // the list shows no rows.
        try {
            List<team> all = new Gson().fromJson(new InputStreamReader(getContext().getAssets().open("teams.json"), "UTF-8"),
                    new TypeToken<List<team>>() {
                    }.getType());
            teams.addAll(all);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ats = PreferenceUtils.getString(getContext(), "ISAT");
        // An empty or unset preference skips parsing and leaves followed empty, so every row
        // starts in the unfollowed state.
        if (!TextUtils.isEmpty(ats)) {
            List<team> at = new Gson().fromJson(ats, new TypeToken<List<team>>() {
            }.getType());
            followed.addAll(at);
        }
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerViewAdapter();
        rv.setAdapter(adapter);
        return view;
    }

    /** Index of the team with this name in the followed list, or -1. */
    private int followedIndex(team t) {
        for (int i = 0; i < followed.size(); i++) {
            // Comparison is by name, so two team objects with equal names count as the same team,
            // and the first match wins if a name was saved twice.
            if (followed.get(i).getTeam_name().equals(t.getTeam_name())) {
                return i;
            }
        }
        return -1;
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.n_select, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final team t = teams.get(position);
            holder.t_name.setText(t.getTeam_name());
            Glide.with(StartSelectFragement.this).load(t.getImage()).centerCrop().into(holder.t_img);
            // The row state is recomputed on each bind, so a recycled view never keeps the
            // previous team's label or colour.
            if (followedIndex(t) >= 0) {
                holder.t_att.setText("已关注");
                holder.t_att.setBackgroundColor(getResources().getColor(R.color.untable));
            } else {
                holder.t_att.setText("关注");
                holder.t_att.setBackgroundColor(getResources().getColor(R.color.mainColor));
            }
            holder.t_att.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, not bind time, because followed may
                    // have changed since this row was bound.
                    int i = followedIndex(t);
                    if (i >= 0) {
                        followed.remove(i);
                    } else {
                        followed.add(t);
                    }
                    // The whole list is serialised and stored after each toggle; for example,
                    // following A and then B stores [A, B], and unfollowing A afterwards stores
                    // [B].
                    PreferenceUtils.putString(getContext(), "ISAT", new Gson().toJson(followed));
                    // getAdapterPosition is used instead of the bind-time position so the rebind
                    // hits this holder's current row, and only that row is redrawn.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return teams.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView t_name, t_att;
            private ImageView t_img;

            public ViewHolder(View view) {
                super(view);
                t_name = view.findViewById(R.id.t_name);
                t_img = view.findViewById(R.id.t_img);
                t_att = view.findViewById(R.id.t_att);
            }
        }
    }
}
