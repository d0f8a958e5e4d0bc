/* Stand-in for the Android support library (android.support.v4; not on Maven Central), which the SmartRefreshLayout kernel on Central is built against: the members it uses, passed to androidx. */
package android.support.v4.widget;

import android.content.Context;

/** Only for the kernel's instanceof checks and fling(); the app's scroll views are androidx ones. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
