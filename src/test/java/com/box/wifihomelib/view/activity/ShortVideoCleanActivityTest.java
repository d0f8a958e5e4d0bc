package com.box.wifihomelib.view.activity;

import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.started;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static com.box.wifihomelib.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanActivityTest {

    @Test
    public void groupedVideosAllSelected_emptySelectionRefused_cleanDeletesThem() throws Exception {
        File v1 = file("Android/data/com.smile.gifmaker/cache/.video_cache/v1", 700);
        File v2 = file("Android/data/com.smile.gifmaker/cache/.video_cache/v2", 300);
        ShortVideoCleanActivity activity = Robolectric.buildActivity(ShortVideoCleanActivity.class).setup().get();
        TextView clean = activity.findViewById(R.id.tv_clean);
        String all = activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(1000));
        waitFor("videos", () -> all.equals(clean.getText().toString()));
        assertTrue(texts(activity).contains("快手"));

        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(0)), clean.getText().toString());
        clean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.video_delete_no_select_tips), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(all, clean.getText().toString());
        clean.performClick();
        Intent[] result = new Intent[1];
        waitFor("result page", () -> (result[0] = started(activity)) != null);
        assertEquals(1000L, result[0].getLongExtra("intent_key_clean_size", -1));
        assertFalse(v1.exists());
        assertFalse(v2.exists());
    }
}
