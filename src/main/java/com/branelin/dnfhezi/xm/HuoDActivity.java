/*
 * Reads an event list from assets once in onCreate, shows each event's title in a plain list, and
 * on a tap passes the matching entry's url to HdDeWebActivity under the "url" extra. titles and
 * events are parallel lists: position i in the list view is entry i of events. A back button
 * closes the screen.
 */
package com.branelin.dnfhezi.xm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动: the event pages listed in assets/events.json (title, url); a tap opens one in
 * HdDeWebActivity.
 */
public class HuoDActivity extends Activity {
    /**
     * Starts as an empty list, so the title loop below still has a list to iterate when the asset
     * can't be read.
     */
    List<Map<String, String>> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_huod);
        List<String> titles = new ArrayList<>();
        try {
            events = new Gson().fromJson(new InputStreamReader(getAssets().open("events.json"), "utf-8"),
                    new TypeToken<List<Map<String, String>>>() {
                    }.getType());
        } catch (Exception e) {
            // A read or parse failure is printed and leaves events as the empty list, so the
            // screen shows no rows.
            e.printStackTrace();
        }
        // Adds one title per event in file order, keeping the two lists index-aligned; an entry
        // without "title" still adds a row, so the alignment holds.
        for (Map<String, String> event : events) {
            titles.add(event.get("title"));
        }
        ListView lv = findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(HuoDActivity.this, HdDeWebActivity.class);
                // position indexes events directly, which works because titles was built from
                // events in the same order.
                it.putExtra("url", events.get(position).get("url"));
                startActivity(it);
            }
        });
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
