/*
 * Shows and edits the locally stored user profile: nickname, email, bio text, avatar and a
 * horizontal strip of followed teams. onCreate parses the "user" preference into the user map
 * once. The nickname dialog and the crop result both change that same map and write it back whole,
 * so each edit keeps the other fields. The followed list is rebuilt from the "ISAT" JSON
 * preference in every onResume, so changes made in screens opened from here show on return.
 * Logging out or deleting the account from the confirmation dialog clears preferences, sets result
 * 102 and closes.
 */
package com.branelin.dnfhezi.xm.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branelin.dnfhezi.PreferenceUtils;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Util;
import com.branelin.dnfhezi.utils.StringUtils;
import com.branelin.dnfhezi.utils.FastBlur;
import com.branelin.dnfhezi.xm.LoveGame;
import com.branelin.dnfhezi.xm.SelectZd;
import com.branelin.dnfhezi.xm.team;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InforDetail extends AppCompatActivity {
    List<team> list = new ArrayList<>();
    RecyclerViewAdapter recyclerViewAdapter;
    RecyclerView rv;
    ImageView head_top;
    ImageView head_img;
    ImageView reg_back;
    /**
     * Parsed once in onCreate and shared by the nickname dialog and onActivityResult; each save
     * serializes this whole map, so anything written to the "user" preference elsewhere while this
     * screen is open would be overwritten.
     */
    Map<String, Object> user;
    TextView tnick;
    TextView datae;
    LinearLayout ll_chage;
    LinearLayout llnick;
    public static final int IMAGE_PICKER = 100;
    /**
     * The header drawable is shrunk by scaleRatio before being blurred with blurRadius, so a
     * 500x400 image is blurred at 100x80, which costs less work and spreads the blur wider once
     * the result is shown at a larger size.
     */
    private int scaleRatio = 5;
    private int blurRadius = 10;
    LinearLayout ll_game;
    ImageView game_img;

    TextView add_tv;

    /**
     * Last cropped avatar file; its path is what gets saved as the "img" entry.
     */
    private File headFile;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMER" };

    TextView updates;
    private BitmapUtil bitmapUtil = new BitmapUtil(this);
    EditText et_ss;
    RelativeLayout tcdl;
    RelativeLayout zxzh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_detail);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));

        head_top = findViewById(R.id.head_top);
        head_img = findViewById(R.id.head_img);
        ll_chage = findViewById(R.id.ll_chage);
        llnick = findViewById(R.id.llnick);
        rv = findViewById(R.id.rv);
        ll_game = findViewById(R.id.ll_game);
        game_img = findViewById(R.id.game_img);
        tnick = findViewById(R.id.tnick);
        et_ss = findViewById(R.id.et_ss);
        updates = findViewById(R.id.updates);
        add_tv = findViewById(R.id.add_tv);
        reg_back = findViewById(R.id.reg_back);
        tcdl = findViewById(R.id.tcdl);
        zxzh = findViewById(R.id.zxzh);
        datae = findViewById(R.id.datae);
        // Created before onResume runs getAttenlist, so the first rebuild of list can notify it.
        recyclerViewAdapter = new RecyclerViewAdapter();
        //设置为横向布局
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置布局管理器
        rv.setLayoutManager(mLinearLayoutManager);
        //设置Adapter
        rv.setAdapter(recyclerViewAdapter);
        reg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user = StringUtils.StringToMap(PreferenceUtils.getString(this, "user"));
        // These three entries are read with toString, so the stored record must contain them;
        // ForgetActivity's default profile sets all three.
        tnick.setText(user.get("name").toString());
        datae.setText(user.get("email").toString());
        et_ss.setText(user.get("txt").toString());
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bdn);
        bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / scaleRatio, bmp.getHeight() / scaleRatio, false);
        bmp = FastBlur.doBlur(bmp, blurRadius, true);

        head_top.setImageBitmap(bmp);
        // 账号可能还没有设置头像
        Object img = user.get("img");
        // After an avatar change, img holds the local file path saved in onActivityResult.
        Glide.with(this).
                load(img != null ? img.toString() : null).into(head_img);

        llnick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        ll_chage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyStoragePermissions();
            }
        });

        updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InforDetail.this, SelectZd.class));
            }
        });

        ll_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InforDetail.this, LoveGame.class));
            }
        });

        tcdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZxDialog(0);
            }
        });

        zxzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZxDialog(1);
            }
        });
    }

    public void showZxDialog(int type) {
        final Dialog d = new Dialog(this, R.style.GrouppublishDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.zx_dialog, null);
        TextView t_ok = v.findViewById(R.id.t_ok);
        TextView zx_t = v.findViewById(R.id.zx_t);
        TextView zx_desc = v.findViewById(R.id.zx_desc);
        TextView t_canle = v.findViewById(R.id.t_canle);
        // Type 0 means logout and any other value means account deletion; the confirm handler
        // repeats the same test, so the dialog text and the action stay paired.
        if (type == 0) {
            zx_t.setText("退出登录");
            zx_desc.setText("确定要退出当前账号吗？");
        } else {
            zx_t.setText("注销当前账号？");
            zx_desc.setText("注销账号后，将清除所有的用户信息，不再提供登录功能！");
        }
        t_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    //保存登录状态
                    PreferenceUtils.putBoolean(InforDetail.this, "isLogin", false);
                    // Both branches return result code 102 to whichever activity started this one
                    // for a result.
                    setResult(102);
                    d.dismiss();
                    InforDetail.this.finish();
                } else {
                    PreferenceUtils.putBoolean(InforDetail.this, "isLogin", false);
                    // Emptying "user" makes PhoneLoginActivity report the number as unregistered,
                    // because it checks the stored string with TextUtils.isEmpty before parsing.
                    PreferenceUtils.putString(InforDetail.this, "user", "");
                    setResult(102);
                    d.dismiss();
                    InforDetail.this.finish();
                }
            }
        });
        t_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.setCanceledOnTouchOutside(false);// 点击外部不可dismiss
        d.setCancelable(false);// 手机Back返回键不可dismiss
        d.setContentView(v);
        Window dialogWindow = d.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        d.show();
    }


    public void showDialog() {
        final Dialog dialog = new Dialog(this,
                R.style.GrouppublishDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.edit_dialog, null);
        EditText et_up = v.findViewById(R.id.et_up);
        TextView updaten = v.findViewById(R.id.updaten);
        updaten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts 1 to 7 characters: "abcdefg" is saved, while an empty field or
                // "abcdefgh" shows the error toast and leaves the dialog open.
                if (!TextUtils.isEmpty(et_up.getText().toString()) && et_up.getText().toString().length() < 8) {
                    tnick.setText(et_up.getText().toString());
                    user.put("name", et_up.getText().toString());
                    // Writes the whole map, so the avatar and other fields stored earlier are kept
                    // next to the new name.
                    PreferenceUtils.putString(InforDetail.this, "user", StringUtils.MapToString(user));
                    dialog.dismiss();
                } else {
                    Toast.makeText(InforDetail.this, "你输入的昵称不合规！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Unlike the logout dialog, this one leaves the dialog's cancel settings as they are.
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void getAttenlist() {
        // Clearing first stops each onResume from appending the stored teams a second time.
        list.clear();
        String ISAT = PreferenceUtils.getString(this, "ISAT");
        if (!TextUtils.isEmpty(ISAT)) {
            // ISAT is a JSON array of team objects, decoded through a TypeToken so Gson builds
            // team instances rather than generic maps.
            List<team> lists = new Gson().fromJson(ISAT, new TypeToken<List<team>>() {
            }.getType());
            list.addAll(lists);
        }
        // With nothing followed, one placeholder entry named "未关注" keeps the strip from being
        // empty.
        if (list.size() == 0) {
            team a = new team();
            a.setImage("https://img2.baidu.com/it/u=780213389,1201469845&fm=253&fmt=auto&app=138&f=JPEG?w=623&h=500");
            a.setTeam_name("未关注");
            list.add(a);
        }

        // The adapter reads list directly, so notifying it is all that is needed to show the
        // rebuilt entries.
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAttenlist();
    }

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to
     * grant permissions
     */
    public void verifyStoragePermissions() {
        try {
            // 检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) { // 没有写的权限，去申请写的权限，会弹出对话框
                // Only the write permission is checked, but all three entries of
                // PERMISSIONS_STORAGE are requested with code 1, and on this path the picker is
                // not opened for this tap.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }else{
                bitmapUtil.selectPicFromLocal();
            }
        } catch (Exception e) {
            // Any failure is only logged, so the tap shows no visible effect.
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so backing out of the camera or the crop keeps
        // the current avatar.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1006: // 拍摄完成回传
                    try {
                        if (bitmapUtil.tempFile != null) {
                            // A camera shot is handed to cropping rather than shown; only the crop
                            // result under 1007 updates the avatar.
                            bitmapUtil.cropImageByCamera();// 裁剪图片
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1007: // 裁剪完成回传
                    try {
                        if (bitmapUtil.tempFile != null) {
                            headFile = bitmapUtil.tempFile;
                            String pt= headFile.getPath();
                            // 把File转换为Bitmap
                            Bitmap bitmap;
                            // The stream is closed as soon as decoding ends; if the file holds no
                            // decodable image, decodeStream returns null and the avatar view is
                            // cleared.
                            try (FileInputStream in = new FileInputStream(headFile)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            head_img.setImageBitmap(bitmap);
                            // Only the file path is stored, so the avatar loaded by Glide in
                            // onCreate depends on this file still existing.
                            user.put("img", pt);
                            PreferenceUtils.putString(this, "user", StringUtils.MapToString(user));
                            Toast.makeText(InforDetail.this,"头像已更新！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }



    /**
     * Binds the activity's list field, which getAttenlist rebuilds in place before notifying.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //给ViewHolder设置布局文件
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.n_select, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {
            //给ViewHolder设置元素
            holder.t_name.setText(list.get(position).getTeam_name());
            // The t_att view of each item is hidden, leaving only the team name and image.
            holder.t_att.setVisibility(View.GONE);
            Glide.with(InforDetail.this).
                    load(list.get(position).getImage()).centerCrop().into(holder.t_img);
        }

        @Override
        public int getItemCount() {
            //返回数据总数
            return list != null ? list.size() : 0;
        }

        //内部类，绑定控件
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
