/*
 * Footer that shows at most one of three child views (loading, error or end), chosen by its
 * Status. setStatus stores the status and updates visibility right away. Tapping the error view
 * forwards to an optional retry listener, and canLoadMore tells callers whether another load may
 * begin. The footer starts as GONE, with all three children hidden.
 */
package app.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.box.wifihomelib.R;

/**
 * Load more footer view
 */
public class LoadMoreFooterView extends FrameLayout {

    public View loadingView;
    public View errorView;
    public View theEndView;
    public Status status;
    public OnRetryListener retryListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        theEndView = findViewById(R.id.theEndView);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the error view do nothing.
                if (retryListener != null) {
                    retryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });

        // Going through setStatus hides the children immediately instead of leaving them as the
        // layout inflated them.
        setStatus(Status.GONE);
    }


    public Status getStatus() {
        return status;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setStatus(Status status) {
        this.status = status;
        refreshViews();
    }

    private void refreshViews() {
        // Every case sets all three children, so what is visible never depends on the previous
        // status. A null status throws NullPointerException at this switch.
        switch (status) {
            case GONE:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.GONE);
                break;
            case ERROR:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                theEndView.setVisibility(View.GONE);
                break;
            case THE_END:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public boolean canLoadMore() {
        // Loading may start when idle or after an error, but not while LOADING or after THE_END.
        return status == Status.GONE || status == Status.ERROR;
    }

    public enum Status {
        GONE,
        LOADING,
        ERROR,
        THE_END
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }
}
