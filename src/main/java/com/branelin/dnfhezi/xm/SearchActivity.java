/*
 * On each search tap, checks the trimmed query, fetches the whole profession list on a new thread,
 * and then refills three parallel lists with the matches on the UI thread: names for display,
 * link1 links, and type codes. The adapter wraps names, so notifyDataSetChanged shows the results,
 * and a row tap reads links and types at the same position. Every search fetches the list again;
 * nothing is cached between taps.
 */
package com.branelin.dnfhezi.xm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.branelin.dnfhezi.HBDActivity;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;
import com.branelin.dnfhezi.utils.JsoupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds professions whose name holds the query among JsoupUtils.getBS's list; a tap opens the
 * profession's page as NewsFragement does (type "1" for the list's first, "3" for the others).
 */
public class SearchActivity extends Activity {
    EditText search_et;
    /**
     * The three lists are kept index-aligned, so entry i of each describes the same match. They
     * are cleared and filled together, only on the UI thread.
     */
    final List<String> names = new ArrayList<>();
    final List<String> links = new ArrayList<>();
    final List<String> types = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.search_lay);
        search_et = findViewById(R.id.search_et);
        ListView listView = findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String key = search_et.getText().toString().trim();
                // Empty or spaces-only input stops here with a prompt and no fetch, and the
                // previous results stay on screen.
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(SearchActivity.this, "请输入职业名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        // The network fetch runs here, off the main thread. An IO failure yields
                        // an empty list, so the results are then cleared and no rows are shown.
                        final List<Map<String, String>> list = JsoupUtils.getBS(SearchActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The lists are cleared only after the new list has arrived, so
                                // the old results stay visible while loading.
                                names.clear();
                                links.clear();
                                types.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    // contains is a case-sensitive substring test, so a query of
                                    // "x" matches a name such as "axb".
                                    if (list.get(i).get("name").contains(key)) {
                                        names.add(list.get(i).get("name"));
                                        links.add(list.get(i).get("link1"));
                                        // i counts positions in the full fetched list, not among
                                        // the matches, so the first profession gets "1" even when
                                        // it is the only match.
                                        types.add(i == 0 ? "1" : "3");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }.start();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads links and types at the tapped position, which is valid because they were
                // filled alongside names.
                Intent it = new Intent(SearchActivity.this, HBDActivity.class);
                it.putExtra("link", links.get(position));
                it.putExtra("type", types.get(position));
                startActivity(it);
            }
        });
    }
}
