/*
 * Keeps the browsing history as one preference string and rebuilds two parallel lists from it each
 * time the screen opens. record prepends a line and strips any identical earlier line. onCreate
 * splits the string back into types and links and shows the links, so a tap reopens HBDActivity
 * with the same type and link.
 */
package com.branelin.dnfhezi.xm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branelin.dnfhezi.HBDActivity;
import com.branelin.dnfhezi.PreferenceUtils;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览: the pages opened in HBDActivity, newest first; a tap opens one again. They are kept
 * under the "recent" preference, one "type link" line each, newest on top.
 */
public class RecentNewsActivity extends Activity {

    /** Puts the page first in the list, dropping its earlier line. */
    public static void record(Context context, String link, String type) {
        // The trailing newline is part of the line, so replace removes only whole matching
        // entries. For example, with "4 a\n1 b\n" stored, recording (b, "1") removes "1 b\n" and
        // stores "1 b\n4 a\n".
        String line = type + " " + link + "\n";
        PreferenceUtils.putString(context, "recent", line + PreferenceUtils.getString(context, "recent").replace(line, ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.recent_news);
        final List<String> types = new ArrayList<>();
        final List<String> links = new ArrayList<>();
        for (String line : PreferenceUtils.getString(this, "recent").split("\n")) {
            // Lines without a space are skipped, such as the single empty piece that an empty
            // history splits into.
            if (line.contains(" ")) {
                types.add(line.substring(0, line.indexOf(' ')));
                links.add(line.substring(line.indexOf(' ') + 1));
            }
        }
        ListView listView = findViewById(R.id.recent_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, links));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecentNewsActivity.this, HBDActivity.class);
                // position maps into links and types alike, because both were filled together for
                // each line that was kept.
                intent.putExtra("link", links.get(position));
                intent.putExtra("type", types.get(position));
                startActivity(intent);
            }
        });
    }
}
