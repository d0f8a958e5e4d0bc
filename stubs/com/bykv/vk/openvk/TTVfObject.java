package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one self-rendered feed ad: a title, a description
 * and solid placeholder images (file:// URLs), no video. Registered on a container it reports onShow once the
 * container is on screen, onClicked / onCreativeClick for taps on the given views. */
public class TTVfObject implements TTNtObject {
    private final Context context;
    private final String title;
    private final boolean appAd;
    private boolean shown;

    public interface VideoVfListener {
        void onVideoLoad(TTVfObject ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay(TTVfObject ad);

        void onVideoPaused(TTVfObject ad);

        void onVideoContinuePlay(TTVfObject ad);

        void onProgressUpdate(long current, long duration);

        void onVideoComplete(TTVfObject ad);
    }

    TTVfObject(Context context, String title) {
        this.context = context;
        this.title = title;
        this.appAd = StubCsj.appAd();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return StubAds.desc(StubCsj.NET);
    }

    /** 4: download an app, 3: open a page. */
    public int getInteractionType() {
        return appAd ? 4 : 3;
    }

    /** 3: one large image (no video). */
    public int getImageMode() {
        return 3;
    }

    public TTImage getVideoCoverImage() {
        return image(1280, 720);
    }

    public TTImage getIcon() {
        return image(96, 96);
    }

    public List<TTImage> getImageList() {
        List<TTImage> list = new ArrayList<>();
        list.add(image(1280, 720));
        return list;
    }

    public double getVideoDuration() {
        return 0;
    }

    /** The video view; null, as the stand-in ad has no video. */
    public View getAdView() {
        return null;
    }

    /**
     * Ignored in this stub, so no video callback ever fires, unlike the real SDK with a video ad.
     */
    public void setVideoListener(VideoVfListener listener) {
    }

    /**
     * Empty in this stub; the real SDK frees the ad's resources here.
     */
    public void destroy() {
    }

    /**
     * dislikeView is ignored in this stub, whereas the real SDK wires it to the dislike action.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onClicked(view, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> listener.onCreativeClick(view, this));
            }
        }
        StubAds.onceShown(container, () -> {
            if (!shown) {
                shown = true;
                listener.onShow(this);
            }
        });
    }

    private TTImage image(int w, int h) {
        return new TTImage(w, h, StubAds.imageUrl(context, StubCsj.COLOR, w, h));
    }
}
