/*
 * Reports tracking URLs and carries out the click action for the first bid of a BidResponse.
 * handleClick first fires every click URL, then acts on the landingPageType. A deeplink is opened
 * with an ACTION_VIEW intent, falling back to the landing page if starting it throws. A download
 * is only reported to the callback, and a landing page opens WebViewActivity2. Tracking requests
 * are queued on the shared DownloadDispatcher, and their results are only logged.
 */
package com.zenreren.sdk.aip.ad.bid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.sdk.aip.ui.ActionListener;
import com.zenreren.sdk.aip.ui.WebViewActivity2;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.base.core.http.DownloadDispatcher;
import com.zenreren.sdk.aip.base.core.http.DownloadListener;
import com.zenreren.sdk.aip.base.core.http.DownloadPriority;
import com.zenreren.sdk.aip.base.core.http.DownloadResponse;
import com.zenreren.sdk.aip.base.core.http.HttpResponse;
import com.zenreren.sdk.aip.base.core.http.UrlRequest;

import java.util.List;

public class ClickHandler {

    public final static String TAG = "LLAIHDLER";

    private static final String NAME_EXPOSURE = "exp";

    /**
     * These result codes are passed to ClickCallback to say which action ran or failed.
     */
    public static final int CODE_DEEPLINK = 1;
    public static final int CODE_LANDING = 2;
    public static final int CODE_DOWNLOAD = 3;

    /**
     * Uses only the first bid's impression URLs, so bids must be non-empty or get(0) throws. Each
     * call requests every URL again, so calling it twice reports twice.
     */
    public void reportExposure(BidResponse resp) {
        List<String> urls = resp.bids.get(0).impressionUrls;
        reportUrls(NAME_EXPOSURE, urls);
    }

    /**
     * resp.request must be set, as BidRequester does, to supply the context. An item whose
     * landingPageType is not 1, 2 or 3 still sends its click reports but gets no callback at all.
     */
    public void handleClick(BidResponse resp, ClickCallback callback) {
        Context context = resp.request.getContext();
        BidResponse.BidItem mBid = resp.bids.get(0);
        reportUrls("clk", mBid.clickUrls);

        if (mBid.isDeeplink()) {
                try {
                    String url = mBid.deeplinkUrl;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    // Clearing the component and selector leaves the target to be resolved from
                    // the URI and the BROWSABLE category alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    // Success is reported only after startActivity returns. If no app can handle
                    // the link, the exception sends the click to the landing page instead.
                    callback.onSuccess(CODE_DEEPLINK);
                } catch (Exception e) {
                    e.printStackTrace();
                    openLanding(callback, context, mBid);
                }
        } else if (mBid.isDownload()) {
            callback.onSuccess(CODE_DOWNLOAD);
        } else if (mBid.isLanding()) {
            openLanding( callback, context, mBid);
        }
    }

    /**
     * A null or empty list returns after a debug log. Each URL becomes its own UrlRequest, and the
     * tag ("exp" or "clk") appears only in the log lines.
     */
    private void reportUrls(final String tag, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            AdLog.logDebug(TAG, "ret");
            return;
        }
        int length = urls.size();
        for (int i = 0; i < length; i++) {
            String url = urls.get(i);
            UrlRequest request = new UrlRequest(url);
            DownloadDispatcher.Holder.getInstance().enqueue(request, DownloadPriority.DEFAULT, new DownloadListener() {

                @Override
                public void onResponse(DownloadResponse response, HttpResponse httpResponse) {
                    int cd = httpResponse.getCode();
                    AdLog.logIfEnabled(TAG, "res(" + tag + ") , cd = " + cd);
                }

                @Override
                public void onFailure(Exception error) {
                    AdLog.logIfEnabled(TAG, "err(" + tag + ") , error.errorCode = " + Log.getStackTraceString(error));
                }
            });
        }
    }

    private void openLanding( final ClickCallback callback, Context context, BidResponse.BidItem mBid) {
        String url = mBid.landingPage;
        // An empty landingPage fails with CODE_LANDING and opens nothing.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(CODE_LANDING);
            return;
        }
        // Success is reported when the listener's onAction runs, not when the activity is started.
        WebViewActivity2.startWithListener(context, mBid.text.title, url, new ActionListener() {
            @Override
            public void onAction() {
                callback.onSuccess(CODE_LANDING);
            }
        });
    }

    /**
     * Starts the package's launch activity if it has one. When there is no launch intent nothing
     * happens, and exceptions are only printed.
     */
    public void launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClickCallback {
        void onSuccess(int code);
        void onFailure(int code);
    }
}
