/*
 * Lists the device permissions found missing at launch and helps the user grant them one settings
 * page at a time. Each list entry carries a type code from 1 to 4 and a status, 1 for missing and
 * 2 for granted. A tap on an entry or on fix-all fills pendingQueue and opens the settings page of
 * its first still-missing entry, along with a guide screen. On every resume,
 * refreshPermissionState re-checks each entry, updates the count, header and stored all-granted
 * flag, and offers a retry dialog after a settings visit that left something missing.
 */
package com.box.wifihomelib.view.widget.permissionrepair;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.BaseActivity;
import com.box.wifihomelib.view.widget.ShimmerLayout;
import com.box.wifihomelib.view.widget.permissionrepair.view.MobilePermissionRepairGuideActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.util.ToastUtils;
import app.lib.core.util.adapter.BaseCommonAdapter;
import app.util.event.EventLogger;
import app.util.SystemUtils;
import app.util.DateFormatUtils;
import app.util.SpUtils;
import app.core.main.ui.widget.permission.PermissionChecker;
import app.core.main.ui.widget.permission.adapter.PermissionAdapter;
import app.core.main.ui.widget.permission.model.PermissionItem;
import app.core.main.ui.widget.permission.helper.ClickUtils;
import app.core.main.ui.widget.permission.dialog.RepairDialog;
import app.core.main.ui.widget.permission.dialog.WarningDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NewMobilePermissionRepairActivity extends BaseActivity {
    public static final String TAG = "NewMobilePermissionRepairActivity";
    public static final String SETTING_FLOAT_KEY = "setting_float_key";
    public static final String STRONG_SPEED_KEY = "strong_speed_key";
    public static final String AUTHORIZATION_SUCCESS_KEY = "is_authorization_success";
    /**
     * Written in refreshPermissionState: true when no listed permission is missing, false
     * otherwise.
     */
    public static final String ALL_SUCCESS_KEY = "mobile_permission_guide_all_success";
    public Button fixAllButton;
    public ImageView successImage;
    public RecyclerView recyclerView;
    public FrameLayout warningLayout;
    public TextView countText;
    public TextView countUnitText;
    public TextView hintText;
    public TextView statusText;
    public PermissionAdapter adapter;
    public List<PermissionItem> permissionItems;
    /**
     * Entries still to open, in the order openPermission chose; every openPermission call clears
     * and rebuilds it.
     */
    public Queue<PermissionItem> pendingQueue = new LinkedList<>();
    /**
     * Count of listed permissions still missing. loadPermissionItems adds to it, and
     * refreshPermissionState recounts it from zero.
     */
    public int permissionCount;
    /**
     * The entry whose settings page was opened last; the retry dialog hands it back to
     * openPermission.
     */
    public PermissionItem currentItem;
    /**
     * Set when a settings page opens and cleared in updateStatus, so the retry dialog shows once
     * per visit that ends with a permission still missing.
     */
    public boolean openedSetting;
    public RelativeLayout backLayout;
    public RelativeLayout fixAllLayout;
    public RelativeLayout bottomLayout;
    public ShimmerLayout shimmerLayout;
    public long startTime;
    public RelativeLayout rootLayout;
    public LinearLayout titleBar;
    public boolean refreshed = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The title bar given here is the same view that initView stores in titleBar;
        // statusBarDarkFont(false, ...) asks for light status bar icons.
        immersionBar.titleBar(findViewById(R.id.e6)).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        fixAllButton = (Button) findViewById(R.id.uh);
        successImage = (ImageView) findViewById(R.id.afl);
        recyclerView = (RecyclerView) findViewById(R.id.g9);
        warningLayout = (FrameLayout) findViewById(R.id.ui);
        backLayout = (RelativeLayout) findViewById(R.id.gb);
        fixAllLayout = (RelativeLayout) findViewById(R.id.uf);
        bottomLayout = (RelativeLayout) findViewById(R.id.ug);
        shimmerLayout = (ShimmerLayout) findViewById(R.id.fe);
        countText = (TextView) findViewById(R.id.afh);
        countUnitText = (TextView) findViewById(R.id.afi);
        hintText = (TextView) findViewById(R.id.afj);
        statusText = (TextView) findViewById(R.id.afk);
        rootLayout = (RelativeLayout) findViewById(R.id.afg);
        titleBar = (LinearLayout) findViewById(R.id.e6);
        // Views are bound first because loadPermissionItems writes countText. Listeners come after
        // because they register on the adapter created here.
        initRecyclerView();
        initListeners();
        // The warning dialog opens at launch only when this config switch is on; tapping the
        // warning area opens it at any time.
        if (ClickUtils.isConfigEnabled("mobile_pop_normal_permission_guide_dialog")) {
            showTipsDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.onEvent("close_guide", (Object) "");

        // Statuses are re-read on each resume because permissions may have changed on a settings
        // page meanwhile; this path also brings up the retry dialog.
        refreshPermissionState();
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new BaseCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseCommonAdapter adapter, View view, int position) {
                PermissionItem item = permissionItems.get(position);
                // Only missing entries (status 1) respond; entries marked 2 ignore taps.
                if (item.status == 1) {
                    openPermission(item);
                }
            }
        });


        warningLayout.setOnClickListener(v -> {
            // Taps that ClickUtils.isFastClick reports within the window (1000 ms here, 700 ms for
            // back) are ignored.
            if (ClickUtils.isFastClick(1000)) return;
            showTipsDialog();
        });
        fixAllButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(1000)) {
                return;
            }
            // Passing null makes openPermission queue every missing entry in list order.
            openPermission(null);
        });
        backLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(700)) {
                return;
            }
            onBackPressed();
        });
    }




    private void showTipsDialog() {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.show();
    }

    public void openPermission(PermissionItem permission) {
        // Each call starts from an empty queue, so entries left over from an earlier run are
        // dropped.
        pendingQueue.clear();
        // A null or already granted item means fix all, in list order.
        if (permission == null || isPermissionGranted(permission.type)) {
            JkLogUtils.e(TAG, "权限个数" + permissionItems.size());
            // Granted entries are marked 2 and skipped; each missing entry is queued once.
            for (PermissionItem item : permissionItems) {
                JkLogUtils.e(TAG, "权限类型" + item.type);
                if (isPermissionGranted(item.type)) {
                    item.status = 2;
                    continue;
                }
                if (!pendingQueue.contains(item)) {
                    JkLogUtils.e(TAG, "跳转页面" + item.type);
                    pendingQueue.offer(item);
                }
            }
        } else {
            if (!isPermissionGranted(permission.type)) {
                JkLogUtils.e(TAG, "打开对应权限1");
                // Queue the chosen item first, then the remaining ones after it, then wrap around
                pendingQueue.offer(permission);
                // With entries of types 1, 2, 3, 4 and a tap on type 3, the chosen entry goes
                // first, the loop from its index adds 4, and the wrap-around adds 1 and 2, giving
                // 3, 4, 1, 2. When the chosen entry is last, the start resets to 0, and the first
                // loop alone covers the whole list.
                int startIndex = permissionItems.indexOf(permission);
                if (startIndex == permissionItems.size() - 1) {
                    startIndex = 0;
                }
                for (int i = startIndex; i < permissionItems.size(); i++) {
                    PermissionItem item = permissionItems.get(i);
                    if (isPermissionGranted(item.type)) {
                        item.status = 2;
                        continue;
                    }
                    // The contains check stops the chosen entry, already queued, from being added
                    // again.
                    if (!pendingQueue.contains(item)) {
                        pendingQueue.offer(item);
                        JkLogUtils.e(TAG, "打开对应权限2");
                    }
                }
                for (int i = 0; i < permissionItems.size(); i++) {
                    PermissionItem item = permissionItems.get(i);
                    if (isPermissionGranted(item.type)) {
                        item.status = 2;
                        continue;
                    }
                    if (!pendingQueue.contains(item)) {
                        pendingQueue.offer(item);
                        JkLogUtils.e(TAG, "打开对应权限3");
                    }
                }
            }
        }
        // Redraws the rows so the status 2 marks set above appear.
        adapter.notifyDataSetChanged();
        // An empty queue means nothing is missing, so a toast shows and the screen closes;
        // otherwise the head of the queue is opened.
        if (pendingQueue.size() == 0) {
            ToastUtils.showToast("您已经完全修复所有权限，请放心使用。", Toast.LENGTH_LONG);
            finish();
        } else {
            openNextPending();
        }
    }


    /**
     * Skips any entry granted since it was queued and opens the first one still missing, returning
     * true, or returns false when the queue runs out. One entry is opened per call; the rest stay
     * queued until the next openPermission clears them.
     */
    private boolean openNextPending() {
        currentItem = pendingQueue.poll();
        while (currentItem != null && isPermissionGranted(currentItem.type)) {
            currentItem = pendingQueue.poll();
        }
        if (currentItem != null) {
            openPermissionSetting(currentItem.type);
            return true;
        }
        return false;
    }

    private void openPermissionSetting(int type) {
        JkLogUtils.e(TAG, "权限的对应ID" + type);
        // Set before leaving for settings, so the next resume with a permission still missing
        // shows the retry dialog.
        openedSetting = true;
        int romType = PermissionChecker.getRomType();
        JkLogUtils.e(TAG, "i2" + type);
        // Types 1 to 5 each select one PermissionChecker opener, given this activity and the rom
        // type. Any other type opens no settings page, but the guide screen below still starts.
        if (type == 1) {
            PermissionChecker.openBackgroundPopupSetting(this, romType);
        } else if (type == 2) {
            PermissionChecker.openFloatBallSetting(this, romType);
        } else if (type == 3) {
            PermissionChecker.openUsageStatsSetting(this, romType);
        } else if (type == 4) {
            PermissionChecker.openNotificationSetting(this, romType);
        } else if (type == 5) {
            PermissionChecker.openOverlaySetting(this, romType);
        }
        MobilePermissionRepairGuideActivity.start(this, type, 0);

    }


    /**
     * Maps each type code to its PermissionChecker test. An unknown type counts as not granted, so
     * an entry with it would stay missing and be queued on every pass.
     */
    private boolean isPermissionGranted(int type) {
        if (type == 2) {
            return PermissionChecker.hasFloatBallPermission(this);
        } else if (type == 1) {
            return PermissionChecker.hasBackgroundPopupPermission(this);
        } else if (type == 4) {
            return PermissionChecker.hasNotificationPermission(this);
        } else if (type == 3) {
            return PermissionChecker.hasUsageStatsPermission(this);
        } else if (type == 5) {
            return PermissionChecker.hasOverlayPermission(this);
        }
        return false;
    }

    private void initRecyclerView() {
        // The list is built first because the adapter is constructed from it.
        loadPermissionItems();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(permissionItems);
        recyclerView.setAdapter(adapter);
        startTime = System.currentTimeMillis();
    }






    private void refreshPermissionState() {
        // Counting restarts at zero so the number matches the entries missing now; e.g. three
        // listed entries with one granted since launch give 2. Granted entries stay listed with
        // status 2 rather than being removed.
        permissionCount = 0;
        if (permissionItems != null && permissionItems.size() > 0) {
            for (PermissionItem item : permissionItems) {
                if (isPermissionGranted(item.type)) {
                    item.status = 2;
                } else {
                    item.status = 1;
                    permissionCount++;
                }
            }
        }
        adapter.notifyDataSetChanged();
        countText.setText("" + permissionCount);
        // Any missing entry enables fix-all and shows the warning header. None disables and hides
        // the fix-all area and shows the success header.
        if (permissionCount > 0) {
            fixAllButton.setEnabled(true);
            fixAllLayout.setVisibility(View.VISIBLE);
            updateStatus(false);
            SpUtils.putBoolean(ALL_SUCCESS_KEY, false);
        } else {
            fixAllButton.setEnabled(false);
            fixAllLayout.setVisibility(View.GONE);
            updateStatus(true);
            SpUtils.putBoolean(ALL_SUCCESS_KEY, true);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateStatus(boolean success) {
        if (success) {
            successImage.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            if (rootLayout != null) {
                rootLayout.setBackground(getResources().getDrawable(R.drawable.ge_));
            }
            titleBar.setBackground(getResources().getDrawable(R.drawable.ge_));
            statusText.setText("非常棒，权限都已经开启成功了!");
            countText.setVisibility(View.INVISIBLE);
            countUnitText.setVisibility(View.INVISIBLE);
            // On API 26 and later, a widget request is scheduled 800 ms later unless the date
            // stored under request_add_widget is today; nothing in this method writes that date.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&&!DateFormatUtils.isToday(SpUtils.getString("request_add_widget"))){
                countUnitText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.requestAddWidget(NewMobilePermissionRepairActivity.this, "widget_show_in_permiss_request");
                    }
                }, 800);

            }
            // Runs on every refresh that finds everything granted, so each such resume logs the
            // event again.
            EventLogger.onEvent("permiss_has_opened_all", (Object) "");

        } else {
            if (rootLayout != null) {
                rootLayout.setBackground(getResources().getDrawable(R.drawable.ge));
            }
            titleBar.setBackground(getResources().getDrawable(R.drawable.ge));
            successImage.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.VISIBLE);
            statusText.setText("需开启相应权限，才能修复");
            countText.setVisibility(View.VISIBLE);
            countUnitText.setVisibility(View.VISIBLE);
            // Returned from a settings page without granting: offer to retry
            if (openedSetting) {
                // Cleared before the dialog shows, so a later resume without another settings
                // visit brings no second dialog.
                openedSetting = false;
                showGuideDialog();
            }
        }
    }

    private void showGuideDialog() {
        try {

            // Confirm reruns openPermission with the last opened entry. If that entry has been
            // granted by then, openPermission falls back to queueing every missing entry. Close
            // does nothing.
            RepairDialog mobileRepairGuideDialog = new RepairDialog(this, new RepairDialog.RepairDialogCallback() {
                @Override
                public void onConfirm() {
                    openPermission(currentItem);
                }

                @Override
                public void onClose() {

                }
            });
            mobileRepairGuideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPermissionItems() {

        // Only permissions missing at this moment get an entry, in type order 1, 2, 3, 4. A
        // permission granted at launch never appears, and no later code adds entries.
        permissionItems = new ArrayList<>();
        permissionItems.clear();

        if (!PermissionChecker.hasBackgroundPopupPermission(this)) {
            PermissionItem item = new PermissionItem();
            item.type = 1;
            item.title = "实时监控，优化后台进程";
            item.desc = "需开启后台弹出权限";
            item.iconRes = R.drawable.v7;
            // Every entry starts as status 1 and raises permissionCount by one.
            item.status = 1;
            permissionItems.add(item);
            permissionCount++;
        }


        if (!PermissionChecker.hasFloatBallPermission(this)) {
            PermissionItem item = new PermissionItem();
            item.type = 2;
            item.title = "悬浮球点击受限";
            item.desc = "修复后才能点击且进行清理";
            item.iconRes = R.drawable.v8;
            item.status = 1;
            permissionItems.add(item);
            permissionCount++;
        }


        if (!PermissionChecker.hasUsageStatsPermission(this)) {
            PermissionItem item = new PermissionItem();
            item.type = 3;
            item.title = "使用情况访问权限";
            item.desc = "允许访问使用记录";
            item.iconRes = R.drawable.v9;
            item.status = 1;
            permissionItems.add(item);
            permissionCount++;
        }


        if (!PermissionChecker.hasNotificationPermission(this)) {
            JkLogUtils.e("JRD", "Jordan:Class name = MobilePermissionRepairActivity ,methodname = generateData ,没有通知权限");
            PermissionItem item = new PermissionItem();
            item.type = 4;
            item.title = "清理提醒失效";
            item.desc = "需要开启允许通知权限";
            item.iconRes = R.drawable.v_;
            item.status = 1;
            permissionItems.add(item);
            permissionCount++;
        }

        // countText is already bound here, because initView calls initRecyclerView only after all
        // its findViewById calls.
        countText.setText("" + permissionCount);
    }
}
