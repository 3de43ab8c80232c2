/*
 * Drives HomeActivity's profile tab and the screens it opens, with the "isshow" preference
 * deciding whether SeletDialog appears. Followed teams are read back from "ISAT" as a Gson array
 * of team. The tests check that SelectZd, InforDetail, LoveGame and the profile tab all show the
 * same list. Other tests tap each profile row and check the activity it starts, the toasts for
 * cache clearing and feedback, and the older MyInforFragement page. Screens open through
 * Site.start, which first asserts the intent's target.
 */
package com.branelin.dnfhezi;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelin.dnfhezi.Smajsi.YSActivity;
import com.branelin.dnfhezi.utils.StringUtils;
import com.branelin.dnfhezi.xm.LoveGame;
import com.branelin.dnfhezi.xm.MessAgeAc;
import com.branelin.dnfhezi.xm.SelectZd;
import com.branelin.dnfhezi.xm.login.InforDetail;
import com.branelin.dnfhezi.xm.team;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static com.branelin.dnfhezi.Site.start;
import static org.robolectric.Shadows.shadowOf;

/** Following teams, the first-run dialog, and the screens the profile pages open. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * Holds the current HomeActivity. It is replaced by startHome and by the relaunch in the
     * dialog test, and pause/resume on it refreshes the profile tab.
     */
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        stubsite.SiteServer.useAsProxy();
    }

    void startHome(boolean dialogSeen) {
        // true marks the dialog as already seen; false makes HomeActivity show it during setup.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isshow", dialogSeen);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    View me(int id) {
        return Site.profile(home.get(), id);
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static View row(Activity a, int rvId, int pos) {
        return ((RecyclerView) a.findViewById(rvId)).findViewHolderForAdapterPosition(pos).itemView;
    }

    static List<String> followed() {
        // If "ISAT" was never written, Gson returns null for the null string and the loop below
        // throws a NullPointerException.
        team[] ts = new Gson().fromJson(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "ISAT"), team[].class);
        List<String> names = new ArrayList<>();
        for (team t : ts) names.add(t.getTeam_name());
        return names;
    }

    View dialog() {
        // Looked up by the tag HomeActivity adds the dialog under; null means it was never shown
        // or has been dismissed.
        Fragment d = home.get().getSupportFragmentManager().findFragmentByTag("SeletDialog");
        assertNotNull("first-run dialog", d);
        return d.getView();
    }

    @Test
    public void firstRunDialogLeadsToSelectZdOnceAndCloses() {
        startHome(false);
        View dialog = dialog();
        // isshow is already true while the dialog is open, before any button is tapped.
        assertTrue(PreferenceUtils.getBoolean(home.get(), "isshow"));
        dialog.findViewById(R.id.sd_go).performClick();
        // dismiss commits its removal asynchronously, so the looper must run before the fragment
        // is gone.
        shadowOf(getMainLooper()).idle();
        start(SelectZd.class, shadowOf(home.get()).getNextStartedActivity());
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("SeletDialog"));

        // A fresh launch with isshow left true must not add the dialog again.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("SeletDialog"));

        // Resets the flag so the close path can be checked on a new dialog.
        startHome(false);
        dialog().findViewById(R.id.sd_close).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("SeletDialog"));
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void followedTeamsShowInInforDetailAndOnProfileTab() {
        startHome(true);
        me(R.id.add_game).performClick();
        SelectZd sel = start(SelectZd.class, shadowOf(home.get()).getNextStartedActivity());
        // Before any tap, the first team shows 关注 (not followed); a tap turns it into 已关注.
        assertEquals("关注", text(row(sel, R.id.sel_rv, 0), R.id.t_att));
        // Waits for the row's image so its load has finished before the taps.
        Site.until(() -> ((ImageView) row(sel, R.id.sel_rv, 0).findViewById(R.id.t_img)).getDrawable() != null);
        row(sel, R.id.sel_rv, 0).findViewById(R.id.t_att).performClick();
        row(sel, R.id.sel_rv, 1).findViewById(R.id.t_att).performClick();
        shadowOf(getMainLooper()).idle();
        // Follow order is kept: tapping rows 0 then 1 stores 团队副本 then 深渊派对, in that order.
        assertEquals(Arrays.asList("团队副本", "深渊派对"), followed());
        assertEquals("已关注", text(row(sel, R.id.sel_rv, 1), R.id.t_att));
        // Recreating SelectZd, as after rotation, must leave exactly one StartSelectFragement
        // rather than a second one added over the restored one.
        ActivityController<SelectZd> turned = Robolectric.buildActivity(SelectZd.class, sel.getIntent()).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StartSelectFragement).count());
        // After pause and resume, add_tv shows the first followed team.
        home.pause().resume();
        assertEquals("团队副本", ((TextView) me(R.id.add_tv)).getText().toString());

        // Stores a "user" map through StringUtils.MapToString and sets isLogin, so that rl_me
        // opens InforDetail for a result.
        Map<String, Object> user = new HashMap<>();
        user.put("name", "玩家");
        user.put("email", "");
        user.put("txt", "");
        PreferenceUtils.putString(home.get(), "user", StringUtils.MapToString(user));
        PreferenceUtils.putBoolean(home.get(), "isLogin", true);
        me(R.id.rl_me).performClick();
        ActivityController<InforDetail> detail = Robolectric.buildActivity(InforDetail.class,
                shadowOf(home.get()).getNextStartedActivityForResult().intent).setup();
        assertEquals("团队副本", text(row(detail.get(), R.id.rv, 0), R.id.t_name));
        assertEquals("深渊派对", text(row(detail.get(), R.id.rv, 1), R.id.t_name));

        // LoveGame is the same list: the teams show as followed, and a tap unfollows.
        detail.get().findViewById(R.id.ll_game).performClick();
        // LoveGame opens showing the teams as followed, and unfollowing there removes the team
        // from ISAT at once.
        LoveGame love = start(LoveGame.class, shadowOf(detail.get()).getNextStartedActivity());
        assertEquals("已关注", text(row(love, R.id.sel_rv, 0), R.id.t_att));
        row(love, R.id.sel_rv, 0).findViewById(R.id.t_att).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("关注", text(row(love, R.id.sel_rv, 0), R.id.t_att));
        assertEquals(Arrays.asList("深渊派对"), followed());
        // InforDetail and the profile tab show the change only after their own pause and resume.
        detail.pause().resume();
        shadowOf(getMainLooper()).idle();
        // InforDetail's list must drop to exactly one row, the remaining team.
        assertEquals(1, ((RecyclerView) detail.get().findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("深渊派对", text(row(detail.get(), R.id.rv, 0), R.id.t_name));
        home.pause().resume();
        assertEquals("深渊派对", ((TextView) me(R.id.add_tv)).getText().toString());
    }

    @Test
    public void profileRowsOpenTheirScreens() {
        startHome(true);
        // Each pair is a profile view id and the activity its click must start. tab1, tab2,
        // add_tv, game_img and add_game all lead to SelectZd.
        Object[][] rows = {{R.id.good_score, FeedBackActivity.class}, {R.id.inotics, MessAgeAc.class},
                {R.id.iset, TxActivity.class}, {R.id.about_us, AboutActivity.class}, {R.id.tab1, SelectZd.class},
                {R.id.tab2, SelectZd.class}, {R.id.add_tv, SelectZd.class}, {R.id.game_img, SelectZd.class},
                {R.id.add_game, SelectZd.class}};
        for (Object[] r : rows) {
            me((Integer) r[0]).performClick();
            // Site.start asserts the next started intent targets r[1], so each click must start
            // exactly one activity.
            start((Class<? extends Activity>) r[1], shadowOf(home.get()).getNextStartedActivity());
        }
        me(R.id.clear_cache).performClick();
        // clear_cache starts no activity, so the test checks its toast instead.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // ysyy and yh both open YSActivity; the title and the first line of the text tell the two
        // apart.
        me(R.id.ysyy).performClick();
        YSActivity ys = start(YSActivity.class, shadowOf(home.get()).getNextStartedActivity());
        assertEquals("隐私政策", text(ys.getWindow().getDecorView(), R.id.ys_title));
        assertTrue(text(ys.getWindow().getDecorView(), R.id.ys_text).startsWith("隐私政策\n"));
        me(R.id.yh).performClick();
        ys = start(YSActivity.class, shadowOf(home.get()).getNextStartedActivity());
        assertEquals("用户协议", text(ys.getWindow().getDecorView(), R.id.ys_title));
        assertTrue(text(ys.getWindow().getDecorView(), R.id.ys_text).startsWith("用户协议\n"));
    }

    @Test
    public void settingsRowsAndAboutPage() {
        TxActivity tx = Robolectric.setupActivity(TxActivity.class);
        tx.findViewById(R.id.tx_ys).performClick();
        // TxActivity passes TYPE "1" for the privacy screen and "2" for the user agreement.
        assertEquals("1", start(YSActivity.class, shadowOf(tx).getNextStartedActivity()).getIntent().getStringExtra("TYPE"));
        tx.findViewById(R.id.tx_yh).performClick();
        assertEquals("2", start(YSActivity.class, shadowOf(tx).getNextStartedActivity()).getIntent().getStringExtra("TYPE"));
        tx.findViewById(R.id.tx_about).performClick();
        AboutActivity about = start(AboutActivity.class, shadowOf(tx).getNextStartedActivity());
        assertEquals("DNF盒子", ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void feedbackRefusesEmptyTextThenThanks() {
        FeedBackActivity fb = Robolectric.setupActivity(FeedBackActivity.class);
        // An empty submit only shows a toast and keeps the screen open; a non-empty one thanks the
        // user and finishes.
        fb.findViewById(R.id.fb_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        ((EditText) fb.findViewById(R.id.fb_text)).setText("装备页加载慢");
        fb.findViewById(R.id.fb_submit).performClick();
        assertEquals("感谢你的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isFinishing());
    }

    @Test
    public void olderProfilePageRowsOpenTheirScreens() {
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        MyInforFragement f = new MyInforFragement();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Object[][] rows = {{R.id.feed_back, FeedBackActivity.class}, {R.id.about_us, AboutActivity.class},
                {R.id.tx, TxActivity.class}, {R.id.ysyy, YSActivity.class}, {R.id.yh, YSActivity.class}};
        for (Object[] r : rows) {
            f.getView().findViewById((Integer) r[0]).performClick();
            start((Class<? extends Activity>) r[1], shadowOf(a).getNextStartedActivity());
        }
        f.getView().findViewById(R.id.clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // With checkActivities(true), starting an intent that no registered activity handles
        // throws, as on a device. good_score then has no app market to open and must show the
        // fallback toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        f.getView().findViewById(R.id.good_score).performClick();
        assertEquals("你手机上还没有安装任意应用市场", ShadowToast.getTextOfLatestToast());
    }
}
