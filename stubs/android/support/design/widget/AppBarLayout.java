/* Stand-in for the Android support library (android.support.design / v7; not on Maven Central), which the SmartRefreshLayout kernel on Central is built against: the members it uses. The app's views are androidx ones, so the kernel's instanceof checks on these never match. */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
