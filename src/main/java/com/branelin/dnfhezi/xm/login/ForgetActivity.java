/*
 * Sets a new password for the one user record kept in preferences, and builds a default profile
 * when the typed phone number is not the stored one. The click handler checks the number with
 * PhoneCheck.isTelPhoneNumber and requires the two password fields to be equal. It then draws a
 * random 16-byte salt, hashes the password with hash() and writes the map under the "user" key
 * before closing. PhoneLoginActivity calls hash() with the stored salt to check a login, so the
 * salt encoding, iteration count and key length here must not change, or stored passwords stop
 * matching.
 */
package com.branelin.dnfhezi.xm.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branelin.dnfhezi.PreferenceUtils;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;
import com.branelin.dnfhezi.utils.StringUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class ForgetActivity extends Activity implements View.OnClickListener {

    ImageView reg_back;

    EditText reg_num;
    EditText reg_code;
    EditText reg_pd;
    EditText n_pd;
    TextView reg_send;
    TextView reg_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_forget);
        reg_back = findViewById(R.id.reg_back);
        reg_num = findViewById(R.id.reg_num);
        reg_code = findViewById(R.id.reg_code);
        reg_pd = findViewById(R.id.reg_pd);
        n_pd = findViewById(R.id.n_pd);
        reg_send= findViewById(R.id.reg_send);
        reg_bt= findViewById(R.id.reg_bt);
        reg_back.setOnClickListener(this);
        reg_send.setOnClickListener(this);
        reg_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_back:
                this.finish();
                break;
            case R.id.reg_bt:
                if (!PhoneCheck.isTelPhoneNumber(reg_num.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (!reg_pd.getText().toString().equals(n_pd.getText().toString())) {
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, Object> user = new HashMap<>();
                    user.put("phone", reg_num.getText().toString());
                    // Only a salted hash of the password is stored; login hashes what is typed the same way.
                    byte[] salt = new byte[16];
                    // A fresh salt on every reset means the same password gives a different "pd"
                    // each time; the stored salt is what lets login reproduce it.
                    new SecureRandom().nextBytes(salt);
                    user.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
                    user.put("pd", hash(reg_pd.getText().toString(), (String) user.get("salt")));
                    // These defaults survive only when the number does not match the stored
                    // record; otherwise the map is replaced by the stored one below.
                    user.put("name", "游戏新手");
                    user.put("email", "@");
                    user.put("sex", "男");
                    user.put("txt", "享受游戏电竞的魅力!");
                    // A reset for the stored phone keeps that profile and changes only the password.
                    Map<String, Object> stored = StringUtils.StringToMap(PreferenceUtils.getString(this, "user"));
                    // A stored record without a "phone" entry gives null here, so equals is false
                    // and the new default profile replaces it.
                    if (reg_num.getText().toString().equals(stored.get("phone"))) {
                        stored.put("pd", user.get("pd"));
                        stored.put("salt", user.get("salt"));
                        user = stored;
                    }
                    // The single "user" key holds one account, so writing here replaces any record
                    // saved for another number.
                    PreferenceUtils.putString(this, "user", StringUtils.MapToString(user));
                    this.finish();
                }
                break;
        }
    }

    /** PBKDF2 of a password with a Base64 salt, Base64 encoded: the "pd" of a stored user. */
    static String hash(String pd, String salt) {
        try {
            // 10000 iterations and a 256-bit key give 32 bytes, which NO_WRAP Base64 turns into a
            // 44-character string with no line break; the salt is decoded with the same flag it
            // was encoded with.
            PBEKeySpec spec = new PBEKeySpec(pd.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so they propagate out of the calling click
            // handler instead of returning a value that could never match.
            throw new IllegalStateException(e);
        }
    }
}
