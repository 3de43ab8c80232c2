package com.branelin.dnfhezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in site's pages, starting screens as the app does, the profile tab. */
public class Site {
    /** Idles the main looper until done holds (background fetches and Glide loads), up to 10 s. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    /** The HTML the WebView was given by loadDataWithBaseURL, once it arrives. */
    public static String shown(WebView web) {
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A served page, e.g. page("m.dnfziliao.com/m/zhiye.asp"). */
    public static Document page(String page) throws IOException {
        return Jsoup.parse(new File("stubs/site/pages/" + page), "UTF-8");
    }

    /** The first view of class c in root's tree, or null. */
    public static <T extends View> T find(View root, Class<T> c) {
        if (c.isInstance(root)) return c.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), c);
            if (found != null) return found;
        }
        return null;
    }

    /** Visible text of HTML. */
    public static String text(String html) {
        return Jsoup.parse(html).text();
    }

    /** Checks the intent's target and starts it as the app would. */
    public static <T extends Activity> T start(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** A view of HomeActivity's profile tab. */
    public static View profile(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof NMyInforFragement) return f.getView().findViewById(id);
        throw new AssertionError("no profile tab");
    }
}
