/*
 * Fixes the order of a one-ad page's setup. doAfterCreate runs before setContentView, so window
 * settings made there are in place before any content. initView then asks AdManager to fill the
 * layout_ad FrameLayout with a feed ad for the subclass's location code.
 */
package com.box.wifihomelib.ad.out.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;
import com.gyf.immersionbar.ImmersionBar;

import app.ad.callback.AdLoadStateListener;
import app.ads.AdManager;

/**
 * Base of the pages that carry one feed ad: onCreate runs doAfterCreate, sets getAdLayoutId(),
 * then initImmersionBar, initPresenter and initView. initView loads the feed ad of
 * getLocationCode() into the layout's ad holder (layout_ad); onAdShown follows its show.
 */
public abstract class BaseRenderingActivity extends AppCompatActivity {
    public ImmersionBar immersionBar;
    public FrameLayout adContainer;

    public abstract int getAdLayoutId();

    public abstract String getLocationCode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doAfterCreate();
        setContentView(getAdLayoutId());
        initImmersionBar();
        initPresenter();
        initView();
    }

    public void doAfterCreate() {
    }

    /** Subclasses call super, then configure immersionBar and init() it again. */
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    public void initPresenter() {
    }

    /**
     * A subclass that overrides this must call super, or no ad is requested. Its layout must
     * contain a FrameLayout with the id layout_ad.
     */
    public void initView() {
        adContainer = findViewById(R.id.layout_ad);
        AdManager.getInstance().loadFeedExpressAd2(this, getLocationCode(), adContainer, new AdLoadStateListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
                // Only the show event reaches subclasses. The load and error callbacks are empty,
                // so a failed load just leaves the holder empty.
                onAdShown();
            }

            @Override
            public void onAdError(String msg) {
            }
        });
    }

    public void onAdShown() {
    }
}
