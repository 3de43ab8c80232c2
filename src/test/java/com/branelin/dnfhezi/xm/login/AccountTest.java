/*
 * Account tests, driven from the profile tab, plus one FastBlur check. State lives in preferences:
 * "isLogin" is a flag, and "user" is a map written by StringUtils.MapToString and read back by
 * user(). tapMe rebuilds HomeActivity and taps rl_me, which opens the login screen when logged out
 * and InforDetail when logged in. Tests either register through the screens or seed the map with
 * storeUser. Results between screens are delivered by hand, so a test must pass the recorded
 * request intent back to the screen that made the request.
 */
package com.branelin.dnfhezi.xm.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelin.dnfhezi.HomeActivity;
import com.branelin.dnfhezi.NMyInforFragement;
import com.branelin.dnfhezi.PreferenceUtils;
import com.branelin.dnfhezi.R;
import com.branelin.dnfhezi.Site;
import com.branelin.dnfhezi.utils.FastBlur;
import com.branelin.dnfhezi.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static com.branelin.dnfhezi.Site.start;
import static org.robolectric.Shadows.shadowOf;

/** Registration, login, password reset and the profile detail screen, driven from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Eleven digits. A ten-digit variant is used below to hit the wrong-number check.
     */
    static final String PHONE = "13812345678";

    @Before
    public void setUp() throws Exception {
        stubsite.SiteServer.useAsProxy();
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isshow", true);
    }

    /**
     * Kept as a controller so a test can pause and resume the live home screen and deliver results
     * to it.
     */
    ActivityController<HomeActivity> home;

    /** Starts HomeActivity, taps the profile tab's rl_me and returns what it started. */
    IntentForResult tapMe() {
        // Rebuilt on every call, so the profile tab reads the preferences as the test has just set
        // them.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        meView(R.id.rl_me).performClick();
        return shadowOf(home.get()).getNextStartedActivityForResult();
    }

    View meView(int id) {
        return Site.profile(home.get(), id);
    }

    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /**
     * A null toast skips the check. It does not mean no toast appeared, and the latest toast can
     * be left over from an earlier tap.
     */
    static void tap(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static Map<String, Object> user() {
        // Returns an empty map once the account is deleted, which the deletion test relies on.
        return StringUtils.StringToMap(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user"));
    }

    static boolean loggedIn() { return PreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "isLogin"); }

    @Test
    public void registerThenLogInShowsNameOnProfileTab() {
        IntentForResult it = tapMe();
        PhoneLoginActivity login = start(PhoneLoginActivity.class, it.intent);
        // Registering is refused until the agreement box is ticked.
        tap(login, R.id.phone_reg, "请同意下方的协议");
        tap(login, R.id.i_check, null);
        tap(login, R.id.phone_reg, null);
        RegActivity reg = start(RegActivity.class, shadowOf(login).getNextStartedActivity());
        type(reg, R.id.reg_num, PHONE);
        type(reg, R.id.reg_pd, "secret1");
        type(reg, R.id.n_pd, "secret1");
        tap(reg, R.id.reg_bt, null);
        assertTrue(reg.isFinishing());
        assertEquals(PHONE, user().get("phone"));
        // The stored user string must not contain the password as typed.
        assertFalse(PreferenceUtils.getString(reg, "user").contains("secret1"));

        type(login, R.id.reg_num, PHONE);
        type(login, R.id.reg_pd, "secret2");
        tap(login, R.id.phone_login, "账号或密码错误，请重新登录");
        // One digit short: the number check comes before the password check here, since the
        // password is correct.
        type(login, R.id.reg_num, "1381234567");
        type(login, R.id.reg_pd, "secret1");
        tap(login, R.id.phone_login, "请输入正确的手机号");
        type(login, R.id.reg_num, PHONE);
        tap(login, R.id.i_check, null);
        // Unticking the agreement blocks login even with correct details.
        tap(login, R.id.phone_login, "请同意下方的协议");
        assertFalse(loggedIn());
        tap(login, R.id.i_check, null);
        tap(login, R.id.phone_login, null);
        assertTrue(loggedIn());
        assertTrue(login.isFinishing());

        // Pausing and resuming the same activity, rather than rebuilding it, must be enough for
        // the tab to show the new name.
        home.pause().resume();
        assertEquals("游戏新手", ((TextView) meView(R.id.user_name)).getText().toString());
    }

    @Test
    public void headerLabelOpensWhatTheHeaderOpens() {
        for (boolean in : new boolean[]{false, true}) {
            // The label must behave like the header in both login states.
            PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", in);
            IntentForResult me = tapMe();
            meView(R.id.back_login).performClick();
            IntentForResult label = shadowOf(home.get()).getNextStartedActivityForResult();
            assertEquals((in ? InforDetail.class : PhoneLoginActivity.class).getName(), label.intent.getComponent().getClassName());
            assertEquals(me.intent.getComponent(), label.intent.getComponent());
            // Masking keeps the low 16 bits. A FragmentActivity puts a fragment index in the upper
            // bits when a fragment starts an activity for result, so only the fragment's own code
            // is compared.
            assertEquals(me.requestCode & 0xffff, label.requestCode & 0xffff);
        }
    }

    @Test
    public void forgetKeepsProfileAndReplacesPasswordOnlyWhenBothMatch() {
        // storeUser writes "pd" as plain text, as stored before hashing, and login must still
        // accept it.
        storeUser("小明");
        PhoneLoginActivity login = start(PhoneLoginActivity.class, tapMe().intent);
        tap(login, R.id.i_check, null);
        type(login, R.id.reg_num, PHONE);
        type(login, R.id.reg_pd, "secret1");
        tap(login, R.id.phone_login, null);
        assertTrue("a user stored before hashing still logs in", loggedIn());
        // Cleared so the later logins are judged afresh.
        PreferenceUtils.putBoolean(login, "isLogin", false);
        tap(login, R.id.phone_forget, null);
        ForgetActivity f = start(ForgetActivity.class, shadowOf(login).getNextStartedActivity());
        type(f, R.id.reg_num, PHONE);
        type(f, R.id.reg_pd, "newpass1");
        type(f, R.id.n_pd, "newpass2");
        tap(f, R.id.reg_bt, "两次密码输入不一致");
        // A mismatched confirmation leaves the stored password untouched.
        assertEquals("secret1", user().get("pd"));
        type(f, R.id.n_pd, "newpass1");
        tap(f, R.id.reg_bt, null);
        assertFalse(PreferenceUtils.getString(f, "user").contains("newpass1"));
        assertEquals("小明", user().get("name"));
        // A reset replaces only the password. Name and self-description survive.
        assertEquals("hi", user().get("txt"));
        // The login screen still holds the old password in its field, which must now fail.
        tap(login, R.id.phone_login, "账号或密码错误，请重新登录");
        type(login, R.id.reg_pd, "newpass1");
        tap(login, R.id.phone_login, null);
        assertTrue(loggedIn());
        assertTrue(f.isFinishing());
    }

    /** Logged in as the registration screen leaves a user; rl_me then opens InforDetail for request 100. */
    IntentForResult detailIt;

    static void storeUser(String name) {
        Map<String, Object> u = new HashMap<>();
        // Six fields are stored, with the password in plain text.
        for (String[] kv : new String[][]{{"phone", PHONE}, {"pd", "secret1"}, {"name", name},
                {"email", "@"}, {"sex", "男"}, {"txt", "hi"}})
            u.put(kv[0], kv[1]);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user", StringUtils.MapToString(u));
    }

    InforDetail openDetail() {
        // "游戏新手" is the nickname registration gives, so the profile looks as it would after
        // signing up.
        storeUser("游戏新手");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        detailIt = tapMe();
        // Request code 100 is the one InforDetail's later result must answer to. detailIt is kept
        // for that.
        assertEquals(100, detailIt.requestCode & 0xffff);
        return start(InforDetail.class, detailIt.intent);
    }

    /**
     * Reads the most recent dialog, because the nickname and confirm dialogs each open their own.
     */
    static View inDialog(int id) { return ShadowDialog.getLatestDialog().findViewById(id); }

    @Test
    public void detailSavesNicknameAndCroppedHeadImage() throws Exception {
        InforDetail d = openDetail();
        tap(d, R.id.llnick, null);
        ((EditText) inDialog(R.id.et_up)).setText("八个字的长昵称啊");
        inDialog(R.id.updaten).performClick();
        assertEquals("你输入的昵称不合规！", ShadowToast.getTextOfLatestToast());
        ((EditText) inDialog(R.id.et_up)).setText("小明");
        inDialog(R.id.updaten).performClick();
        assertEquals("小明", user().get("name"));
        assertEquals("小明", ((TextView) d.findViewById(R.id.tnick)).getText().toString());

        // Granted first so the camera intent is sent without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        tap(d, R.id.ll_chage, null);
        IntentForResult shot = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(1006, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a content URI from the app's own file provider, not to a file path.
        assertEquals("content://" + d.getPackageName() + ".fileprovider", out.getScheme() + "://" + out.getAuthority());
        picture(out, 40); // the camera's part
        shadowOf(d).receiveResult(shot.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(1007, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper is given the same URI the camera wrote to.
        assertEquals(out, crop.intent.getData());
        picture(out, 30); // the cropper's part
        shadowOf(d).receiveResult(crop.intent, Activity.RESULT_OK, null);
        ImageView head = d.findViewById(R.id.head_img);
        // Widths of 30, not 40, show that the cropped picture is the one shown and saved.
        assertEquals(30, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        // "img" holds a file path, and the file there is the saved head image.
        assertEquals(30, ImageIO.read(new File((String) user().get("img"))).getWidth());
        assertEquals("头像已更新！", ShadowToast.getTextOfLatestToast());
    }

    /** Writes a square picture of the given width where the uri points, as another app would. */
    static void picture(Uri uri, int width) throws Exception {
        try (OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            // The picture is square and blank. Only its width matters to the checks.
            ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "png", o);
        }
    }

    @Test
    public void logoutAndDeletionEndSessionAndReturnToLogin() {
        // tcdl and zxzh share one flow, confirmed with t_ok in the dialog.
        for (int row : new int[]{R.id.tcdl, R.id.zxzh}) {
            InforDetail d = openDetail();
            tap(d, row, null);
            inDialog(R.id.t_ok).performClick();
            assertFalse(loggedIn());
            // Only zxzh wipes the stored user. tcdl only ends the session.
            assertEquals(row == R.id.zxzh, user().isEmpty());
            assertEquals(102, shadowOf(d).getResultCode());
            assertTrue(d.isFinishing());
            // The 102 result is delivered by hand with the original request intent, so the home
            // screen can react to the logout.
            shadowOf(home.get()).receiveResult(detailIt.intent, 102, null);
            assertEquals(PhoneLoginActivity.class.getName(),
                    shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
            // On 102 the home screen opens login and finishes itself.
            assertTrue(home.get().isFinishing());
        }
    }

    @Test
    public void blurMixesNeighboursAndReusesOnlyWhenAllowed() {
        Bitmap b = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        // A 5x5 black square with one white pixel in the middle shows how far a radius-1 blur
        // spreads.
        b.setPixel(2, 2, Color.WHITE);
        // With false, doBlur must return a new bitmap and leave the source unchanged.
        Bitmap copy = FastBlur.doBlur(b, 1, false);
        assertNotSame(b, copy);
        assertEquals(Color.WHITE, b.getPixel(2, 2));
        int mid = Color.red(copy.getPixel(2, 2)), side = Color.red(copy.getPixel(1, 2));
        // The middle and its neighbour turn grey, while corner (0,0), two steps away, stays black.
        // The message shows both values if the check fails.
        assertTrue(mid + " " + side, mid > 0 && mid < 255 && side > 0 && Color.red(copy.getPixel(0, 0)) == 0);
        // With true, the source bitmap itself is blurred and returned, matching the copy's pixels.
        assertSame(b, FastBlur.doBlur(b, 1, true));
        assertEquals(copy.getPixel(1, 1), b.getPixel(1, 1));
    }
}
