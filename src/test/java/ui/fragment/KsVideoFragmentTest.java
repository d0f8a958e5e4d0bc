/*
 * A Robolectric test that starts the main screen with KsAdSDK initialised, taps the second bottom
 * tab, and checks that the video holder is visible and contains the expected content text.
 */
package ui.fragment;

import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.startup.AppContext;

@RunWith(RobolectricTestRunner.class)
public class KsVideoFragmentTest {

    @Test
    public void videoTabShowsTheContentPageInItsHolder() {
        // SplashActivity starts the SDK before it opens the main screen.
        KsAdSDK.init(AppContext.getApplication(), new SdkConfig.Builder().appId("1").build());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Index 1 is the second child of navigationView.
        activity.navigationView.getChildAt(1).performClick();
        // Runs the tab switch and any fragment transaction it posted to the main looper; the
        // holder is only checked after that.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup holder = activity.findViewById(R.id.video_fragment);
        assertTrue(holder.isShown());
        assertTrue(texts(holder).contains("Short video 5310000704-1"));
        // Drives the activity through pause, stop and destroy so that its teardown code also runs
        // inside the test.
        controller.pause().stop().destroy();
    }
}
