/*
 * Gives every placed instance of the widget the same layout and one shared tap action that starts
 * the app's launch activity.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.box.wifihomelib.R;

/**
 * The home-screen widget SystemUtils.requestAddWidget offers to pin: the app's name, and a tap
 * opens the app.
 */
public class AppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // One PendingIntent serves all widget ids; FLAG_IMMUTABLE keeps the receiving side from
        // altering the intent, and FLAG_UPDATE_CURRENT refreshes an existing matching one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        for (int id : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_app);
            views.setOnClickPendingIntent(R.id.widget_app_root, open);
            manager.updateAppWidget(id, views);
        }
    }
}
