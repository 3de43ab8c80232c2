/*
 * Shows a one-field feedback form whose submit button checks the typed text on each click. Nothing
 * is sent or stored: a click only shows a toast and, when the text is non-empty, finishes the
 * activity, which returns the user to the previous screen.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Feedback form: empty text is refused; otherwise the user is thanked and the form closes.
 */
public class FeedBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_feedback);
        final EditText fb_text = findViewById(R.id.fb_text);
        findViewById(R.id.fb_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces or newlines counts as empty
                // and keeps the form open with a prompt; for example "  " becomes "" and is
                // refused.
                if (TextUtils.isEmpty(fb_text.getText().toString().trim())) {
                    Toast.makeText(FeedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FeedBackActivity.this, "感谢你的反馈！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
