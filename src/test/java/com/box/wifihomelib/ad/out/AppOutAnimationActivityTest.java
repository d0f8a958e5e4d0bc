/*
 * Tests the out-of-app animation page. The intent carries an OutType and isAuto. The title shows
 * the work in progress while the result view stays invisible, and after ANIMATION_MS of looper
 * time the result text appears. An auto page then finishes after AUTO_CLOSE_MS more. A page opened
 * by hand stays open until its close button is tapped.
 */
package com.box.wifihomelib.ad.out;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOutAnimationActivityTest {

    /**
     * Only the controller is built, so each test chooses how far the lifecycle goes before it
     * checks anything.
     */
    private ActivityController<AppOutAnimationActivity> build(AppOutAnimationActivity.OutType type, boolean isAuto) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppOutAnimationActivity.class)
                .putExtra("type", type).putExtra("isAuto", isAuto);
        return Robolectric.buildActivity(AppOutAnimationActivity.class, intent);
    }

    @Test
    public void workTextThenResult_autoPageClosesItself() {
        ActivityController<AppOutAnimationActivity> controller = build(AppOutAnimationActivity.OutType.WIFI_CONNECTED, true);
        // Only create runs here, so the texts are checked before start lets any animation advance.
        AppOutAnimationActivity page = controller.create().get();
        TextView result = page.findViewById(R.id.tv_out_animation_result);
        assertEquals("正在优化当前WiFi网络…",
                text(page, R.id.tv_out_animation_title));
        assertEquals(View.INVISIBLE, result.getVisibility());

        // The turning icon runs the clock through its animation.
        controller.start().resume().visible();
        // The result appears once the animation's duration has passed on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppOutAnimationActivity.ANIMATION_MS));
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("WiFi网络已优化", result.getText().toString());

        // The auto close is timed after the result: a further AUTO_CLOSE_MS finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppOutAnimationActivity.AUTO_CLOSE_MS));
        assertTrue(page.isFinishing());
    }

    @Test
    public void openedByHand_staysUntilClosed() {
        AppOutAnimationActivity page = build(AppOutAnimationActivity.OutType.APP_INSTALL, false).setup().get();
        // Ten seconds of looper time shows the result, yet the page, not being auto, stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("新应用安全，可放心使用",
                text(page, R.id.tv_out_animation_result));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_out_close).performClick();
        assertTrue(page.isFinishing());
    }
}
