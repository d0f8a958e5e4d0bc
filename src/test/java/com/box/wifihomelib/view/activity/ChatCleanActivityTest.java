package com.box.wifihomelib.view.activity;

import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.pause;
import static com.box.wifihomelib.CleanTestSupport.started;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static com.box.wifihomelib.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatCleanActivityTest {

    static ChatCleanActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCleanActivity.class);
        intent.putExtra("CLEAN_TYPE", type);
        return Robolectric.buildActivity(ChatCleanActivity.class, intent).setup().get();
    }

    @Test
    public void scanShowsTotalsAndCategories_oneKeyCleanDeletesJunkAndCache() throws Exception {
        File ad = file("tencent/MicroMsg/sns_ad_landingpages/ad1", 1000);
        File cache = file("Android/data/com.tencent.mm/cache/c1", 2000);
        File image = file("tencent/MicroMsg/image2/a.jpg", 3000);
        file("tencent/MicroMsg/voice2/x.amr", 5000);
        ChatCleanActivity activity = open(1);
        TextView total = activity.findViewById(R.id.tv_scan_result);
        waitFor("scan", () -> FileSizeFormatter.format(11000).equals(total.getText().toString()));
        String shown = texts(activity);
        assertTrue(shown, shown.contains(FileSizeFormatter.format(1000)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(2000)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(3000)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(5000)));

        pause();
        activity.findViewById(R.id.tv_one_key_clean).performClick();
        Intent[] result = new Intent[1];
        waitFor("result page", () -> (result[0] = started(activity)) != null
                && result[0].getComponent().getClassName().endsWith("CommonCleanResultActivity"));
        assertEquals(3000L, result[0].getLongExtra("intent_key_clean_size", -1));
        assertFalse(ad.exists());
        assertFalse(cache.exists());
        assertTrue(image.exists());
    }

    @Test
    public void categoryDetail_checkAllAndDelete() throws Exception {
        File a = file("tencent/MicroMsg/image2/a.jpg", 3000);
        File b = file("tencent/MicroMsg/image2/b.png", 1000);
        File video = file("tencent/MicroMsg/video/v.mp4", 4000);
        ChatCleanActivity activity = open(1);
        TextView total = activity.findViewById(R.id.tv_scan_result);
        waitFor("scan", () -> FileSizeFormatter.format(8000).equals(total.getText().toString()));
        RecyclerView rows = activity.findViewById(R.id.rcv_cleaner);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor("detail", () -> activity.findViewById(R.id.tv_delete) != null);
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertFalse(delete.isEnabled());
        activity.findViewById(R.id.lay_check_all).performClick();
        waitFor("selection", () -> delete.getText().toString().contains(FileSizeFormatter.format(4000)));
        pause();
        delete.performClick();
        waitFor("confirm", () -> dialogYes(activity) != null);
        pause();
        dialogYes(activity).performClick();
        Intent[] result = new Intent[1];
        waitFor("result page", () -> (result[0] = started(activity)) != null);
        assertEquals(4000L, result[0].getLongExtra("intent_key_clean_size", -1));
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(video.exists());
    }

    @Test
    public void nothingToClean_showsZeroAndNoCleanButton() throws Exception {
        ChatCleanActivity activity = open(2);
        TextView total = activity.findViewById(R.id.tv_scan_result);
        waitFor("scan", () -> activity.viewModel.scanCompleted);
        assertEquals("0B", total.getText().toString());
        assertFalse(activity.findViewById(R.id.tv_one_key_clean).isEnabled());
    }

    static View dialogYes(ChatCleanActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                for (Fragment dialog : child.getChildFragmentManager().getFragments()) {
                    if (dialog instanceof DialogFragment && dialog.getView() != null) {
                        return dialog.getView().findViewById(R.id.tv_yes);
                    }
                }
            }
        }
        return null;
    }
}
