/* Stand-in for the Android support library (android.support.v4; not on Maven Central), which the SmartRefreshLayout kernel on Central is built against: the members it uses, passed to androidx. */
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
