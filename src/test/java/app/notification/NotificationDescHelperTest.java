/*
 * Checks the ongoing description notification end to end: showNotification posts it on the ongoing
 * channel, and tapping it passes through HotSplashActivity to MainActivity carrying the shown
 * entry's type as notification_flag. refreshNotification then posts the next entry under the same
 * id. The test reads and clears the static NotificationDescHelper.descList, so the list is shared
 * state between the helper and this test.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.NotificaionDescEntity;
import com.box.wifihomelib.notification.HotSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationDescHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ongoingNotificationTapGoesThroughTheReceiverToMainWithItsFlag() {
        // Emptying the static list first means showNotification starts from its own entries, not
        // from whatever an earlier test in the same JVM left behind.
        NotificationDescHelper.descList.clear();
        NotificationDescHelper.showNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The helper posts under this fixed id, and the refresh below replaces the notification
        // under the same id.
        Notification n = shadowOf(nm).getNotification(156549);
        assertEquals("wifi_ongoing_desc", n.getChannelId());
        assertEquals("常驻通知", nm.getNotificationChannel("wifi_ongoing_desc").getName().toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        int shownType = 10;
        // The test relies on the entry types adding up to 10 and on the shown entry leaving
        // descList, so 10 minus the remaining types is the shown type; remaining types 1, 2 and 3
        // would leave 4.
        for (NotificaionDescEntity left : NotificationDescHelper.descList) shownType -= left.getType();

        // The RemoteViews are inflated into a throwaway parent only so the root view can be
        // clicked and fire its tap action.
        n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_desc_root).performClick();
        // Idling the main looper lets the tap's delivery run and start HotSplashActivity before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(shownType, hot.getIntExtra("notification_flag", -1));
        // setup() runs onCreate with the tapped intent, which must forward the same flag to
        // MainActivity and finish the splash.
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(shownType, main.getIntExtra("notification_flag", -1));
        assertTrue(splash.isFinishing());

        // a refresh posts the next entry, and a tap opens that one
        List<NotificaionDescEntity> next = new ArrayList<>(NotificationDescHelper.descList);
        NotificationDescHelper.refreshNotification();
        // Copying the list before the refresh and removing what remains afterwards leaves exactly
        // the entry the refresh used.
        next.removeAll(NotificationDescHelper.descList);
        assertEquals(1, next.size());
        Notification posted = shadowOf(nm).getNotification(156549);
        // A new Notification object under the same id shows the refresh posted again rather than
        // keeping the first one.
        assertNotSame("posted again", n, posted);
        View shown = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals(next.get(0).getDesc(), ((TextView) shown.findViewById(R.id.tv_notify_desc)).getText().toString());
        shown.findViewById(R.id.layout_desc_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next.get(0).getType(), shadowOf(app).getNextStartedActivity().getIntExtra("notification_flag", -1));
    }
}
