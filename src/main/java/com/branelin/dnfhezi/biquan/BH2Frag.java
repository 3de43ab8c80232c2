/*
 * Fragment screen of six tiles and a top image, each of which opens a fixed post in B2WebActivity.
 * Every click builds an intent with the post's address under the "URL" extra that B2WebActivity
 * reads, then starts it. The fragment keeps no state; the top image and the second tile open the
 * same post.
 */
package com.branelin.dnfhezi.biquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branelin.dnfhezi.R;

public class BH2Frag extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container. The fragment's host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fra2_b, null);
        FrameLayout f1 = view.findViewById(R.id.f1);
        FrameLayout f2 = view.findViewById(R.id.f2);
        FrameLayout f3 = view.findViewById(R.id.f3);
        FrameLayout f4 = view.findViewById(R.id.f4);
        FrameLayout f5 = view.findViewById(R.id.f5);
        FrameLayout f6 = view.findViewById(R.id.f6);
        ImageView top_i = view.findViewById(R.id.top_i);
        // Tiles f1 to f6 each map to one fixed post; only the URL differs between the listeners.
        f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is looked up at click time, when the fragment is attached to it.
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/16");
                startActivity(intent);
            }
        });
        f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/12");
                startActivity(intent);
            }
        });
        f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/17");
                startActivity(intent);
            }
        });
        f4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/15");
                startActivity(intent);
            }
        });
        f5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/14");
                startActivity(intent);
            }
        });
        f6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/974");
                startActivity(intent);
            }
        });
        // Opens the same post as f2.
        top_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), B2WebActivity.class);
                intent.putExtra("URL", "http://posts.content.example/post/12");
                startActivity(intent);
            }
        });

        // All listeners are registered before the view is returned, so every tile and the top
        // image respond as soon as the view is shown.
        return view;
    }

}
