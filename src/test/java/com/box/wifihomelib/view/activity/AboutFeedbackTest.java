/*
 * Checks the About and Feedback screens reached from settings. Each screen is opened by tapping
 * its settings row through fromSettings and read back through view text, toasts and the intents it
 * started. Feedback is checked for its submit rules and for its screenshot slots, which copy the
 * picked images and delete the copy when one is removed.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.pause;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static com.box.wifihomelib.view.main.WifiTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.ScreenshotAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import device.info.PhoneUtils;

/** About and feedback from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

    /**
     * Builds a new SettingsActivity on every call and taps the given row, so each test reaches its
     * screen by the same route a user takes; screen is the activity class the tap is expected to
     * open.
     */
    static <T extends Activity> T fromSettings(int row, Class<T> screen) throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return tapTo(settings.findViewById(row), screen);
    }

    @Test
    public void aboutShowsVersionAndChannel_rowOpensItsPage() throws Exception {
        AboutActivity activity = fromSettings(R.id.tv_settings_about, AboutActivity.class);
        String shown = texts(activity);
        // The version is shown through the version_name format string with "1.0" filled in, and
        // the channel row shows PhoneUtils.getChannel() exactly.
        assertTrue(shown, shown.contains(activity.getString(R.string.version_name, "1.0")));
        assertEquals(PhoneUtils.getChannel(), ((TextView) activity.findViewById(R.id.tv_app_channel)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Position 1 in the about list opens WebViewActivity titled with the privacy policy
        // string.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privacy_policy), page.getStringExtra("title"));
    }

    @Test
    public void feedbackChecksInput_thenThanksAndCloses() throws Exception {
        FeedbackActivity activity = fromSettings(R.id.tv_settings_feedback, FeedbackActivity.class);
        TextView problem = activity.findViewById(R.id.et_problem);
        TextView contact = activity.findViewById(R.id.et_contact_details);
        pause();
        // Submit checks run in a fixed order: empty problem, problem over 500 characters, then
        // missing contact. Each following step fixes only the last complaint so the next rule is
        // reached.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.plz_input_feedback), toast());
        // 501 'x' characters are one past the 500-character limit that triggers size_over_500.
        problem.setText(new String(new char[501]).replace('\0', 'x'));
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.size_over_500), toast());
        problem.setText("The list does not refresh");
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.plz_input_contact_details), toast());
        contact.setText("someone@example.com");
        pause();
        activity.findViewById(R.id.btn_submit).performClick();
        // Success is reported asynchronously, so the test waits for the thanks toast and then for
        // the screen to finish.
        await(() -> activity.getString(R.string.feedback_success).equals(toast()));
        await(activity::isFinishing);
    }

    @Test
    public void feedbackTakesUpToThreeScreenshots_removedOnesLeaveTheDisk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity activity = fromSettings(R.id.tv_settings_feedback, FeedbackActivity.class);
        RecyclerView shots = activity.findViewById(R.id.recycler_view);
        TextView count = activity.findViewById(R.id.tv_screenshot);
        // Each pass writes a 20x20 PNG, taps slot i-1 (the next empty one), answers the picker
        // request with that file's URI and waits for the counter to read i of 3.
        for (int i = 1; i <= 3; i++) {
            File png = file("Pictures/s" + i + ".png", 0);
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shots.findViewHolderForAdapterPosition(i - 1).itemView.performClick();
            // Idling the main looper lets the click's start-for-result be recorded before it is
            // read back.
            shadowOf(Looper.getMainLooper()).idle();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            int n = i;
            await(() -> activity.getString(R.string.screenshot_current, n, 3).equals(count.getText().toString()));
        }
        assertEquals(3, shots.getAdapter().getItemCount());
        // screenshotPaths is keyed by the copies the screen made, so the file checked here is the
        // screen's own copy and not the picked original.
        File copy = new File(activity.screenshotPaths.keySet().iterator().next());
        assertTrue(copy.exists());
        // The row is found through the adapter's paths list, because the copy's position in the
        // list is not fixed.
        shots.findViewHolderForAdapterPosition(((ScreenshotAdapter) shots.getAdapter()).paths.indexOf(copy.getPath())).itemView.findViewById(R.id.iv_remove).performClick();
        // Removal deletes the copy off the main thread. Once it is gone, the counter reads 2 of 3.
        await(() -> !copy.exists());
        assertEquals(activity.getString(R.string.screenshot_current, 2, 3), count.getText().toString());
        assertFalse(copy.exists());
    }
}
