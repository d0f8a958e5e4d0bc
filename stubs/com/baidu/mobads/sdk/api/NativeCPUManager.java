/*
 * Here channelId and pageIndex only shape the titles, and onImpression and handleClick do nothing,
 * while the real SDK fetches that channel's page and reports impressions and clicks.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): content-union (CPU) news feed. loadAd(page, channel,
 * showAd) answers onAdLoaded with a page of ten plain items (news, image, video and ad kinds; text and the
 * solid placeholder image), or onAdError when the app id is empty. No network.
 */
public class NativeCPUManager {
    private final String appId;
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAd(final int pageIndex, final int channelId, final boolean isShowAd) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onAdError("appsid is empty", 1001);
                    return;
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                String[] kinds = {"news", "image", "news", "video", isShowAd ? "ad" : "news"};
                List<IBasicCPUData> page = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    page.add(new Item(kinds[(i - 1) % kinds.length],
                            "Channel " + channelId + " news " + pageIndex + "-" + i, now, i * 1000));
                }
                listener.onAdLoaded(page);
            }
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String appPackageName);
    }

    static class Item implements IBasicCPUData {
        final String type, title, time;
        final int plays;

        Item(String type, String title, String time, int plays) {
            this.type = type;
            this.title = title;
            this.time = time;
            this.plays = plays;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getBrandName() {
            return "Plain brand";
        }

        public String getAuthor() {
            return "Plain news";
        }

        public String getUpdateTime() {
            return time;
        }

        public int getPlayCounts() {
            return plays;
        }

        public List<String> getImageUrls() {
            return Collections.singletonList(StubAds.IMAGE_URL);
        }

        public List<String> getSmallImageUrls() {
            return "image".equals(type) ? Arrays.asList(StubAds.IMAGE_URL, StubAds.IMAGE_URL, StubAds.IMAGE_URL)
                    : Collections.<String>emptyList();
        }

        public String getThumbUrl() {
            return StubAds.IMAGE_URL;
        }

        public String getBaiduLogoUrl() {
            return "ad".equals(type) ? StubAds.IMAGE_URL : "";
        }

        public void onImpression(View view) {
        }

        public void handleClick(View view) {
        }
    }
}
