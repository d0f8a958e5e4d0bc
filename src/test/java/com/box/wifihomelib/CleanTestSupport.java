/*
 * Helpers the clean-feature tests share: they start MainActivity with storage granted and its
 * preloads done, and reach laid-out rows of the WiFi home lists. They also tap into started
 * screens, create files of a given size on external storage, find a confirm dialog's yes button
 * and dump visible texts. The tap helpers reset the tap-time guard and let the clock run first, so
 * successive taps are not ignored. Screens are built from the intent the app actually started, so
 * their extras match what the app sent.
 */
package com.box.wifihomelib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdTestSupport;
import app.wifi.home.viewmodel.CleanViewModel2;

import com.box.wifihomelib.view.main.WifiTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's start and its entries to the clean screens, files on the device's storage, taps,
 * confirm dialogs and screen texts.
 */
public class CleanTestSupport {
    /** The lists of the WiFi home: the child-fragment containers from the WiFi tab down, then the list. */
    public static final int[] ENTRIES = {R.id.fragment_tool_main, R.id.fragment_main_entry, R.id.rcv};
    /**
     * Same container path as ENTRIES, but ending in the tools list.
     */
    public static final int[] TOOLS = {R.id.fragment_tool_main, R.id.fragment_main_tools, R.id.rcv};
    /**
     * The extras list sits one container below the WiFi tab, so its path has a single id before
     * the list.
     */
    public static final int[] EXTRAS = {R.id.fragment_wifi_extra_functions, R.id.recycler_extra};

    /**
     * The main screen the splash opens (WiFi tab), storage granted as the entries ask for it. Its
     * entry grid preloads both chat scans; they are awaited, as a person looks at the home first.
     */
    public static MainActivity home() throws Exception {
        WifiTestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PRELOADED is private and static, so it persists across app starts in the sandbox.
        // Clearing it by reflection makes the size check below count only this start's two
        // preloads.
        Field field = CleanViewModel2.class.getDeclaredField("PRELOADED");
        field.setAccessible(true);
        Map<?, ?> preloaded = (Map<?, ?>) field.get(null);
        preloaded.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdTestSupport.await(() -> preloaded.size() == 2);
        return main;
    }

    /** Row of a list of the WiFi home (ENTRIES, TOOLS, EXTRAS), laid out. */
    public static View row(MainActivity main, int[] list, int position) {
        // tab_0 is the WiFi tab fragment. Each id except the last names the child container to
        // step into; for ENTRIES that is two steps, then the rcv list.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab_0");
        for (int i = 0; i < list.length - 1; i++) {
            fragment = fragment.getChildFragmentManager().findFragmentById(list[i]);
        }
        RecyclerView rows = fragment.getView().findViewById(list[list.length - 1]);
        // Rows get view holders only after measure and layout: width exactly 1080 px, height up to
        // 4000 px. A position not laid out within that height has no holder, and the line below
        // then throws a NullPointerException.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and opens the screen of that class it starts. */
    public static <T extends Activity> T tapTo(View view, Class<T> screen) throws Exception {
        pause();
        view.performClick();
        return opened(screen);
    }

    /** Waits until the screen of that class is started (others started meanwhile are passed over) and opens it. */
    public static <T extends Activity> T opened(Class<T> screen) throws Exception {
        // startedScreen waits for an intent of that class, and the activity is built with that
        // intent so its extras are the app's own.
        return Robolectric.buildActivity(screen, AdTestSupport.startedScreen(screen)).setup().get();
    }

    public static File file(String path, long bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Above 1 MiB (1 << 20 = 1,048,576 bytes) the length is set without writing data, so a 500
        // MiB file costs no heap. Smaller sizes write a zero-filled array, and the int cast cannot
        // overflow at that size.
        if (bytes > 1 << 20) {
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(bytes);
            }
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[(int) bytes]);
            }
        }
        return file;
    }

    /**
     * Lets the clock run before a tap, as a person takes a moment, and clears the time of the last
     * accepted tap (the app ignores a tap within 0.5 s of it).
     */
    public static void pause() {
        WifiTestSupport.reset();
        // One second of clock time is more than the 0.5 s window.
        AdTestSupport.idle(1000);
    }

    /** The yes button of the confirm dialog a fragment of the activity shows (at any depth), or null. */
    public static View dialogYes(FragmentActivity activity) {
        return dialogYes(activity.getSupportFragmentManager());
    }

    private static View dialogYes(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            // The search is depth first, and the first DialogFragment with a view ends it. Its
            // tv_yes is returned even when that is null; a dialog without a view is searched
            // through its children instead.
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.tv_yes);
            }
            View yes = dialogYes(fragment.getChildFragmentManager());
            if (yes != null) {
                return yes;
            }
        }
        return null;
    }

    /** Every shown text of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible or gone views are skipped along with their whole subtree, and empty texts are
        // left out. The output therefore lists only what a person sees, in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
