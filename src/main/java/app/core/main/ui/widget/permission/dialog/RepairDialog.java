/*
 * Shows a title-less dialog whose two buttons each close it first and then report the choice to
 * the RepairDialogCallback: the confirm button calls onConfirm and the close button calls onClose.
 */
package app.core.main.ui.widget.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.box.wifihomelib.R;

/**
 * Asked when the user comes back from a settings page with permissions still missing: "continue
 * repairing" (onConfirm) or close (onClose).
 */
public class RepairDialog extends Dialog {

    public interface RepairDialogCallback {
        void onConfirm();

        void onClose();
    }

    /**
     * The layout is set in the constructor, so both buttons exist as soon as the dialog is built.
     * The callback must not be null, because every click calls it.
     */
    public RepairDialog(Activity activity, RepairDialogCallback callback) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_repair);
        findViewById(R.id.btn_repair_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
        findViewById(R.id.btn_repair_close).setOnClickListener(v -> {
            dismiss();
            callback.onClose();
        });
    }
}
