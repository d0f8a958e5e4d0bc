package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the short-video content page. getFragment() gives a
 * plain Fragment: a list of plain items (text and the solid placeholder image). Making its view reports
 * onLoadStart and then onLoadFinish to the page-load listeners; resume and pause report the page and video
 * states of the first item. No network.
 */
public class KsContentPage {
    private static final int ITEMS = 5;
    private final long posId;
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;
    private PageFragment fragment;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    /**
     * Has no fields here; the real ContentItem describes the video item, such as its id and
     * position.
     */
    public static class ContentItem {
    }

    public interface OnPageLoadListener {
        /**
         * Never called here, so a page that fails to load is never reported.
         */
        void onLoadError(KsContentPage page);

        void onLoadFinish(KsContentPage page, int count);

        void onLoadStart(KsContentPage page, int loadType);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** The plain content page. */
    public static class PageFragment extends Fragment {
        KsContentPage page;
        private final ContentItem item = new ContentItem();
        private boolean entered;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            long posId = page != null ? page.posId : 0;
            for (int i = 1; i <= ITEMS; i++) {
                // Each item is a still text view; no video plays, though the video listener is
                // still told one plays.
                list.addView(StubAds.view(inflater.getContext(), "Short video " + posId + "-" + i, null));
            }
            scroll.addView(list);
            if (page != null) {
                for (OnPageLoadListener l : page.loadListeners) l.onLoadStart(page, 0);
                StubAds.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnPageLoadListener l : page.loadListeners) l.onLoadFinish(page, ITEMS);
                    }
                });
            }
            return scroll;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) return;
            if (page.pageListener != null) {
                // The same single item is reported on every resume and pause, so listeners never
                // see the item change as they would after a swipe on the real page.
                if (entered) page.pageListener.onPageResume(item);
                else page.pageListener.onPageEnter(item);
            }
            if (page.videoListener != null) {
                if (entered) page.videoListener.onVideoPlayResume(item);
                else page.videoListener.onVideoPlayStart(item);
            }
            entered = true;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null) return;
            if (page.pageListener != null) page.pageListener.onPagePause(item);
            if (page.videoListener != null) page.videoListener.onVideoPlayPaused(item);
        }
    }
}
