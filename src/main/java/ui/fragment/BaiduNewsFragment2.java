/*
 * Shows a pull-to-refresh feed of Baidu native content (CPU) items and keeps it filled page by
 * page. Every request goes through loadPage, which stamps lastLoadTime and asks AdConfig to fetch
 * a page for channelId with cpuManager. Results return to this fragment, the manager's listener,
 * through onAdLoaded or onAdError. The page counter and the hasData, refreshing and loadingMore
 * flags are shared by every path and decide whether a result is appended, replaces the list or
 * leaves it as it is. First loads come from onResume after a long gap, from loadData through
 * checkCachedData (which may replay a cached page once), or from a "load_baidu_data" signal.
 */
package ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.config.AdConfig;
import app.base.AdFlags;
import app.base.BaseFragment2;
import app.startup.AppContext;
import app.stat.EventReporter;
import app.sysevent.SystemEventManager;
import app.util.adapter.feed.FeedItem;
import app.util.config.AppConfigManager;
import app.wifi.adapter.card.NewsCardAdapter;
import app.ui.widget.refresh.RefreshListener;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.box.wifihomelib.view.widget.SafeLottieAnimationView;
import com.box.wifihomelib.view.widget.irecyclerview.IRecyclerView;
import com.box.wifihomelib.view.widget.irecyclerview.widget.LockLoadingView;
import com.facebook.ads.BaseLockActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BaiduNewsFragment2 extends BaseFragment2 implements NativeCPUManager.CPUAdListener {
    public NativeCPUManager cpuManager;
    public int channelId;
    public IRecyclerView recyclerView;

    public NewsCardAdapter adapter;
    /**
     * Compared with "inside" in reportAdShow; any other value, null included, takes the outside
     * branch.
     */
    public String source;
    public SafeLottieAnimationView loadingView;
    public static final String TAG = "LJQ";
    /**
     * Backing list given to the adapter when initViews builds it.
     */
    public List<FeedItem> items = new ArrayList<>();
    /**
     * Page number for the next request; starts at 1 and is raised by refresh, load-more and
     * loadData, and only onResume sets it back to 1.
     */
    public int page = 1;

    public TextView errorView;
    public LockLoadingView refreshHeader;
    public long lastLoadTime = 0;//上次加载的时间戳 单位秒

    /**
     * Stream taken from AppConfigManager under "load_baidu_data" in initViews, kept so onDestroy
     * can unregister it with the same key.
     */
    public Observable<Object> cacheSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_news;
    }

    /**
     * Called by cpuManager with a page of results, and also directly by checkCachedData with
     * cached data. Where the items go depends on the flags: page 1 with no refresh appends and
     * reveals the list, a refresh replaces the whole list, and a load-more appends and closes the
     * footer. For example, a pull to refresh while page 1 is shown moves page to 2 and sets
     * refreshing, so page 2's items replace what was shown.
     */
    @Override
    public void onAdLoaded(final List<IBasicCPUData> data) {
        // A null or empty result hides the loading view, ends a pending refresh or load-more and
        // clears hasData. The next loadData then goes back through checkCachedData instead of paging.
        if (data != null && data.size() > 0) {
            hideLoadingView();
            errorView.setVisibility(View.GONE);
            JkLogUtils.e(TAG, "百度联盟加载时间：" + (System.currentTimeMillis() - BaseLockActivity.initViewTime));
            // cpu数据缓存用于第一次浏览缓存数据
            if (channelId == 1022 && page == 1) {
                // Only page 1 of channel 1022 is stored, the data checkCachedData may replay once;
                // a replay through this method stores the same data again.
                AdConfig.getInstance().cacheCpuData(data);
            }
            EventReporter.reportEventWithValue("ad_request_success", "请求成功");
            reportAdShow();

            // 保存cpu数据
            List<FeedItem> feedItems = new ArrayList<>();
            // One BaiDuNewsBean per result, in the order received, each tagged with
            // NewsCardAdapter.TYPE_LOCKCPU_VIEW and holding its IBasicCPUData for the click
            // handler.
            for (IBasicCPUData basicCPUData : data) {
                BaiDuNewsBean bean = new BaiDuNewsBean();
                bean.setType(NewsCardAdapter.TYPE_LOCKCPU_VIEW);
                bean.setiBasicCPUData(basicCPUData);
                feedItems.add(bean);
            }
            if (page == 1 && !refreshing) {
                adapter.addData(feedItems);
                recyclerView.setVisibility(View.VISIBLE);
            }
            //刷新
            if (refreshing) {
                recyclerView.setRefreshing(false);
                adapter.setData(feedItems);
                refreshing = false;
            }
            // 加载更多
            if (loadingMore) {
                adapter.addData(feedItems);
                adapter.loadMoreComplete();
                loadingMore = false;
            }
            // With hasData true, the next loadData takes the next-page path instead of
            // checkCachedData.
            hasData = true;
        } else {
            hideLoadingView();
            if (refreshing) {
                recyclerView.setRefreshing(false);
                refreshing = false;
            }
            if (loadingMore) {
                adapter.loadMoreComplete();
                loadingMore = false;
            }
            hasData = false;
        }

        JkLogUtils.e(TAG, "adapter.size =" + adapter.getData().size());
    }

    /**
     * "inside".equals(source) tolerates a null source, which falls to the outside branch; each
     * branch reports only while its AdFlags value is false, and this method changes neither flag.
     */
    private void reportAdShow() {
        if ("inside".equals(source)) {
            if (!AdFlags.insideShown) {
                EventReporter.reportCpuAdEvent("ad_show", "Ad展示", source);
            }
        } else if (!AdFlags.outsideShown) {
            EventReporter.reportCpuAdEvent("ad_show", "Ad展示", source);
        }
    }


    /**
     * Ends any refresh spinner or load-more footer and turns load-more off until the next pull to
     * refresh turns it on again. The error view appears only when the list is empty, so a failed
     * later page leaves loaded items on screen. hasData becomes false, sending the next loadData
     * to checkCachedData, which does nothing while the list still has items.
     */
    private void resetLoadState() {
        hideLoadingView();
        hasData = false;
        if (refreshing) {
            recyclerView.setRefreshing(false);
            refreshing = false;
        }
        if (adapter != null) {
            if (loadingMore) {
                adapter.loadMoreComplete();
            }
            adapter.setLoadMoreEnabled(false);
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
        // Cleared even when adapter is null, so loadingMore is never left set after an error.
        loadingMore = false;
    }

    /**
     * Failure callback from cpuManager; state is reset before the SDK message and code are
     * reported.
     */
    @Override
    public void onAdError(String message, int code) {
        JkLogUtils.e(TAG, "onAdError ==" + message + ",errorCode=" + code);
        resetLoadState();
        EventReporter.reportEventWithValue("ad_error", "请求失败:" + message + ",code:" + code);
    }

    @Override
    public void onAdStatusChanged(String appPackageName) {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so prepare runs before any view of this fragment
        // exists.
        prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkLogUtils.e(TAG, "Baidu onDestroy");
        // cacheSubscription is null if initViews never ran, in which case there is nothing to
        // unregister.
        if (cacheSubscription != null) {
            AppConfigManager.getInstance().unregister("load_baidu_data",
                    cacheSubscription);
        }


    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {
        JkLogUtils.e(TAG, "onDisLikeAdClick: ");
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Every request passes through here. The stamp is in seconds to match onResume's check and is
     * taken when the request starts, not when it answers; the argument, not the field, is the page
     * requested.
     */
    public void loadPage(int page) {
        lastLoadTime = System.currentTimeMillis() / 1000;
        AdConfig.getInstance().requestCpu(page, channelId, cpuManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // lastLoadTime starts at 0, so the first resume always loads; later resumes reload from
        // page 1 only when more than 1500 seconds (25 minutes) have passed since the last request
        // started. The list is cleared and hasData is left as it is, so the result lands through
        // onAdLoaded's page-1 branch unless a refresh is pending.
        if (System.currentTimeMillis() / 1000 - lastLoadTime > 1500) {
            loadingView.setVisibility(View.VISIBLE);
            adapter.setData(new ArrayList<FeedItem>());
            page = 1;
            loadPage(page);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        JkLogUtils.e(TAG, "Baidu onStop");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        JkLogUtils.e(TAG, "BaiduNewsFragment 可见");
    }

    /**
     * Set by onAdLoaded on a non-empty result, cleared on empty results and errors; loadData
     * branches on it.
     */
    public boolean hasData;
    /**
     * True while a pull-to-refresh request is pending; onAdLoaded then replaces the list instead
     * of appending.
     */
    public boolean refreshing;
    /**
     * True while a next-page request from load-more or loadData is pending; onAdLoaded then
     * appends and completes the footer.
     */
    public boolean loadingMore;

    /**
     * Without data it defers to checkCachedData. With data and a non-empty list it swaps in the
     * next page: with page 1 shown it clears the list, sets loadingMore and requests page 2, whose
     * items onAdLoaded appends to the now empty list. With data but an empty list it does nothing.
     */
    @Override
    public void loadData() {
        boolean hasSetupData = hasData;
        if (!hasSetupData) {
            JkLogUtils.e(TAG, "setUpData channelId:" + channelId);
            checkCachedData();
        } else if (adapter != null) {
            int size = adapter.getData().size();
            JkLogUtils.e(TAG, "setUpData hasSetupData size=:" + size);
            if (size <= 0) {
                return;
            }
            // Looks the view up again if initViews has not set it yet.
            if (loadingView == null) {
                loadingView = rootView.findViewById(R.id.loadingView);
            }
            loadingView.setVisibility(View.VISIBLE);
            adapter.setData(new ArrayList<>());
            loadingMore = true;
            loadPage(++page);
        }
    }

    /**
     * Acts only when the adapter exists and its list is empty. The cached page is replayed only
     * while AdConfig.cacheUsed is false, a static flag this class sets but never clears; the
     * replay goes straight into onAdLoaded, so it is shown, cached again and reported like a live
     * result. Any other case requests the current page.
     */
    private void checkCachedData() {
        JkLogUtils.e(TAG, "chenckData: ");
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null) {
            return;
        }
        if (adapter.getData().size() == 0) {
            List<IBasicCPUData> cachedCpuData = AdConfig.getInstance().getCachedCpuData();
            if (channelId == 1022 && cachedCpuData != null && cachedCpuData.size() > 0
                    && !AdConfig.cacheUsed && page == 1) {
                // 使用缓存，只使用一次，以后默认加载
                AdConfig.cacheUsed = true;
                onAdLoaded(cachedCpuData);
                JkLogUtils.e(TAG, "getCpuData 使用缓存数据");
            } else {
                loadPage(page);
            }
        }
    }

    private void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void initViews(View view) {
        // Reset on each view creation, so reportAdShow may report an inside show again.
        AdFlags.insideShown = false;
        cacheSubscription = AppConfigManager.getInstance().get("load_baidu_data");
        // Emissions are handled on the main thread and load the current page only when the adapter
        // exists and its list is empty, so a signal while items are shown has no effect.
        cacheSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (adapter == null) {
                                return;
                            }
                            if (adapter.getData() == null) {
                                return;
                            }
                            if (adapter.getData().size() == 0) {
                                JkLogUtils.e(TAG, "onVisible: 2");
                                loadPage(page);
                            }
                        }
                );
        recyclerView = rootView.findViewById(R.id.recyclerview);
        loadingView = rootView.findViewById(R.id.loadingView);
        errorView = rootView.findViewById(R.id.netError);
        // Inflated with the recycler's header container as parent only for layout params; false
        // keeps it unattached here.
        refreshHeader = (LockLoadingView) LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.layout_lock_dots_refresh_header, recyclerView.getHeaderContainer(), false);

        // Without AdConfig.nativeCpuModel, the existing AdConfig.bdAppId is passed to the manager unchanged.
        if (AdConfig.nativeCpuModel != null) {
            AdConfig.bdAppId = AdConfig.nativeCpuModel.getAdAppId();
        } else {
            JkLogUtils.e(TAG, "XzNativeCpuModel is null");
        }
        JkLogUtils.e(TAG, "bdAppId =" + AdConfig.bdAppId);
        // This fragment is the manager's CPUAdListener, which is how loaded pages reach onAdLoaded
        // and onAdError.
        cpuManager = new NativeCPUManager(getActivity(), AdConfig.bdAppId, this);

        adapter = new NewsCardAdapter(getActivity(), items);
        // Gets channelId as set at this moment, 0 unless setChannelId ran before initViews.
        adapter.setPosition(channelId);
        adapter.setTagText("mobile_adnews_baidu_code");
        adapter.attachRecyclerView(recyclerView);
        adapter.setLoadMode(2);
        // Load-more advances page before requesting it; onAdLoaded appends the result and clears
        // loadingMore.
        adapter.setOnLoadMoreListener(() -> {
            loadingMore = true;
            page++;
            loadPage(page);
        }, recyclerView);

        adapter.setOnItemClickListener((baseAdapter, view1, position) -> {
            JkLogUtils.e(TAG, "position:" + position);
            // A missing item, or one without CPU data, makes the click do nothing; otherwise the
            // Baidu item handles the click with the clicked view, then the click is reported and
            // SystemEventManager.pendingUnlock is raised.
            BaiDuNewsBean item = (BaiDuNewsBean) adapter.getItem(position - 2);
            if (item == null) {
                return;
            }
            IBasicCPUData iBasicCPUData = item.getiBasicCPUData();
            if (iBasicCPUData == null) {
                return;
            }
            String title = iBasicCPUData.getTitle();
            JkLogUtils.e(TAG, "Title" + title);
            iBasicCPUData.handleClick(view1);
            EventReporter.reportEventWithValue("ad_click", "Ad点击");
            SystemEventManager.pendingUnlock = true;
        });

        recyclerView.setIAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getApplication()));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setRefreshHeaderView(refreshHeader);

        // Refresh advances page instead of going back to 1, so each pull loads the next page and
        // onAdLoaded replaces the list with it; load-more is re-enabled here after resetLoadState
        // turned it off on an error.
        recyclerView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setRefreshing(true);
                errorView.setVisibility(View.GONE);
                refreshing = true;
                page++;
                adapter.setLoadMoreEnabled(true);
                loadPage(page);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests the same page, with page and the flags left unchanged.
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadPage(page);
            }
        });
    }

    @Override
    public void onInvisible() {
    }
}
