package com.box.wifihomelib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Files on the device's storage, waiting for the main looper and workers, and screen texts. */
public class CleanTestSupport {

    public static File file(String path, long bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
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

    /** Runs the main looper (and lets workers run) until the condition holds, at most 20 s of clock. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the clock run before a tap, as a person takes a moment: the app ignores a tap within
     * 0.5 s of the last one. The test clock restarts with each test while UserManager keeps the
     * time of the last tap, so that time is cleared first.
     */
    public static void pause() throws IllegalAccessException {
        for (Field field : UserManager.class.getDeclaredFields()) {
            if (field.getType() == long.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.setLong(UserManager.getInstance(), 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Every shown text of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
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

    /** The activity an activity started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
