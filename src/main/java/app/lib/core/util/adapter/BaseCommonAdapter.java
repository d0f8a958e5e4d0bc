/*
 * A RecyclerView adapter over a caller-owned list. Rows are inflated by view type from layouts
 * registered with addItemType and then filled by the subclass's convert. Load-more is a small
 * state machine: a scroll listener sees the last row, requestLoadMore sets loading and calls the
 * listener, and the caller must later call loadMoreComplete or setLoadMoreEnabled(false) before
 * another request can go out. The appear animation plays only for rows further down than any
 * animated so far, and setData resets that mark.
 */
package app.lib.core.util.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CommonViewHolder;
import app.util.adapter.feed.FeedItem;

/**
 * Multi-type list adapter: addItemType maps a view type to a row layout (a FeedItem gives its
 * type, any other item is type 0) and convert fills the row. It also offers item clicks
 * (position as the RecyclerView reports it, so rows a wrapping adapter puts in front count too),
 * load-more when the list is scrolled to its end, and an appear animation for rows.
 */
public abstract class BaseCommonAdapter<T, VH extends CommonViewHolder> extends RecyclerView.Adapter<VH> {
    /** Appear animations for setLoadMode: 1 fades rows in, 2 scales them in. */
    public static final int ALPHA_IN = 1;
    public static final int SCALE_IN = 2;

    public interface OnItemClickListener {
        void onItemClick(BaseCommonAdapter adapter, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Never null. The list passed in is kept as is rather than copied, so addData also adds to the
     * caller's list.
     */
    public List<T> data;
    public RecyclerView recyclerView;
    /**
     * Maps view type to layout. SparseIntArray gives 0 for a type that was never added, and
     * inflating 0 fails, so every type the data produces must be registered first.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    /**
     * True from a load-more request until loadMoreComplete. While it is set, further scrolls to
     * the end ask for nothing.
     */
    private boolean loading;
    private int loadMode;
    /**
     * The highest position animated so far. It starts at -1 so that row 0 animates too.
     */
    private int lastAnimated = -1;

    public BaseCommonAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(@NonNull VH holder, T item);

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Reset so the rows of the new data animate again from the top.
        lastAnimated = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        // Example: 10 rows plus 5 new ones announces an insertion at positions 10 to 14. The
        // loading flag is left alone, so the caller still has to call loadMoreComplete.
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }

    public void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    public void setDisplayMode(int mode) {
        setLoadMode(mode);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Disabling also clears a running load, so re-enabling later does not leave requests
        // blocked.
        if (!enabled) {
            loading = false;
        }
    }

    /** Ends the running load-more, so the next scroll to the end asks again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * Only stores the listener. Requests come only from the scroll listener that the two-argument
     * overload installs.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Asks {@code listener} for more whenever {@code list} is scrolled to its last row. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView list) {
        this.onLoadMoreListener = listener;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only downward scrolls count. GridLayoutManager extends LinearLayoutManager, so
                // grids pass this check too, while other layout managers never load more.
                if (dy <= 0 || !(lm instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // Example: with 20 items and the last visible at 19, 19 >= 19 requests more.
                // getItemCount here counts the items of whatever adapter the list shows, including
                // rows a wrapper adds.
                if (last >= lm.getItemCount() - 1) {
                    requestLoadMore();
                }
            }
        });
    }

    private void requestLoadMore() {
        // An empty list never asks for more, so the first page must be loaded by other means.
        // loading is set before the callback, so scroll events during the load do not request
        // again.
        if (loadMoreEnabled && !loading && onLoadMoreListener != null && !data.isEmpty()) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A FeedItem supplies its own type. Every other item is type 0, so 0 needs a layout when
        // such items are present.
        T item = data.get(position);
        return item instanceof FeedItem ? ((FeedItem) item).getItemType() : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        // The holder is always a plain CommonViewHolder, so VH has to be CommonViewHolder itself.
        final VH holder = (VH) new CommonViewHolder(view);
        // The listener is set once per holder and reads the position at click time, so recycled
        // rows report their current position. That position can be RecyclerView.NO_POSITION (-1)
        // during layout changes, and getItem returns null for it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseCommonAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Example: rows 0 to 7 appear and animate, leaving lastAnimated at 7. Scrolling back to
        // row 3 skips it, and row 8 animates. Mode 0, the default, never animates.
        if (loadMode == 0 || position <= lastAnimated) {
            return;
        }
        // Moved before the mode is checked, so an unknown mode also marks the row as handled.
        lastAnimated = position;
        // A view animation: RecyclerView's item animator cancels the row's property animations
        // when it runs the add, which would leave the row half-scaled or transparent.
        Animation appear;
        if (loadMode == SCALE_IN) {
            // Grows from half size to full size around the row's centre.
            appear = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (loadMode == ALPHA_IN) {
            appear = new AlphaAnimation(0f, 1f);
        } else {
            return;
        }
        // Both animations run for 300 ms.
        appear.setDuration(300);
        holder.itemView.startAnimation(appear);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
