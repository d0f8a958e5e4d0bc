/*
 * Shows the permissions this app lacks (background pop-up, a float-ball permission, overlay window
 * and notifications) and walks the user through granting them in the system settings. initView
 * builds the list in initList, which also creates the adapter and task manager, and only then
 * binds click handlers. A fix request fills pendingQueue, and tryNextPending opens the settings
 * page for the first item still ungranted and sets awaitingReturn. onResume then recounts every
 * item, redraws the header and footer, and either shows the repair dialog or moves on to the next
 * queued item. The shared state is permissionItems, pendingQueue, currentItem, awaitingReturn and
 * unauthorizedCount.
 */
package com.box.wifihomelib.view.widget.permissionrepair.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zenreren.adsdk.utils.JkLogUtils;

import app.core.common.device.DeviceRomChecker;
import app.util.ToastUtils;
import app.util.event.EventLogger;
import app.lib.core.util.adapter.BaseCommonAdapter;
import app.util.SystemUtils;
import app.util.DateFormatUtils;
import app.util.DeviceBrandUtils;
import app.util.SpUtils;
import app.core.main.ui.widget.permission.PermissionChecker;
import app.core.main.ui.widget.permission.adapter.PermissionAdapter;
import app.core.main.ui.widget.permission.model.PermissionItem;
import app.core.main.ui.widget.permission.helper.PermissionManager;
import app.core.main.ui.widget.permission.helper.ClickUtils;
import app.core.main.ui.widget.permission.helper.DeviceChecker;
import app.core.main.ui.widget.permission.dialog.RepairDialog;
import app.core.main.ui.widget.permission.dialog.WarningDialog;
import app.core.main.ui.widget.permission.dialog.RepairTaskManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MobilePermissionRepairActivity extends BaseActivity {
    public static final String TAG = "MobilePermissionRepairA";
    /**
     * SharedPreferences keys. refreshPermissionState writes the first three when an item first
     * turns granted, and writes ALL_SUCCESS_KEY on every refresh.
     */
    public static final String FLOAT_SETTING_KEY = "setting_float_key";
    public static final String STRONG_SPEED_KEY = "strong_speed_key";
    public static final String AUTHORIZATION_SUCCESS_KEY = "is_authorization_success";
    public static final String ALL_SUCCESS_KEY = "mobile_permission_guide_all_success";

    public LinearLayout rootLayout;
    public RelativeLayout headerLayout;
    public TextView successTitle;
    public TextView statusText;
    public TextView countText;
    public TextView hintText;
    public ImageView successIcon;
    public RelativeLayout backLayout;
    public RecyclerView recyclerView;
    /**
     * Built once in buildPermissionItems with only the permissions missing at creation; state 1
     * means not granted and state 2 means granted, and the same item objects are shared by the
     * adapter and pendingQueue.
     */
    public List<PermissionItem> permissionItems;
    public Button fixButton;
    public FrameLayout warningArea;
    public RelativeLayout bottomLayout;
    public RelativeLayout tipLayout;
    public ShimmerLayout shimmerLayout;
    public PermissionAdapter adapter;
    public RepairTaskManager taskManager;
    public long startTime;
    /**
     * Counted up while the list is built, then reset and recounted on every
     * refreshPermissionState.
     */
    public int unauthorizedCount;
    /**
     * Items still to be sent to settings, in visit order; fixPermission clears it at the start of
     * every call.
     */
    public Queue<PermissionItem> pendingQueue = new LinkedList<>();
    /**
     * Item whose settings page was opened last; it is left null once tryNextPending finds nothing
     * more to open.
     */
    public PermissionItem currentItem;
    /**
     * Set when a settings page is opened and cleared by whichever of onResume or
     * updateFooterState(false) reads it first.
     */
    public boolean awaitingReturn;
    public boolean isResumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(findViewById(R.id.e6))
                .statusBarDarkFont(false, 0.2f)
                .init();
    }


    @Override
    public void initView() {
        fixButton = findViewById(R.id.uh);
        successIcon = findViewById(R.id.afl);
        recyclerView = findViewById(R.id.g9);
        warningArea = findViewById(R.id.ui);
        backLayout = findViewById(R.id.gb);
        bottomLayout = findViewById(R.id.uf);
        tipLayout = findViewById(R.id.ug);
        shimmerLayout = findViewById(R.id.fe);
        countText = findViewById(R.id.afh);
        hintText = findViewById(R.id.afi);
        successTitle = findViewById(R.id.afj);
        statusText = findViewById(R.id.afk);
        headerLayout = findViewById(R.id.afg);
        rootLayout = findViewById(R.id.e6);

        // initList must run first: bindClickListeners dereferences the adapter that initList
        // creates.
        initList();
        bindClickListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // taskManager is only created in initList, so the null check covers destruction before
        // that point.
        if (taskManager != null) {
            taskManager.cancel();
            taskManager.detach(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (!isFinishing()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any queued repair task each time the screen comes back to the front.
        if (taskManager != null) {
            taskManager.cancel();
        }
        EventLogger.log("close_guide", (Object) "");
        isResumed = true;
        // Because this refresh runs first, a return with any item still ungranted has
        // awaitingReturn consumed by updateFooterState(false), which shows the repair dialog. The
        // delayed block below therefore runs only when every item is already granted.
        refreshPermissionState();
        if (awaitingReturn) {
            awaitingReturn = false;
            final Context ctx = this;
            // The delay comes from PermissionChecker.getDelayMillis, given whether overlay drawing
            // is allowed, so the re-check waits before reading permission state again.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have finished during the delay.
                    if (isFinishing()) {
                        return;
                    }
                    // The item just visited is now granted: stop if nothing is left; otherwise
                    // open the next pending item, or fall back to the repair dialog when the queue
                    // yields nothing but items are still missing.
                    if (currentItem != null && isPermissionGranted(currentItem.type)) {
                        JkLogUtils.e("KMR","Status_permissionId======"+currentItem.type);
                        if(unauthorizedCount == 0){
                            onQueueEmpty();
                            return;
                        }
                        if (!tryNextPending()) {
                            if(unauthorizedCount == 0){
                                onQueueEmpty();
                            }else { showRepairDialog();}

                        }
                    } else {
                        // The visited item is still ungranted, or there is none: with an empty
                        // queue the repair dialog asks again, otherwise the next queued item is
                        // tried.
                        if (pendingQueue.size() == 0) {
                            showRepairDialog();
                        } else {
                            if (!tryNextPending() && unauthorizedCount == 0) {
                                onQueueEmpty();
                            }
                        }
                    }
                }
            }, PermissionChecker.getDelayMillis(SystemUtils.canDrawOverlays(ctx)));
        }
    }

    /**
     * Maps item types 1–4 to their checks. Any other type, including the 5 handled in
     * openSettingForType, is reported as never granted.
     */
    private boolean isPermissionGranted(int permissionType) {
        if (permissionType == 1) {
            return PermissionChecker.isBackgroundPopupGranted(this);
        }
        if (permissionType == 2) {
            return isSpeedPermissionGranted();
        }
        if (permissionType == 3) {
            return SystemUtils.isFloatGranted(this);
        }
        if (permissionType == 4) {
            return PermissionChecker.getNotificationGranted(this);
        }
        return false;
    }

    /**
     * Polls past items that were granted in the meantime. For example, with a queue of [1, 3, 4]
     * where type 1 is granted, it opens settings for 3 and leaves [4]. It returns false only when
     * the queue runs dry, and currentItem is then null.
     */
    private boolean tryNextPending() {
        currentItem = pendingQueue.poll();
        while (currentItem != null && isPermissionGranted(currentItem.type)) {
            currentItem = pendingQueue.poll();
        }
        if (currentItem == null) {
            return false;
        }
        openSettingForType(currentItem.type);
        return true;
    }

    private void openSettingForType(int permissionType) {
        // Set before leaving, so the next onResume knows it is returning from a settings page.
        awaitingReturn = true;
        int requestCode = PermissionChecker.getRequestCode();
        JkLogUtils.e(TAG, "i2" + permissionType);

        if (permissionType == 1) {
            PermissionChecker.openBackgroundPopupSetting(this, requestCode);
        } else if (permissionType == 2) {
            // The brand is lowercased, so the match ignores case; other brands use the background
            // pop-up page for type 2.
            if ("vivo".equals(DeviceBrandUtils.getBrand().toLowerCase())) {
                PermissionChecker.openVivoSetting(this);
            } else {
                PermissionChecker.openBackgroundPopupSetting(this, requestCode);
            }
        } else if (permissionType == 3) {
            PermissionChecker.openFloatSetting(this, requestCode);
        } else if (permissionType == 4) {
            PermissionChecker.openNotificationSetting(this, requestCode);
        } else if (permissionType == 5) {
            PermissionChecker.openBackgroundPopupSetting(this, requestCode);
        }
        // MobilePermissionRepairGuideActivity is started with the same type right after the
        // settings page is opened.
        MobilePermissionRepairGuideActivity.start(this, permissionType,0);
        JkLogUtils.e("KMR","Displayed","setIsForbidSplash(true)-----");

    }

    private void onQueueEmpty() {
        // No action once no pending permission is left.
    }

    private void bindClickListeners() {
        // Only rows in state 1 start a fix from that row; taps on granted rows do nothing.
        adapter.setOnItemClickListener(new BaseCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseCommonAdapter adapter, View view, int position) {
                PermissionItem item = permissionItems.get(position);
                if (item.state == 1) {
                    fixPermission(item);
                }
                int type=item.type;
            }
        });
        warningArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickUtils.isFastClick reports true within 1000 ms are dropped,
                // so a double tap opens only one dialog.
                if (!ClickUtils.isFastClick(1000L)) {/*防暴击*/
                    JkLogUtils.e("KMR","Dorval:Class name = MobilePermissionRepairActivity ,methodname = onClick ,右侧警告");
                    WarningDialog dialog = new WarningDialog(MobilePermissionRepairActivity.this, false);
                    dialog.show();
                }
            }
        });
        fixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(1000L)) {/*防暴击*/
                    JkLogUtils.e("KMR","Dorval:Class name = MobilePermissionRepairActivity ,methodname = onClick ,一键修复");
                    // Passing null asks fixPermission to queue every ungranted item in list order.
                    fixPermission(null);
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(700L)) {/*防暴击*/
                    onBackPressed();
                }
            }
        });
    }

    private void initList() {
        permissionItems = new ArrayList<>();
        permissionItems.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(permissionItems);
        recyclerView.setAdapter(adapter);
        // When this named switch is on, a WarningDialog is shown as soon as the list is set up.
        if (ClickUtils.isSwitchOn("mobile_pop_normal_permission_guide_dialog")) {
            WarningDialog dialog = new WarningDialog(MobilePermissionRepairActivity.this, true);
            dialog.show();
        }
        // Relies on countText, which initView assigns before calling initList.
        buildPermissionItems();
        taskManager = new RepairTaskManager();
        taskManager.attach(this);
        startTime = System.currentTimeMillis();

    }

    /**
     * On a custom ROM the speed permission counts as granted only when
     * DeviceChecker.checkPermission returns 0. Elsewhere, either PermissionManager being enabled
     * or overlay permission is enough.
     */
    public static boolean isSpeedPermissionGranted() {
        if (DeviceRomChecker.isCustomRom()) {
            return DeviceChecker.checkPermission(SystemUtils.getAppContext()) == 0;
        }
        return PermissionManager.getInstance().isEnabled() || SystemUtils.canDrawOverlays(SystemUtils.getAppContext());
    }

    private void refreshPermissionState() {
        unauthorizedCount = 0;
        for (PermissionItem item : permissionItems) {
            JkLogUtils.e(TAG, "ID_FLOAT-----Status_permissionId----------" + isPermissionGranted(item.type));
            if (isPermissionGranted(item.type)) {
                // The preferences are written only on the change from ungranted to granted, not on
                // every refresh. Types 2 and 4 write nothing.
                if (item.state != 2) {
                    if (item.type == 1) {
                        SpUtils.putBoolean(FLOAT_SETTING_KEY, true);
                    } else if (item.type == 2) {

                    } else if (item.type == 3) {
                        SpUtils.putBoolean(STRONG_SPEED_KEY, true);
                        SpUtils.putBoolean(AUTHORIZATION_SUCCESS_KEY, true);
                    }
                }
                item.state = 2;
            } else {
                item.state = 1;
                unauthorizedCount++;
            }
        }
        adapter.notifyDataSetChanged();
        countText.setText("" + unauthorizedCount);
        // The footer, button and ALL_SUCCESS_KEY all follow the fresh count. For example, a count
        // of 0 hides the bottom bar, disables the fix button and stores true.
        if (unauthorizedCount > 0) {
            fixButton.setEnabled(true);
            bottomLayout.setVisibility(View.VISIBLE);
            updateFooterState(false);
            SpUtils.putBoolean(ALL_SUCCESS_KEY, false);
        } else {
            fixButton.setEnabled(false);
            bottomLayout.setVisibility(View.GONE);
            updateFooterState(true);
            SpUtils.putBoolean(ALL_SUCCESS_KEY, true);
        }
    }

    /**
     * Adds items in the order 1, 2, 3, 4, which is also the order a null fixPermission queues them
     * in. Type 2 is never offered on the xiaomi brand.
     */
    private void buildPermissionItems() {
        if (!PermissionChecker.isBackgroundPopupGranted(this)) {
            PermissionItem item = new PermissionItem();
            item.type = 1;
            item.description = "实时监控，优化后台进程";
            item.title = "需开启后台弹出权限";
            item.iconRes = R.drawable.v7;
            item.state=1;
            permissionItems.add(item);
            unauthorizedCount++;
        }
        //悬浮球权限(非小米权限)
        if (!"xiaomi".equals(DeviceBrandUtils.getBrand().toLowerCase())) {
            if (!PermissionChecker.isFloatBallGranted(this)) {
                PermissionItem item = new PermissionItem();
                item.type = 2;
                item.description = "悬浮球点击受限";
                item.title = "修复后才能点击且进行清理";
                item.iconRes = R.drawable.v8;
                item.state=1;
                permissionItems.add(item);
                unauthorizedCount++;
            }
        }
        if (!SystemUtils.isFloatGranted(this)) {
            PermissionItem item = new PermissionItem();
            item.type = 3;
            item.description = "悬浮球只在桌面显示";
            item.title = "悬浮窗提醒只在桌面上显示";
            item.iconRes = R.drawable.v9;
            item.state=1;
            permissionItems.add(item);
            unauthorizedCount++;
        }
        if (!PermissionChecker.getNotificationGranted(this)) { //通知栏权限
            JkLogUtils.e("KMR","Dorval:Class name = MobilePermissionRepairActivity ,methodname = generateData ,没有通知权限");
            PermissionItem item = new PermissionItem();
            item.type = 4;
            item.description = "清理提醒失效";
            item.title = "修复后才能收到通知栏提醒";
            item.iconRes = R.drawable.v_;
            item.state=1;
            permissionItems.add(item);
            unauthorizedCount++;
        }
        countText.setText("" + unauthorizedCount);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFooterState(boolean allGranted) {
        // On API 26 and above, when DateFormatUtils.isSameDay says the stored request_add_widget
        // value is not the same day, a widget-add request is posted 800 ms later.
        if (allGranted) {//你已完成修修复 所有权限
            successIcon.setVisibility(View.VISIBLE);
            successTitle.setVisibility(View.INVISIBLE);
            if (headerLayout != null)
                headerLayout.setBackground(getResources().getDrawable(R.drawable.ge_));
            rootLayout.setBackground(getResources().getDrawable(R.drawable.ge_));
            statusText.setText("非常棒，权限都已经开启成功了!");
            countText.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                if (!DateFormatUtils.isSameDay(SpUtils.getString("request_add_widget"))){
                    hintText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemUtils.requestAddWidget(MobilePermissionRepairActivity.this,"widget_show_in_permiss_request");
                        }
                    },800);
                }
            }

            EventLogger.log("permiss_has_opened_all", (Object) "");

        } else {//需开启权限
            if (headerLayout != null)
                headerLayout.setBackground(getResources().getDrawable(R.drawable.ge));
            rootLayout.setBackground(getResources().getDrawable(R.drawable.ge));
            successIcon.setVisibility(View.INVISIBLE);
            successTitle.setVisibility(View.VISIBLE);
            statusText.setText("需开启相应权限，才能修复");
            countText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            // A return from settings with permissions still missing re-offers the repair dialog
            // once, because the flag is cleared here.
            if (awaitingReturn) {
                awaitingReturn = false;
                showRepairDialog();
            }
        }
    }

    /**
     * Confirming restarts a full fix with all ungranted items. Any exception while building or
     * showing the dialog is printed and swallowed, so the activity keeps running.
     */
    private void showRepairDialog() {
        try {
            RepairDialog dialog = new RepairDialog(this, new RepairDialog.RepairDialogCallback() {
                @Override
                public void onConfirm() {
                    fixPermission(null);
                }

                @Override
                public void onClose() {
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a tapped item, that item is queued first, then the items from its index to the end,
     * then from the start; contains stops duplicates. For example, with all of [1, 2, 3, 4]
     * ungranted, tapping 3 gives [3, 4, 1, 2], and tapping 4 gives [4, 1, 2, 3]. Granted items met
     * on the way are marked state 2.
     */
    public void fixPermission(PermissionItem tiem) {

        /**
         * 如果权限已经开启，设置权限为开启，并,勾上版面
         * 如果 当前权限为关闭，添加当前权限之后所有权限至队列
         */
        pendingQueue.clear();
        if (tiem == null) {
            JkLogUtils.e(TAG, "权限个数" + permissionItems.size());
            for (PermissionItem itemEntry : permissionItems) {
                JkLogUtils.e(TAG, "权限类型" + itemEntry.type);
                if (isPermissionGranted(itemEntry.type)) {
                    itemEntry.state = 2;
                } else {
                    if (!pendingQueue.contains(itemEntry)) {
                        JkLogUtils.e(TAG, "跳转页面" + itemEntry.type);
                        pendingQueue.offer(itemEntry);
                    }
                }
            }
        } else {
            // A tapped item that is already granted queues nothing, so the empty-queue branch
            // below shows the toast and finishes.
            if (isPermissionGranted(tiem.type)) {//同意了，
            } else {
                pendingQueue.offer(tiem);
                int index = permissionItems.indexOf(tiem);
                if (index == permissionItems.size() - 1) {
                    index = 0;
                }
                for (int i = index; i < permissionItems.size(); i++) {
                    PermissionItem itemEntry = permissionItems.get(i);
                    if (isPermissionGranted(itemEntry.type)) {
                        itemEntry.state = 2;
                    } else {
                        if (!pendingQueue.contains(itemEntry)) {
                            pendingQueue.offer(itemEntry);
                        }

                    }
                }
                for (int i = 0; i < permissionItems.size(); i++) {
                    PermissionItem itemEntry = permissionItems.get(i);
                    if (isPermissionGranted(itemEntry.type)) {
                        itemEntry.state = 2;
                    } else {
                        if (!pendingQueue.contains(itemEntry)) {
                            pendingQueue.offer(itemEntry);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // An empty queue means nothing needed opening: the user gets a long toast and the screen
        // closes.
        if (pendingQueue.size() == 0) {//已经开启了全部权限
            ToastUtils.show("您已经完全修复所有权限，请放心使用。", Toast.LENGTH_LONG);
            finish();
        }else if (!tryNextPending()) {
            onQueueEmpty();
        }
    }
}
