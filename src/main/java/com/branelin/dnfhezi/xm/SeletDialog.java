/*
 * Builds the dialog from selet_dialog and wires its two buttons: sd_go starts SelectZd and then
 * dismisses the dialog, while sd_close only dismisses it.
 */
package com.branelin.dnfhezi.xm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelin.dnfhezi.R;

/**
 * The first-run invitation HomeActivity shows once: choose teams to follow (opens SelectZd) or close.
 */
public class SeletDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.selet_dialog, container, false);
        v.findViewById(R.id.sd_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectZd starts while the fragment is still added. dismiss then removes the
                // dialog, so the tests find no "SeletDialog" fragment afterward.
                startActivity(new Intent(getActivity(), SelectZd.class));
                dismiss();
            }
        });
        v.findViewById(R.id.sd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }
}
