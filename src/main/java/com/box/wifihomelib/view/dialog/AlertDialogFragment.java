/*
 * Shows a full-width confirm dialog at the bottom of the screen, with a title, a tips line and two
 * button labels taken from an AlertBuilder. show stores the builder as a JSON string in the
 * fragment arguments and keeps the listener in a field. initViews parses the builder back and
 * fills the bound text views. A click on either button calls the listener's matching callback and
 * then dismisses, and onDismiss drops the listener. Because the builder lives in the arguments, it
 * comes back with a recreated fragment, while the listener field does not.
 */
package com.box.wifihomelib.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;

import app.base.common.dialog.BaseDialog;
import app.util.FileUtils;

public class AlertDialogFragment extends BaseDialog {
    /**
     * Null until initViews parses it from the arguments, so isDialogCancelable returns false
     * before the views are set up.
     */
    public AlertBuilder builder;
    public AlertListener listener;
    @BindView(R.id.tv_title)
    public TextView mTitleTv;
    @BindView(R.id.tv_tips)
    public TextView mTipsTv;
    @BindView(R.id.tv_no)
    public TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    public TextView mPositiveTv;

    /**
     * The builder goes into the arguments before showDialog, because initViews reads it from there
     * rather than from a field.
     */
    public static void show(FragmentManager fm, AlertBuilder builder, AlertListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.showDialog(fm);
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        // The listener is null when none was given or after onDismiss cleared it, and the dialog
        // still dismisses in that case.
        if (listener != null) {
            listener.onNegative();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Replaces any existing arguments with a new Bundle that holds only this JSON under
     * "key_builder".
     */
    public void setBuilder(AlertBuilder builder) {
        Bundle bundle = new Bundle();
        // the builder is passed to the dialog as a serialized string argument
        String str = FileUtils.toJson(builder);
        bundle.putString("key_builder", str);
        setArguments(bundle);
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public void initViews(View root) {
        // Depends on setBuilder having set the arguments before the views are created.
        String str = getArguments().getString("key_builder");
        builder = FileUtils.fromJson(str, AlertBuilder.class);
        if (builder != null) {
            // A null or empty string leaves the layout's default text in place, e.g. a builder
            // with only a title keeps the default tips and button labels.
            if (!TextUtils.isEmpty(builder.title)) {
                mTitleTv.setText(builder.title);
            }
            if (!TextUtils.isEmpty(builder.tips)) {
                mTipsTv.setText(builder.tips);
            }
            if (!TextUtils.isEmpty(builder.negativeText)) {
                mNegativeTv.setText(builder.negativeText);
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                mPositiveTv.setText(builder.positiveText);
            }
            // cancelable has no setter and starts as true, so builders made through the chained
            // setters always leave the dialog cancelable.
            setCancelable(builder.cancelable);
        }
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleResId() {
        return R.style.CustomBottomDialogAnim;
    }

    @Override
    public boolean isDialogCancelable() {
        // Also false while builder is null, i.e. before initViews has run.
        return this.builder != null && this.builder.cancelable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener means no callback can reach the caller once the dialog is gone.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * A plain value holder that is turned into JSON; each setter returns this so calls can be
     * chained.
     */
    public static class AlertBuilder {
        public String title;
        public String tips;
        public String negativeText;
        public String positiveText;
        public boolean cancelable = true;

        public AlertBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public AlertBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public AlertBuilder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * The callbacks have empty bodies, so a caller overrides only the one it needs.
     */
    public static class AlertListener {
        public void onPositive() {
        }

        public void onNegative() {
        }
    }

}
