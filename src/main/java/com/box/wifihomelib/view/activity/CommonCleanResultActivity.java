/*
 * Shows the result screen after a clean. It reads the freed size and an ad description from the
 * intent, then adds a CommonCleanResultFragment with an entry animation into fl_result. The title
 * includes the formatted size when the size is above 0; otherwise it uses a generic completed
 * title. launch finishes the calling activity unless its simple class name is MainActivity, and
 * every finish of this screen first starts NativeAdWithFullScreenActivity.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.fragment.CommonCleanResultFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.util.FileSizeFormatter;
import shared.core.common.feature.scene.AdSceneFactory;

public class CommonCleanResultActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public CommonHeaderView mCommonHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_clean_result;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        // A missing size defaults to 0, which selects the generic title below.
        long cleanSize = getIntent().getLongExtra("intent_key_clean_size", 0);
        String nativeAdDesc = getIntent().getStringExtra("intent_key_native_ad_desc");
        mCommonHeaderView.setOnIconClickListener(new BackIconClickListener());
        String subtitle = getString(R.string.clean_result_completed_subtitle);
        // For example, 0 bytes gives clean_result_completed_title, while any positive size is
        // formatted into main_clean_result_title and parsed as HTML.
        CharSequence title = cleanSize > 0 ? Html.fromHtml(getString(R.string.main_clean_result_title, FileSizeFormatter.format(cleanSize))) : getString(R.string.clean_result_completed_title);
        // Uses add rather than replace; commitAllowingStateLoss avoids an exception when state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result,
                        CommonCleanResultFragment.newInstanceWithToolbar(title,
                                subtitle, "清理完成",
                                AdSceneFactory.createAdScene(nativeAdDesc))).commitAllowingStateLoss();
    }

    @Override
    public View getStatusBarView() {
        return mCommonHeaderView;
    }

    public class BackIconClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View v) {
            super.onIconClick(v);
            finish();

        }
    }

    public static void launch(Activity activity, long cleanedSize, String nativeAdDesc) {
        Intent intent = new Intent(activity, CommonCleanResultActivity.class);
        intent.putExtra("intent_key_clean_size", cleanedSize);
        intent.putExtra("intent_key_native_ad_desc", nativeAdDesc);
        activity.startActivity(intent);
        // The comparison is on the simple class name, so any activity named MainActivity stays
        // open and all others close after starting this screen.
        if (!activity.getClass().getSimpleName().equals("MainActivity"))
            activity.finish();
    }

    @Override
    public void finish() {
        // Starts the full-screen native ad screen with 0 before closing, so the back icon and any
        // other finish path both lead there.
        NativeAdWithFullScreenActivity.start(this, 0);
        super.finish();
    }
}
