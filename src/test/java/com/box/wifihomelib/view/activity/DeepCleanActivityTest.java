/*
 * Checks deep clean from the home screen's extra functions. Before each test, one file per
 * category is placed under external storage, along with a leftover app-data folder. The overview
 * is checked for its storage gauge, its tiles and its four cards. The detail screens' check-all
 * and delete are checked against the cleaned size that CommonCleanResultActivity receives.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.CleanTestSupport.dialogYes;
import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.pause;
import static com.box.wifihomelib.CleanTestSupport.EXTRAS;
import static com.box.wifihomelib.CleanTestSupport.home;
import static com.box.wifihomelib.CleanTestSupport.row;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeepCleanActivityTest {
    /**
     * 12 << 20 is 12,582,912 bytes (12 MiB), so this file counts as large while every other file
     * is a few hundred bytes.
     */
    static final long BIG = 12L << 20;
    File big;

    /**
     * One file each for music, video, images, APKs and other data. The two 900-byte text files
     * make the repeat-file total of 1800, and the com.gone.app folder under Android/data is
     * residue.
     */
    @Before
    public void files() throws Exception {
        big = file("Download/big.zip", BIG);
        file("Music/a.mp3", 300);
        file("Movies/v.mp4", 400);
        file("DCIM/p.jpg", 600);
        file("Download/x.apk", 700);
        file("Android/data/com.gone.app/f", 800);
        file("Documents/c1.txt", 900);
        file("Pictures/c2.txt", 900);
    }

    /** Deep clean from the WiFi home's extra functions: the storage gauge, the five tiles and the cards; then large files deleted. */
    @Test
    public void overviewShowsGaugeTilesAndCards_largeFilesCheckAllAndDelete() throws Exception {
        // With 1000 blocks and 150 free, (1000 - 150) / 1000 gives 85 percent used. The 150
        // available blocks of 4096 bytes give the available text and choose disk_mem_desc_3.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 150, 150);
        DeepCleanActivity activity = tapTo(row(home(), EXTRAS, 0), DeepCleanActivity.class);
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        await(() -> cards.getAdapter().getItemCount() == 4);
        String shown = texts(activity);
        assertTrue(shown, shown.contains(activity.getString(R.string.disk_mem_percent, 85) + "\n" + activity.getString(R.string.disk_mem_available,
                FileSizeFormatter.format(150 * 4096)) + "\n" + activity.getString(R.string.disk_mem_desc_3)));
        // The tile and card sizes are music 300, video 400, images 600, repeats 1800, APKs 700,
        // large files BIG and residue 800.
        for (long size : new long[]{300, 400, 600, 1800, 700, BIG, 800}) {
            assertTrue(shown, shown.contains(FileSizeFormatter.format(size)));
        }
        assertTrue(shown, shown.contains(activity.getString(R.string.dc_card_repeat_file)));

        // Card 0 is large files. Delete stays disabled until check-all selects the big file, and
        // the button then shows BIG.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> activity.findViewById(R.id.lay_check_all) != null);
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertFalse(delete.isEnabled());
        activity.findViewById(R.id.lay_check_all).performClick();
        await(() -> delete.isEnabled());
        assertEquals(activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(BIG)), delete.getText().toString());
        pause();
        delete.performClick();
        await(() -> dialogYes(activity) != null);
        pause();
        dialogYes(activity).performClick();
        assertEquals(BIG, startedScreen(CommonCleanResultActivity.class).getLongExtra("intent_key_clean_size", -1));
        assertFalse(big.exists());
    }

    /** The residue card: the rubbish table's folders and leftover Android/data folders; a folder gone before the clean is not counted. */
    @Test
    public void residueDetailDeletesTheCheckedFolders_countsOnlyWhatItDeletes() throws Exception {
        // The weibo cache lies under a folder the rubbish table lists, so it joins the
        // com.gone.app residue.
        File weibo = file("sina/weibo/cache.dat", 300);
        DeepCleanActivity activity = tapTo(row(home(), EXTRAS, 0), DeepCleanActivity.class);
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        await(() -> cards.getAdapter().getItemCount() == 4);
        int card = 0;
        // The residue card is found by its title, because its position among the four cards is not
        // fixed.
        while (!texts(cards.findViewHolderForAdapterPosition(card).itemView).contains(activity.getString(R.string.dc_residue_detail_title))) {
            card++;
        }
        cards.findViewHolderForAdapterPosition(card).itemView.performClick();
        await(() -> activity.findViewById(R.id.rcv_detail) != null);
        assertTrue(texts(activity).contains("微博"));
        activity.findViewById(R.id.lay_check_all).performClick();
        TextView delete = activity.findViewById(R.id.tv_delete);
        // Check-all selects 300 (weibo) + 800 (com.gone.app) = 1100.
        await(() -> delete.getText().toString().equals(activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(1100))));
        File gone = new File(Environment.getExternalStorageDirectory(), "Android/data/com.gone.app");
        // Removing com.gone.app before the clean leaves only weibo's 300 bytes to delete, and that
        // is all the result counts.
        assertTrue(new File(gone, "f").delete() && gone.delete());
        pause();
        delete.performClick();
        await(() -> dialogYes(activity) != null);
        pause();
        dialogYes(activity).performClick();
        assertEquals(300, startedScreen(CommonCleanResultActivity.class).getLongExtra("intent_key_clean_size", -1));
        assertFalse(weibo.exists());
    }
}
