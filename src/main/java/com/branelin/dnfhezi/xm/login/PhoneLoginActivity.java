/*
 * Logs in against the single account stored under the "user" preference, and links to
 * registration, password reset and the two policy pages. Registering and logging in are refused
 * until the agreement icon is toggled on; each tap flips isAgree and swaps the icon's background.
 * A login passes only when the typed number equals the stored phone and the typed password equals
 * the stored "pd". When the record has a salt, the password is first hashed with
 * ForgetActivity.hash. Success sets "isLogin" and closes the screen.
 */
package com.branelin.dnfhezi.xm.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branelin.dnfhezi.PreferenceUtils;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Smajsi.YSActivity;
import com.branelin.dnfhezi.Util;
import com.branelin.dnfhezi.utils.StringUtils;

import java.util.Map;

public class PhoneLoginActivity extends Activity implements View.OnClickListener {
    ImageView reg_back;
    EditText reg_num;
    EditText reg_pd;
    TextView phone_reg;
    TextView phone_login;
    TextView phone_forget;
    ImageView i_check;
    /**
     * Starts false on every creation, so the agreement must be ticked again each time this screen
     * opens.
     */
    boolean isAgree=false;
    TextView c_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));

        setContentView(R.layout.activity_login_phone);

        reg_back = findViewById(R.id.reg_back);
        reg_num = findViewById(R.id.reg_num);
        reg_pd = findViewById(R.id.reg_pd);
        phone_reg = findViewById(R.id.phone_reg);
        phone_login = findViewById(R.id.phone_login);
        phone_forget = findViewById(R.id.phone_forget);
        i_check = findViewById(R.id.i_check);
        c_tv= findViewById(R.id.c_tv);
        reg_back.setOnClickListener(this);
        phone_reg.setOnClickListener(this);
        phone_login.setOnClickListener(this);
        phone_forget.setOnClickListener(this);

        String text = "已阅读并同意《隐私政策》和《用户协议》";

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        // Offsets count characters of text: 6 to 11 covers "《隐私政策" and 13 to 18 covers "《用户协议".
        // Each end is exclusive, so the closing bracket stays uncoloured, and editing the text
        // means recomputing both pairs.
        spannableString.setSpan(foregroundColorSpan, 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(foregroundColorSpan2, 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, YSActivity.class);
                // YSActivity gets "1" from the first link and "2" from the second through the TYPE
                // extra.
                intent.putExtra("TYPE","1");
                startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan, 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, YSActivity.class);
                intent.putExtra("TYPE","2");
                startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan2, 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        c_tv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        c_tv.setMovementMethod(LinkMovementMethod.getInstance());

        i_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAgree){
                    isAgree=false;
                    i_check.setBackgroundResource(R.drawable.ucheck);
                }else{
                    isAgree=true;
                    i_check.setBackgroundResource(R.drawable.check);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_back:
                //返回
                this.finish();
                break;

            case R.id.phone_reg:
                //注册
                if(!isAgree){
                    Toast.makeText(this, "请同意下方的协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Registration is handed to RegActivity; this screen does not wait for a result.
                startActivity(new Intent(this, RegActivity.class));
                break;

            case R.id.phone_login:
                // Read before the agreement check but used only after the input checks pass.
                String data = PreferenceUtils.getString(this, "user");
                if(!isAgree){
                    Toast.makeText(this, "请同意下方的协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in this order: empty fields or a password under 6 characters, then
                // the number format, then whether any account is stored; for example, "12345"
                // fails the first check whatever number is typed.
                if (TextUtils.isEmpty(reg_pd.getText().toString())||TextUtils.isEmpty(reg_num.getText().toString())||reg_pd.getText().toString().length()<6) {
                    Toast.makeText(this, "手机号或密码不符合规范，请重新登录", Toast.LENGTH_SHORT).show();
                } else if (!PhoneCheck.isTelPhoneNumber(reg_num.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(data)) {
                    Toast.makeText(this, "手机号还没有注册", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    Map<String, Object> user = StringUtils.StringToMap(data);
                    // Only one account exists, so any other number fails the comparison below even
                    // with the right password.
                    String phone_d = user.get("phone").toString();
                    String pd_d = user.get("pd").toString();
                    // A user stored before passwords were hashed has no salt and holds the password itself.
                    String typed = user.containsKey("salt") ? ForgetActivity.hash(reg_pd.getText().toString(), user.get("salt").toString()) : reg_pd.getText().toString();
                    // The password and the number must both match; a wrong number and a wrong
                    // password get the same message.
                    if(typed.equals(pd_d)&&reg_num.getText().toString().equals(phone_d)){
                        //保存登录状态
                        PreferenceUtils.putBoolean(this, "isLogin",true);
                        // Success closes the screen without setting a result.
                        this.finish();
                    }else{
                        Toast.makeText(this, "账号或密码错误，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.phone_forget:
                // Password reset needs no agreement tick, unlike registration and login.
                startActivity(new Intent(this, ForgetActivity.class));
                break;

        }
    }
}
