/*
 * Gives all dialogs one shape: subclasses supply the layout and may override width, gravity,
 * animation and cancelability, and the base applies them. The view is built in onCreateView with
 * ButterKnife bound. The window settings wait for onStart, when the dialog window exists. The
 * binding is released in onDestroyView.
 */
package app.base.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base dialog: a DialogFragment with no title on a transparent window. It inflates getLayoutId(),
 * binds ButterKnife and calls initViews(View); the window takes getWidth(), getGravity() and the
 * animation style getStyleResId().
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; null while no view exists.
     */
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void initViews(View root) {
    }

    /**
     * Wraps content by default; subclasses may return a pixel size or MATCH_PARENT.
     */
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /** Window animation style; 0 keeps the default. */
    public int getStyleResId() {
        return 0;
    }

    public boolean isDialogCancelable() {
        return true;
    }

    /** Shows the dialog, also after the host saved its state. */
    public void showDialog(FragmentManager manager) {
        // Tagged by the class's simple name, and each call adds a new instance; with the
        // state-loss commit, a dialog shown after the host saved its state is not restored with
        // it.
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is set, so it is done on the new
        // dialog here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so a subclass's answer may change between shows.
        setCancelable(isDialogCancelable());
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The window is transparent so that only the layout's own background shows around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getWidth();
            // Height always wraps content; subclasses can change only the width.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = getGravity();
            if (getStyleResId() != 0) {
                lp.windowAnimations = getStyleResId();
            }
            // The changed attributes take effect only once they are set back on the window.
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
