/*
 * Shows a dialog that loads a page into an AdWebView and lets the user confirm or decline a
 * download. In portrait it is a bottom sheet; in landscape it is a right-side panel. The
 * constructor wires the close, download, back-key and dismiss handlers to a DialogListener. Each
 * of the first three sets a flag before dismissing, so the shared dismiss handler reports
 * onTouchOutside only when none of them fired. showPage loads the URL and then shows the dialog,
 * and every dismissal destroys the web view.
 */
package com.zenreren.sdk.aip.download.confirm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.zenreren.sdk.aip.adimpl.AdWebView;
import com.zenreren.sdk.ad.core.AdHelper;

public class DownloadConfirmDialog extends Dialog {

    public final String TAG = "LLGDTAPKDADLG";

    public AdWebView webView;
    public TextView loadingView;
    /**
     * Orientation is captured once, at construction. onStart sizes the window from this value, so
     * a later rotation is not reflected.
     */
    public int orientation;
    public View downloadButton;
    /**
     * These three flags record which explicit action ended the dialog. The dismiss listener reads
     * them to tell an outside touch apart from the other exits.
     */
    public boolean closePressed;
    public boolean backPressed;
    public boolean downloadPressed;

    public DownloadConfirmDialog(final Context context, final DialogListener listener) {
        super(context, R.style.clt_sdk_download_confirm_dialog);
        orientation = context.getResources().getConfiguration().orientation;
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 可以取消，点击外部取消
        setCanceledOnTouchOutside(true);
        final View ads_dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.clt_sdk_dl_dialog, null);
        setContentView(ads_dialog);
        // The web view is added in code into this container, at full width with its height
        // wrapping the page content.
        FrameLayout flayout = (FrameLayout) findViewById(R.id.clt_sdkwebview_layout);
        webView = new AdWebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        flayout.addView(webView, layoutParams);
        View closeButton = ads_dialog.findViewById(R.id.clt_sdk_close_view);
        downloadButton = ads_dialog.findViewById(R.id.clt_sdkbtn_down);
        loadingView = (TextView) ads_dialog.findViewById(R.id.clt_sdkwebview_loading);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "c c");
                closePressed = true;
                listener.onPerformClose();
                dismiss();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "d c");
                downloadPressed = true;
                listener.onPerformDownload();
                dismiss();
            }
        });
        webView.setPageListener(new AdWebView.PageListener() {

            @Override
            public void onPageLoaded() {
                Log.i(TAG, "SPW CP");
                // Hides the loading text once the page finishes loading; until then it stays
                // visible.
                loadingView.setVisibility(View.GONE);
            }
        });
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only non-repeated back events are handled. Returning false also lets the
                // dialog's default key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getRepeatCount() == 0) {
                    backPressed = true;
                    listener.onBackKey();
                    dismiss();
                }
                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i(TAG, "dms p1 = " + backPressed + " , p2 = " + closePressed + " , p3 = " + downloadPressed);
                // Any dismissal not caused by the close button, the download button or the back
                // key is reported as onTouchOutside. This covers a touch outside, which
                // setCanceledOnTouchOutside allows.
                if (!backPressed && !closePressed && !downloadPressed) {
                    listener.onTouchOutside();
                }
                // The web view is destroyed after every dismissal. Unlike releaseWebView, this
                // path leaves the field non-null.
                try {
                    webView.removeAllViews();
                    webView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Worked example: on a portrait screen 2000 px high, the window becomes full width, 1200
        // px high, pinned to the bottom. On a landscape screen 2400 px wide, it becomes 1200 px
        // wide, full height, on the right. Any other orientation value keeps the default window
        // size.
        int height = AdHelper.getScreenHeight(getContext());
        int width = AdHelper.getScreenWidth(getContext());
        Window window = getWindow();
        // Clearing the decor padding lets a MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i(TAG, "match paren");
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (height * 0.6);
            lp.gravity = Gravity.BOTTOM;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "match paren1");
            lp.width = (int) (width * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
        }
        // Dims whatever is behind the dialog by half.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    public void showPage(String url) {
        Log.i(TAG, "SPW url = " + url);
        // If loading or showing throws, the web view is released and the dialog stays hidden, so
        // no DialogListener callback comes from this path.
        try {
            webView.loadUrl(url);
            show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "R E");
            releaseWebView();
        }
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    public void releaseWebView() {
        Log.i(TAG, "RLY");
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * onPerformDownload, onPerformClose and onBackKey fire before the dialog dismisses itself.
     * onTouchOutside fires from inside the dismiss handler.
     */
    public interface DialogListener {

        void onPerformDownload();

        void onTouchOutside();

        void onPerformClose();

        void onBackKey();
    }
}
