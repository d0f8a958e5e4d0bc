/*
 * Drives the short-video clean screen from start to finish. Two cache files are written, and the
 * screen is reached by tapping the entry at index 3 of the home grid. The test waits for the
 * delete label to show the files' combined size, then checks that clearing the group checkbox
 * zeroes the label and that cleaning with nothing selected only toasts. Finally, re-selecting and
 * cleaning must pass the total to the result screen and remove both files.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.ENTRIES;
import static com.box.wifihomelib.CleanTestSupport.home;
import static com.box.wifihomelib.CleanTestSupport.row;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.FileSizeFormatter;

/** Short-video clean from the WiFi home's entry grid. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanActivityTest {

    @Test
    public void groupedVideosAllSelected_emptySelectionRefused_cleanDeletesThem() throws Exception {
        File v1 = file("Android/data/com.smile.gifmaker/cache/.video_cache/v1", 700);
        File v2 = file("Android/data/com.smile.gifmaker/cache/.video_cache/v2", 300);
        ShortVideoCleanActivity activity = tapTo(row(home(), ENTRIES, 3), ShortVideoCleanActivity.class);
        TextView clean = activity.findViewById(R.id.tv_clean);
        // The files hold 700 and 300 bytes, so the label should read the formatted 1000 once the
        // scan ends; await polls because the scan completes after setup has returned.
        String all = activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(1000));
        await(() -> all.equals(clean.getText().toString()));
        assertTrue(texts(activity).contains("快手"));

        // This first checkbox on the screen is taken to be the group's; unchecking it drops the
        // selection to 0 bytes.
        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(0)), clean.getText().toString());
        clean.performClick();
        // Idling the main looper lets the toast appear before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.video_delete_no_select_tips), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(all, clean.getText().toString());
        clean.performClick();
        // The result screen is only recorded as a started intent, not launched; its size extra
        // must equal the 1000 selected bytes, and -1 would mean the extra was absent.
        assertEquals(1000L, startedScreen(CommonCleanResultActivity.class).getLongExtra("intent_key_clean_size", -1));
        assertFalse(v1.exists());
        assertFalse(v2.exists());
    }
}
