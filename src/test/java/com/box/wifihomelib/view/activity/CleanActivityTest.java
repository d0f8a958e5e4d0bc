package com.box.wifihomelib.view.activity;

import static com.box.wifihomelib.CleanTestSupport.texts;
import static com.box.wifihomelib.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Html;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.FileSizeFormatter;
import app.util.SpCacheHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CleanActivityTest {

    @Test
    public void afterCleanShowsThisCleanAndTheStoredTotal() throws Exception {
        SpCacheHelper.getInstance("cleaner_cache").putLong("key_all_clean_size", 5000);
        CleanActivity.lastCleanSize = 3000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class).putExtra("locationCode", "clearafter");
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        String cleaned = Html.fromHtml(activity.getString(R.string.clean_common_all_clean, FileSizeFormatter.format(3000))).toString();
        waitFor("summary", () -> texts(activity).contains(cleaned));
        assertTrue(texts(activity), texts(activity).contains(FileSizeFormatter.format(8000)));
        assertEquals(8000, SpCacheHelper.getInstance("cleaner_cache").getLong("key_all_clean_size", 0));
    }

    @Test
    public void resultPageShowsTheSizeAndOpensTheOtherTools() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCleanResultActivity.class)
                .putExtra("intent_key_clean_size", 4096L);
        CommonCleanResultActivity activity = Robolectric.buildActivity(CommonCleanResultActivity.class, intent).setup().get();
        RecyclerView tools = activity.findViewById(R.id.recycler_common);
        waitFor("tools", () -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 0);
        String shown = texts(activity);
        assertTrue(shown, shown.contains(FileSizeFormatter.format(4096)));
        assertTrue(shown, shown.contains("手机降温"));
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            if (texts(tools.findViewHolderForAdapterPosition(i).itemView).contains("手机降温")) {
                tools.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("CoolingActivity")) {
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CoolingActivity.class.getName(), next.getComponent().getClassName());
    }
}
