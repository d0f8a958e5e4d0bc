/* Stand-in for the Android support library (android.support.v4; not on Maven Central), which the SmartRefreshLayout kernel on Central is built against: the members it uses, passed to androidx. */
package android.support.v4.view;

import android.content.Context;

/** Only for the kernel's instanceof checks; the app's pagers are androidx ones. */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
