/*
 * Builds the title-less permission warning dialog in one of two closing modes, chosen by
 * withButton.
 */
package app.core.main.ui.widget.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.box.wifihomelib.R;

/**
 * Tells why the listed permissions are needed. The repair screens show it on their own when the
 * config switch asks for it (withButton true: it waits for "知道了") and when the warning sign is
 * tapped (the older screen: false, a tap outside closes it).
 */
public class WarningDialog extends Dialog {

    public WarningDialog(Activity activity, boolean withButton) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_warning);
        View button = findViewById(R.id.btn_warning_ok);
        // With the button the dialog closes only through the button or back, because touch-outside
        // is turned off. Without it, a tap outside or back closes it.
        button.setVisibility(withButton ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(!withButton);
    }
}
