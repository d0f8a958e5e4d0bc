/*
 * Checks the uninstall screen from the tools list. Packages are installed with APK files of known
 * size, so each listed app shows that size. Selecting an app adds its size to the delete button,
 * and tapping the button hands an ACTION_DELETE intent to the system. A PACKAGE_REMOVED broadcast
 * then makes the list reload without the app.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static com.box.wifihomelib.CleanTestSupport.file;
import static com.box.wifihomelib.CleanTestSupport.TOOLS;
import static com.box.wifihomelib.CleanTestSupport.home;
import static com.box.wifihomelib.CleanTestSupport.row;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.FileSizeFormatter;

/** App uninstall from the WiFi home's tools list. */
@RunWith(RobolectricTestRunner.class)
public class AppsDeleteActivityTest {

    /**
     * Installs a package whose sourceDir points to a file of exactly apkBytes bytes; that file's
     * length is the size the list shows for the app. A true system flag sets FLAG_SYSTEM, which
     * keeps the app off the list.
     */
    static void install(String pkg, String label, long apkBytes, boolean system) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = file("apks/" + pkg + ".apk", apkBytes).getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsUserApps_uninstallHandsThePackageToTheSystem_removalReloads() throws Exception {
        install("com.example.alpha", "Alpha", 3000, false);
        install("com.example.beta", "Beta", 5000, false);
        install("com.example.system", "System", 7000, true);
        AppsDeleteActivity activity = tapTo(row(home(), TOOLS, 0), AppsDeleteActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two items, because the system app is filtered out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String shown = texts(activity);
        assertTrue(shown, shown.contains("Alpha") && shown.contains(FileSizeFormatter.format(3000)));
        assertTrue(shown, shown.contains("Beta") && shown.contains(FileSizeFormatter.format(5000)));
        assertFalse(shown, shown.contains("System"));
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertEquals("卸载", delete.getText().toString());

        // The order of the two rows is not fixed, so Alpha's row is found by its text.
        int alpha = texts(list.findViewHolderForAdapterPosition(0).itemView).contains("Alpha") ? 0 : 1;
        list.findViewHolderForAdapterPosition(alpha).itemView.performClick();
        // With Alpha selected, the button reads the uninstall label plus Alpha's 3000-byte size.
        assertEquals("卸载 " + FileSizeFormatter.format(3000), delete.getText().toString());
        delete.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());

        // The removal is simulated in two steps, deleting the package and then broadcasting
        // PACKAGE_REMOVED. The list reloads to one item, and with no selection the button goes
        // back to the bare label.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.alpha");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("卸载", delete.getText().toString());
    }
}
