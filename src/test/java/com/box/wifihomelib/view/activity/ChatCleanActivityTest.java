/*
 * Checks chat cleaning for the WeChat and QQ folders from the entry grid and the tools list. Files
 * of known sizes are placed under storage, and scanned waits for the screen's total to match their
 * sum. The tests then check what each path deletes, what it counts and what it keeps. Cleaning
 * ends on CommonCleanResultActivity, whose tool list opens the other screens.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.CleanTestSupport.ENTRIES;
import static com.box.wifihomelib.CleanTestSupport.dialogYes;
import static com.box.wifihomelib.CleanTestSupport.TOOLS;
import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.home;
import static com.box.wifihomelib.CleanTestSupport.opened;
import static com.box.wifihomelib.CleanTestSupport.pause;
import static com.box.wifihomelib.CleanTestSupport.row;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.util.FileSizeFormatter;

/** Chat clean from the WiFi home's entry grid and tools list, and the result page it ends on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatCleanActivityTest {

    /**
     * Waits until the scan result text equals the formatted total, then returns the same activity
     * so the call can wrap tapTo.
     */
    static ChatCleanActivity scanned(ChatCleanActivity activity, long total) throws InterruptedException {
        TextView shown = activity.findViewById(R.id.tv_scan_result);
        await(() -> FileSizeFormatter.format(total).equals(shown.getText().toString()));
        return activity;
    }

    @Test
    public void scanShowsTotalsAndCategories_oneKeyCleanDeletesJunkAndCache_resultPageOpensTheOtherTools() throws Exception {
        // Of the four WeChat files, the ad landing page and the cache are the junk the one-key
        // clean removes. The image and the voice file are only counted, so the total is 1000 +
        // 2000 + 3000 + 5000 = 11000.
        File ad = file("tencent/MicroMsg/sns_ad_landingpages/ad1", 1000);
        File cache = file("Android/data/com.tencent.mm/cache/c1", 2000);
        File image = file("tencent/MicroMsg/image2/a.jpg", 3000);
        file("tencent/MicroMsg/voice2/x.amr", 5000);
        ChatCleanActivity activity = scanned(tapTo(row(home(), ENTRIES, 1), ChatCleanActivity.class), 11000);
        String shown = texts(activity);
        assertTrue(shown, shown.contains(activity.getString(R.string.chat_clean_title_wechat)));
        for (long size : new long[]{1000, 2000, 3000, 5000}) {
            assertTrue(shown, shown.contains(FileSizeFormatter.format(size)));
        }

        pause();
        activity.findViewById(R.id.tv_one_key_clean).performClick();
        CommonCleanResultActivity result = opened(CommonCleanResultActivity.class);
        assertFalse(ad.exists());
        assertFalse(cache.exists());
        // Only junk is removed, so the image survives the one-key clean.
        assertTrue(image.exists());
        RecyclerView tools = result.findViewById(R.id.recycler_common);
        await(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 0);
        shown = texts(result);
        // 3000 here is the amount cleaned (ad 1000 + cache 2000), not the image that was kept.
        assertTrue(shown, shown.contains(FileSizeFormatter.format(3000)) && shown.contains("手机降温"));
        // Taps the cooling row of the result page's tool list, which must start CoolingActivity.
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            if (texts(tools.findViewHolderForAdapterPosition(i).itemView).contains("手机降温")) {
                tools.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        startedScreen(CoolingActivity.class);
    }

    /** A file the system refuses to delete (a folder with files by then) stays and is not counted. */
    @Test
    public void categoryDetail_checkAllAndDelete_undeletableFileStays() throws Exception {
        // QQ photos 3000 + 1000 plus a 4000 short video give the 8000 total.
        File a = file("tencent/MobileQQ/photo/a.jpg", 3000);
        File b = file("tencent/MobileQQ/photo/b.png", 1000);
        File video = file("tencent/MobileQQ/shortvideo/v.mp4", 4000);
        ChatCleanActivity activity = scanned(tapTo(row(home(), TOOLS, 2), ChatCleanActivity.class), 8000);
        RecyclerView rows = activity.findViewById(R.id.rcv_cleaner);
        // Row 3 opens the photo detail; check-all selects 3000 + 1000 = 4000, and the video is
        // left out.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        await(() -> activity.findViewById(R.id.tv_delete) != null);
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertFalse(delete.isEnabled());
        activity.findViewById(R.id.lay_check_all).performClick();
        await(() -> delete.getText().toString().contains(FileSizeFormatter.format(4000)));
        // b is swapped for a folder holding a file, so deleting it fails. b stays, and the result
        // counts only a's 3000 bytes.
        assertTrue(b.delete() && b.mkdir() && new File(b, "kept").createNewFile());
        pause();
        delete.performClick();
        await(() -> dialogYes(activity) != null);
        pause();
        dialogYes(activity).performClick();
        assertEquals(3000L, startedScreen(CommonCleanResultActivity.class).getLongExtra("intent_key_clean_size", -1));
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(video.exists());
    }

    @Test
    public void nothingToClean_showsZeroAndNoCleanButton() throws Exception {
        // With no chat files present, the scan completes at 0B and one-key clean stays disabled.
        ChatCleanActivity activity = tapTo(row(home(), ENTRIES, 2), ChatCleanActivity.class);
        await(() -> activity.viewModel.scanCompleted);
        assertEquals("0B", ((TextView) activity.findViewById(R.id.tv_scan_result)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_one_key_clean).isEnabled());
    }
}
