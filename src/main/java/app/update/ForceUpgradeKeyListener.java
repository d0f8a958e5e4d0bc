/*
 * Key listener for the update dialog: when the upgrade is forced it returns true for every key, so
 * back and other keys are consumed and the dialog stays; otherwise keys pass through.
 */
package app.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 强制升级键盘监听
 */
public final class ForceUpgradeKeyListener implements DialogInterface.OnKeyListener {
    private final boolean forceUpgrade;

    public ForceUpgradeKeyListener(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consume = forceUpgrade;
        UpdateDialog.shouldConsumeKey(consume, dialog, keyCode, event);
        return consume;
    }
}
