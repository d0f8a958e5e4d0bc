/*
 * Collects feedback made of a problem text, a contact detail, a spinner type and screenshots.
 * Adding a screenshot asks for storage permission and opens an image picker. The returned Uri is
 * processed on a worker thread by saveScreenshot, which re-encodes the image to JPEG and keeps it
 * only when it is under 2 MB. Kept paths go into screenshotPaths and are posted to the main thread
 * for the adapter, while removals drop the path and delete the file on the worker. Submitting
 * checks the fields and the network, then shows a success toast and finishes after delays.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.ScreenshotAdapter;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.entity.ThreadFactoryBuilder;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.util.FileSizeFormatter;
import app.lib.core.util.NetworkUtils;
import app.util.StatusBarHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.UserManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity implements ScreenshotAdapter.OnScreenshotListener {

    @BindView(3214)
    public TextView mEtContactDetails;
    @BindView(3215)
    public TextView mEtProblem;
    @BindView(4416)
    public CommonHeaderView mHeaderView;
    @BindView(4296)
    public RecyclerView mRecyclerView;
    @BindView(4348)
    public Spinner mSpinner;
    @BindView(4757)
    public TextView mTvScreenshot;

    /**
     * Position of the chosen feedback type, updated by the spinner listener.
     */
    public int selectedTypeIndex;
    public ScreenshotAdapter screenshotAdapter;
    /**
     * Key and value are both the destination path. The key rejects duplicates, and the values are
     * what joinScreenshotPaths concatenates.
     */
    public Map<String, String> screenshotPaths = new ArrayMap<>();
    /**
     * Created lazily on the first copy. Until then it is null, so deleteScreenshotFile does
     * nothing.
     */
    public ExecutorService copyExecutor;
    /**
     * Main-looper handler that hands results from the worker thread to the UI.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * 保存截图并进行尺寸检查
     */
    public void saveScreenshot(Uri uri) {
        try {
            String realPath = FileSizeFormatter.getPath(this, uri);
            // A Uri that resolves to an empty path is silently ignored.
            if (!TextUtils.isEmpty(realPath)) {
                File src = new File(realPath);
                // The destination directory is the external storage root, replaced by getObbDir
                // when that is non-null. The source file name is kept, e.g. IMG_1.png becomes
                // <dir>/IMG_1.png even though the content is JPEG.
                String dstPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (getObbDir() != null) {
                    dstPath = getObbDir().getAbsolutePath();
                }
                dstPath = dstPath + File.separator + src.getName();
                // Duplicates are matched by destination path, so same-named files from different
                // folders count as one.
                if (screenshotPaths.containsKey(dstPath)) {
                    ToastUtils.show(R.string.screenshot_exists);
                } else {
                    Bitmap bitmap = FileSizeFormatter.decodeBitmap(realPath);
                    if (bitmap == null) {
                        ToastUtils.show(R.string.screenshot_format);
                    } else {
                        // Written as JPEG at quality 80.
                        FileSizeFormatter.saveBitmap(bitmap, dstPath, 80, Bitmap.CompressFormat.JPEG);
                        File dst = new File(dstPath);
                        // The limit is 2*1024*1024 = 2097152 bytes. A file of exactly that size or
                        // larger is deleted and rejected.
                        if (dst.length() >= 2 * 1024 * 1024) {
                            FileSizeFormatter.delete(dst);
                            ToastUtils.show(R.string.screenshot_size);
                        } else {
                            screenshotPaths.put(dstPath, dstPath);
                            // This runs on the worker thread, so the view update is posted to the
                            // main thread.
                            postScreenshotAdded(dstPath);
                            onScreenshotSaved(dstPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onScreenshotSaved(String path) {
    }

    private void copyScreenshot(final Uri uri) {
        if (copyExecutor == null) {
            ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder();
            threadFactoryBuilder.setNameFormat("copy-pool-%d");
            // With zero core threads, no upper bound and a SynchronousQueue, each task goes
            // straight to an idle thread or a new one. Idle threads end after 60 s.
            copyExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    threadFactoryBuilder.build());
        }
        copyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                saveScreenshot(uri);
            }
        });
    }

    private void deleteScreenshotFile(final String path) {
        if (copyExecutor != null) {
            copyExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    FileSizeFormatter.delete(new File(path));
                }
            });
        }
    }

    private void postScreenshotAdded(final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                addScreenshotView(path);
            }
        });
    }

    private void pickImage() {

        //获取sd卡的权限
        RxPermissions mRxPermissions = new RxPermissions(this);
        // The permission subscription is handed to addListener. The picker opens only when
        // permission is granted, and a denial does nothing.
        addListener(mRxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Request code 999 is matched in onActivityResult.
                    FeedbackActivity.this.startActivityForResult(intent, 999);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled pick or null data is ignored.
        if (-1 == resultCode) {
            if (999 == requestCode && data != null) {
                copyScreenshot(data.getData());
            }
        }
    }

    private String joinScreenshotPaths() {
        // Joins the paths with commas and no trailing comma, e.g. "a.jpg,b.jpg".
        Iterator<String> iterator = screenshotPaths.values().iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private void submitFeedback() {
        // Returns silently when UserManager reports it is not available.
        if (!UserManager.getInstance().isAvailable()) {
            return;
        }
        String text_1 = mEtProblem.getText().toString();
        String text_2 = mEtContactDetails.getText().toString();
        // The problem text must be non-blank and at most 500 characters, and the contact must be
        // non-blank. Only the first failing check shows its toast.
        if (TextUtils.isEmpty(text_1) || TextUtils.isEmpty(text_1.trim())) {
            ToastUtils.show(R.string.plz_input_feedback);
        } else if (text_1.length() > 500) {
            ToastUtils.show(R.string.size_over_500);
        } else if (TextUtils.isEmpty(text_2) || TextUtils.isEmpty(text_2.trim())) {
            ToastUtils.show(R.string.plz_input_contact_details);
        } else {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(R.string.network_error);
                return;
            }
            if (mEtContactDetails != null) {
                // The success toast comes after 500 ms, and finish after another 500 ms.
                mEtContactDetails.postDelayed(()->{
                    ToastUtils.show(R.string.feedback_success);
                    mEtContactDetails.postDelayed(this::finish, 500);
                }, 500);
            }
        }
    }

    private void updateScreenshotCount() {
        int screenshotN = screenshotAdapter.getScreenshotCount();
        // Shows the current count against a fixed maximum of 3.
        mTvScreenshot.setText(getString(R.string.screenshot_current, screenshotN, 3));
    }

    @OnClick(3130)
    public void onClick(View view) {
        submitFeedback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (copyExecutor != null) {
            // Shutdown lets queued copies finish but accepts no new ones. Nulling the field makes
            // deleteScreenshotFile a no-op from then on.
            copyExecutor.shutdown();
            copyExecutor = null;
        }
        // Drops pending posts so addScreenshotView does not run after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        StatusBarUtils.setColor(this, 0, 0);
        StatusBarUtils.setLightMode(this);
        StatusBarHelper.fitHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.HeaderIconListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });

        // Spinner entries come from the feedback_type string array.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_feedback_select, getResources().getStringArray(R.array.feedback_type));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(arrayAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinner.setPopupBackgroundResource(R.drawable.bg_feedback_input);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The adapter starts empty, and this activity receives its add and remove callbacks.
        screenshotAdapter = new ScreenshotAdapter(this, new ArrayList<String>());
        screenshotAdapter.setOnScreenshotListener(this);
        mRecyclerView.setAdapter(screenshotAdapter);
    }

    public void addScreenshotView(String path) {
        screenshotAdapter.addScreenshot(path);
        updateScreenshotCount();
    }

    @Override
    public void onAddScreenshotClick() {
        pickImage();
    }

    @Override
    public void onScreenshotRemoved(String path) {
        // Removes the path first so a re-pick of the same file is no longer seen as a duplicate,
        // then deletes the file on the worker.
        screenshotPaths.remove(path);
        deleteScreenshotFile(path);
        updateScreenshotCount();
    }

    public static void startFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
