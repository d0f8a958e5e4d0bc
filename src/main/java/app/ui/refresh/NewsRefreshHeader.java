/*
 * Pull-to-refresh header that pairs an LVNews view with a status text. onStart records the pull
 * distance. onMove switches the text between a pull prompt and a release prompt as the offset
 * crosses half and all of that distance. onRefresh shows an in-progress text and posts
 * setValue(100) to the news view; onComplete shows a finished text and calls stopAnim.
 */
package app.ui.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.LVNews;

import app.lib.core.ui.widget.refresh.RefreshHeader;

/**
 * 使用新闻的下拉刷新
 */

public class NewsRefreshHeader extends RelativeLayout implements RefreshHeader {

    public LVNews newsView;
    public TextView refreshText;

    public int pullOffset;

    public NewsRefreshHeader(Context context) {
        this(context, null);
    }

    public NewsRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_news_refresh_header, this);
        newsView = findViewById(R.id.lv_news);
        refreshText = findViewById(R.id.tvRefresh);
        newsView.setViewColor(getResources().getColor(R.color.item_news_source_color_for_common));
    }

    @Override
    public void onStart(boolean isResumeAnima, int offsetHeadTop, int expectHeight) {
        pullOffset = offsetHeadTop;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh() {
        refreshText.setText("推荐中");
        startRefreshing();
    }

    @Override
    public void onMove(boolean useOffset, boolean isComplete, int offset) {
        // Offsets reported with useOffset set leave the text unchanged.
        if (useOffset) {
            return;
        }
        // Between half and all of pullOffset the text keeps its last value. With pullOffset 200,
        // offset 100 shows the pull prompt, 150 changes nothing, and 200 shows the release prompt;
        // integer division rounds an odd half down.
        if (offset <= pullOffset / 2) {
            refreshText.setText("下拉推荐");
        } else if (offset >= pullOffset) {
            refreshText.setText("松开推荐");
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        refreshText.setText("推荐完成");
        stopAnimation();
    }

    private void startRefreshing() {
        if (newsView != null) {
            // Posting defers setValue until the view's message queue reaches this runnable.
            newsView.post(new Runnable() {
                @Override
                public void run() {
                    newsView.setValue(100);
                }
            });
        }
    }

    private void stopAnimation() {
        if (newsView != null) {
            newsView.stopAnim();
        }
    }

    public void setHeaderImage(String url, Drawable placeDrawable) {

    }
}
