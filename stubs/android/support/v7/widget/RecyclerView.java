/* Stand-in for the Android support library (android.support.design / v7; not on Maven Central), which the SmartRefreshLayout kernel on Central is built against: the members it uses. The app's views are androidx ones, so the kernel's instanceof checks on these never match. */
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
