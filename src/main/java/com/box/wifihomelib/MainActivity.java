/*
 * Builds the home screen. initView2 resets the bottom bar, routes its selections to showTab, opens
 * tab 0, subscribes to three bus events, handles any notification flag and starts the home-screen
 * duties. showTab keeps one tagged page per tab and shows or hides them instead of replacing them.
 * The three bus observables are kept in fields so onDestroy can unregister exactly those objects.
 * An intent delivered later reaches onNewIntent, which routes its flag in the same way.
 */
package com.box.wifihomelib;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.dialog.PermissionDialog;
import com.box.wifihomelib.view.main.WifiExtraFunctionsFragment;
import com.box.wifihomelib.view.main.WifiMainFragment;
import com.box.wifihomelib.view.widget.tab.NavigationBottomView;
import com.zenreren.adsdk.utils.JkLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.lib.core.base.PageManager;
import app.push2.PushHelper;
import app.update.VersionChecker;
import app.util.DateFormatUtils;
import app.util.SpUtils;
import app.util.SystemUtils;
import app.util.config.AppConfigManager;
import ui.fragment.KsVideoFragment;
import ui.fragment.NewsMainFragment;
import wifi.optimize.guide.WifiOptimizeGuideDialog;

/**
 * Home screen: the tab pages in the page container above the bottom bar (tab 0 WiFi, tab 1
 * video, tab 2 news). It routes the notification_flag extra of the intent that opens it and
 * listens on the string bus for "tab_cutover", "permission_dialog" and "showWidgetGuide".
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    public static final String NOTIFICATION_FLAG = "notification_flag";
    /**
     * Must match the ids createTabFragment handles (0..2), because showTab hides only tags tab_0
     * up to tab_{TAB_COUNT−1}.
     */
    public static final int TAB_COUNT = 3;

    public NavigationBottomView navigationView;
    /**
     * Held so onDestroy can pass the same observable back to unregister.
     */
    public Observable<Object> tabCutover;
    public Observable<Object> permissionDialog;
    public Observable<Object> widgetGuide;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        navigationView = findViewById(R.id.navigation_bottom);
        // The bar builds its tabs only in reset().
        navigationView.reset();
        // The listener is set before switchTab(0) so that the first selection already reaches
        // showTab.
        navigationView.setOnSelectListener(new NavigationBottomView.OnSelectListener() {
            @Override
            public void onSelect(int id) {
                showTab(id);
            }
        });
        switchTab(0);
        observeBus();
        // Covers the flag of the launching intent; later intents arrive through onNewIntent.
        handleNotificationFlag(getIntent());
        startMainScreenServices();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleNotificationFlag(intent);
    }

    /** Selects the tab in the bar, which shows its page. */
    public void switchTab(int id) {
        navigationView.selectTab(id);
    }

    /** The page of each tab (0 WiFi, 1 video, 2 news); null for any other id. */
    public Fragment createTabFragment(int id) {
        // For an id outside 0..2, showTab still hides the other pages but adds nothing, which
        // leaves the container empty.
        switch (id) {
            case 0:
                return new WifiMainFragment();
            case 1:
                return new KsVideoFragment();
            case 2:
                return new NewsMainFragment();
            default:
                return null;
        }
    }

    /** Shows the tab's page and hides the others; pages are kept, so their state survives. */
    private void showTab(int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            // Looking pages up by tag also finds those the FragmentManager restored after
            // recreation, so no duplicate page is added.
            Fragment page = fm.findFragmentByTag(tabTag(i));
            if (page != null && i != id) {
                ft.hide(page);
            }
        }
        Fragment page = fm.findFragmentByTag(tabTag(id));
        if (page != null) {
            ft.show(page);
        } else {
            page = createTabFragment(id);
            if (page != null) {
                // Added with its tag, so the next showTab for this id finds the page and only
                // shows it.
                ft.add(PageManager.CONTAINER_ID, page, tabTag(id));
            }
        }
        // Unlike commit, this does not throw after the state has been saved, but the change can be
        // lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private static String tabTag(int id) {
        return "tab_" + id;
    }

    /**
     * Routes the notification_flag of the opening intent (1 accelerate, 2 cooling, 3 speed test,
     * 4 anti-rub, 10 optimize; any value also posts the ongoing notification).
     */
    public void handleNotificationFlag(Intent intent) {
        // A null intent or a missing extra both give 0.
        int flag = intent == null ? 0 : intent.getIntExtra(NOTIFICATION_FLAG, 0);
        JkLogUtils.i(TAG, "notification_flag:" + flag);
        WifiExtraFunctionsFragment.handleNotificationFlag(this, flag);
    }

    private void observeBus() {
        AppConfigManager bus = AppConfigManager.getInstance();
        // After the storage grant on a clean result page: back to the WiFi tab, whose functions
        // hold the deep clean.
        tabCutover = bus.register("tab_cutover");
        // Handled on the main thread because switching tabs touches views; the bus may emit on any
        // thread.
        addListener(tabCutover.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> switchTab(0)));
        permissionDialog = bus.register("permission_dialog");
        addListener(permissionDialog.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> showPermissionDialog()));
        widgetGuide = bus.register("showWidgetGuide");
        addListener(widgetGuide.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> showWidgetGuide()));
    }

    public void showPermissionDialog() {
        PermissionDialog.show(getSupportFragmentManager());
    }

    /** Offers to pin the home-screen widget, at most once a day. */
    public void showWidgetGuide() {
        // The offer is skipped when the stored request_add_widget value counts as today by
        // isToday.
        if (!DateFormatUtils.isToday(SpUtils.getString("request_add_widget"))) {
            SystemUtils.requestAddWidget(this, "showWidgetGuide");
        }
    }

    /** Start-up duties of the home screen. */
    private void startMainScreenServices() {
        PushHelper.initialize2(getApplication(), false);
        // The version check prompts through new UpdatePresenter(this).requestUpdate(false).
        VersionChecker.check(this);
        // The guide appears as long as the flag is false, including when it was never stored.
        if (!SpUtils.getBoolean("wifi_optimize_guide_status", false)) {
            WifiOptimizeGuideDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        AppConfigManager bus = AppConfigManager.getInstance();
        // Unregistered before super.onDestroy so that no bus event reaches the activity after it
        // is destroyed.
        bus.unregister("tab_cutover", tabCutover);
        bus.unregister("permission_dialog", permissionDialog);
        bus.unregister("showWidgetGuide", widgetGuide);
        super.onDestroy();
    }
}
