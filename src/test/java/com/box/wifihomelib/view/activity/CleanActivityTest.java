/*
 * Checks the after-clean page that the chat screen opens through JumpHelper.jumpClean, using a
 * stored running total of cleaned bytes.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.CleanTestSupport.ENTRIES;
import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.home;
import static com.box.wifihomelib.CleanTestSupport.opened;
import static com.box.wifihomelib.CleanTestSupport.row;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.inside.CleanedFterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.nav.JumpHelper;
import app.util.FileSizeFormatter;
import app.util.SpCacheHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CleanActivityTest {

    /**
     * The chat screen keeps its scanned cache size for the after-clean page, which it opens
     * through JumpHelper.jumpClean once a clean is finished (as its header button does); the page
     * shows that size and the running total, stores the total and goes on to the after-clean ad page.
     */
    @Test
    public void afterCleanShowsTheChatCacheSizeAndTheStoredTotal() throws Exception {
        // 3000 bytes of WeChat cache are scanned, and 5000 bytes are already stored as the running
        // total.
        file("Android/data/com.tencent.mm/cache/c1", 3000);
        SpCacheHelper.getInstance("cleaner_cache").putLong("key_all_clean_size", 5000);
        ChatCleanActivity chat = tapTo(row(home(), ENTRIES, 1), ChatCleanActivity.class);
        JumpHelper.jumpClean(chat, "clearafter");
        CleanActivity activity = opened(CleanActivity.class);
        String cleaned = Html.fromHtml(activity.getString(R.string.clean_common_all_clean, FileSizeFormatter.format(3000))).toString();
        await(() -> texts(activity).contains(cleaned));
        // The new total is 5000 + 3000 = 8000; it is shown on the page and written back under
        // key_all_clean_size.
        assertTrue(texts(activity), texts(activity).contains(FileSizeFormatter.format(8000)));
        assertEquals(8000, SpCacheHelper.getInstance("cleaner_cache").getLong("key_all_clean_size", 0));
        startedScreen(CleanedFterActivity.class);
    }
}
