/*
 * Posts one silent, ongoing notification with a custom layout that shows a randomly chosen status
 * message, and can later swap in another message. showNotification must run first, because it
 * fills the static views, builder and application context that refreshNotification reuses.
 * refreshNotification reposts under the same notification id, which replaces the shown
 * notification. Messages come from a shared list that loadDescList fills with four entries only
 * when it is empty. Each shown entry is removed, so messages rotate without repeats until the list
 * drains and is refilled with fresh random counts, and a tap sends an in-package broadcast
 * carrying the entry's type.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.NotificaionDescEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationDescHelper {

    /**
     * Shared with refreshNotification, which changes this same object and then rebuilds the
     * builder that holds it.
     */
    public static RemoteViews remoteViews;
    // Kept so that refreshNotification can post the changed views again.
    public static Context appContext;
    /**
     * Holds remoteViews as its content, so calling build() again after changing the views posts
     * the new text.
     */
    public static NotificationCompat.Builder builder;
    public static Random random = new Random();

    public static final String channelId = "wifi_ongoing_desc";
    public static final String channelName = "常驻通知";

    /**
     * Entries still to show: loadDescList fills it, and each posted entry is taken out.
     */
    public static List<NotificaionDescEntity> descList = new ArrayList<>();

    public static void showNotification(Context context) {

        loadDescList();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // A null sound keeps the channel silent despite its high importance.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        appContext = context.getApplicationContext();
        builder = new NotificationCompat.Builder(appContext, channelId);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_desc);
        NotificaionDescEntity descEntity = pickRandomDesc();
        if (descEntity == null)
            return;
        remoteViews.setTextViewText(R.id.tv_notify_desc, descEntity.getDesc());
        remoteViews.setImageViewResource(R.id.iv_notify_desc_icon, descEntity.getIconResource());
        remoteViews.setTextViewText(R.id.btn_notify_desc, descEntity.getBtnDesc());
        Intent mainNotificationIntent = new Intent("WIFI_MAIN_NOTIFICATION_ACTION");
        mainNotificationIntent.setPackage(context.getPackageName());
        mainNotificationIntent.putExtra("notification_flag", descEntity.getType());
        // The entry type doubles as the request code, so each type keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extra when the same type is posted again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, descEntity.getType(), mainNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.layout_desc_root, pendingIntent);
        builder.setSmallIcon(R.drawable.trans_logo);
        // From API 28 only the normal content view is set; on older versions the same views also
        // serve as the expanded view.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O_MR1) {
            builder.setContent(remoteViews);
        } else {
            builder.setContent(remoteViews);
            builder.setCustomBigContentView(remoteViews);
        }
        // An ongoing notification cannot be swiped away by the user.
        builder.setOngoing(true);
        builder.setSound(null);
        notificationManager.notify(156549, builder.build());

        // Removing the shown entry makes the next pick show another message until the list is
        // empty.
        descList.remove(descEntity);

    }

    /**
     * 从描述信息集合中随机取一条信息出来
     */
    public static NotificaionDescEntity pickRandomDesc() {
        // An empty list is refilled first, so a pick after every entry was shown starts a new
        // round.
        if (descList == null || descList.size() == 0) {
            loadDescList();
        }
        // nextInt(size) yields 0 to size-1; with three entries left it gives 0, 1 or 2.
        int index = random.nextInt(descList.size());
        if (index <= descList.size())
            return descList.get(index);
        else
            return descList.get(0);
    }

    /**
     * 刷新通知内容
     */
    public static void refreshNotification() {
        // Does nothing until showNotification has created the views; appContext and builder are
        // set earlier in that same call.
        if (remoteViews != null) {
            NotificaionDescEntity descEntity = pickRandomDesc();
            if (descEntity != null) {
                // Only the text and icon change here; the button text set in showNotification
                // stays.
                remoteViews.setTextViewText(R.id.tv_notify_desc, descEntity.getDesc());
                remoteViews.setImageViewResource(R.id.iv_notify_desc_icon, descEntity.getIconResource());
                // A tap opens what the new text offers.
                Intent mainNotificationIntent = new Intent("WIFI_MAIN_NOTIFICATION_ACTION");
                mainNotificationIntent.setPackage(appContext.getPackageName());
                mainNotificationIntent.putExtra("notification_flag", descEntity.getType());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, descEntity.getType(), mainNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.layout_desc_root, pendingIntent);
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Same id as in showNotification, so this replaces the posted notification instead
                // of adding a second one.
                notificationManager.notify(156549, builder.build());
                descList.remove(descEntity);
            }
        }
    }

    /**
     * 加载通知描述集合
     */
    public static void loadDescList() {
        // Refills only an empty list, so entries still waiting keep their counts.
        if (descList.size() == 0) {
            // Running-app count from 10 to 44, since nextInt(35) yields 0 to 34.
            int count = random.nextInt(35) + 10;
            descList.add(new NotificaionDescEntity("", count + "款软件正在后台运行", "", 1, R.drawable.ic_shortcut_speedup_red));
            descList.add(new NotificaionDescEntity("", "手机严重发热，建议立即降温", "", 2, R.drawable.ic_shortcut_thermometer_red));
            descList.add(new NotificaionDescEntity("", "网络速度波动有异常", "", 3, R.drawable.icon_speed_test_red));
            // Device count from 5 to 24; the fourth entry's text is this number alone.
            int deviceCount = random.nextInt(20) + 5;
            descList.add(new NotificaionDescEntity("", "" + deviceCount + "", "", 4, R.drawable.icon_anti_rub_red));
        }
    }

}
