/*
 * Posts the ongoing description notification and follows a tap on it through to the main screen.
 * The helper's static descList is cleared first, then showNotification fills it and takes one
 * entry out to show. The entries left afterwards therefore tell which type was shown. That type
 * must travel as the notification_flag extra from the hot splash to MainActivity, and the splash
 * must finish itself after forwarding.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.notification.HotSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationDescHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ongoingNotificationTapGoesThroughTheReceiverToMainWithItsFlag() {
        NotificationDescHelper.descList.clear();
        NotificationDescHelper.showNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(156549);
        assertEquals("wifi_ongoing_desc", n.getChannelId());
        assertEquals("常驻通知", nm.getNotificationChannel("wifi_ongoing_desc").getName().toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The expected flag is 10 minus the types still in the list: for example, with types 1, 2
        // and 3 left, the tap must carry 10 − 6 = 4.
        int shownType = 10;
        for (com.box.wifihomelib.entity.NotificaionDescEntity left : NotificationDescHelper.descList) shownType -= left.getType();

        // The remote content view is inflated into a throwaway parent so its root can be clicked.
        // Idling the main looper then lets the click's pending work start the next screen.
        n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_desc_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(shownType, hot.getIntExtra("notification_flag", -1));
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(shownType, main.getIntExtra("notification_flag", -1));
        assertTrue(splash.isFinishing());
    }

}
