/* Stand-in for the Android support library (android.support.v4; not on Maven Central), which the SmartRefreshLayout kernel on Central is built against: the members it uses, passed to androidx. */
package android.support.v4.view;

public interface NestedScrollingChild {
}
