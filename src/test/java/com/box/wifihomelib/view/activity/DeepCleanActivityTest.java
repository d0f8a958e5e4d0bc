package com.box.wifihomelib.view.activity;

import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.pause;
import static com.box.wifihomelib.CleanTestSupport.started;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static com.box.wifihomelib.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeepCleanActivityTest {
    static final long BIG = 12L << 20;
    File big;

    @Before
    public void files() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        big = file("Download/big.zip", BIG);
        file("Music/a.mp3", 300);
        file("Movies/v.mp4", 400);
        file("DCIM/p.jpg", 600);
        file("Download/x.apk", 700);
        file("Android/data/com.gone.app/f", 800);
        file("Documents/c1.txt", 900);
        file("Pictures/c2.txt", 900);
    }

    static DeepCleanActivity open() throws InterruptedException {
        DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        waitFor("cards", () -> cards.getAdapter().getItemCount() == 4);
        return activity;
    }

    @Test
    public void overviewShowsTilesAndCards() throws Exception {
        DeepCleanActivity activity = open();
        String shown = texts(activity);
        assertTrue(shown, shown.contains(FileSizeFormatter.format(300)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(400)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(600)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(1800)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(700)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(BIG)));
        assertTrue(shown, shown.contains(FileSizeFormatter.format(800)));
        assertTrue(shown, shown.contains(activity.getString(R.string.dc_card_repeat_file)));
    }

    @Test
    public void largeFilesCheckAllAndDelete() throws Exception {
        DeepCleanActivity activity = open();
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("detail", () -> activity.findViewById(R.id.lay_check_all) != null);
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertFalse(delete.isEnabled());
        activity.findViewById(R.id.lay_check_all).performClick();
        waitFor("selection", () -> delete.isEnabled());
        assertEquals(activity.getString(R.string.cleaner_delete_size, FileSizeFormatter.format(BIG)), delete.getText().toString());
        pause();
        delete.performClick();
        waitFor("confirm", () -> dialogYes(activity) != null);
        pause();
        dialogYes(activity).performClick();
        Intent[] result = new Intent[1];
        waitFor("result page", () -> (result[0] = started(activity)) != null);
        assertEquals(BIG, result[0].getLongExtra("intent_key_clean_size", -1));
        assertFalse(big.exists());
    }

    static View dialogYes(DeepCleanActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment dialog : host.getChildFragmentManager().getFragments()) {
                if (dialog instanceof DialogFragment && dialog.getView() != null) {
                    return dialog.getView().findViewById(R.id.tv_yes);
                }
            }
        }
        return null;
    }
}
