package com.bykv.vk.openvk;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): base of an app's own dislike dialog, shown by the ad's close button. */
public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int themeResId) {
        super(context, themeResId);
    }
}
