/*
 * Shows one channel of Baidu native CPU news as a paged list with pull-to-refresh and load-more.
 * Every request goes through loadPage to AdConfig.requestCpu with cpuManager, whose listener is
 * this fragment, so outcomes come back in onAdLoaded or onAdError. There the page counter and the
 * isRefreshing and isLoadingMore flags decide whether a batch is appended or replaces the list.
 * setChannelId and setEntryFrom must be called before initViews, because channelId goes to the
 * adapter there and entryFrom gates the first-page retry timer. Channel 1022 can also replay a
 * first page cached in AdConfig instead of requesting one.
 */
package ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.box.wifihomelib.view.widget.SafeLottieAnimationView;
import com.box.wifihomelib.view.widget.irecyclerview.IRecyclerView;
import com.box.wifihomelib.view.widget.irecyclerview.widget.NewsLoadingView;
import com.facebook.ads.BaseLockActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.config.AdConfig;
import app.wifi.adapter.card.NewsCardAdapter;
import app.base.AdFlags;
import app.base.BaseFragment2;
import app.startup.AppContext;
import app.stat.EventReporter;
import app.sysevent.SystemEventManager;
import app.lib.core.util.adapter.BaseCommonAdapter;
import app.util.adapter.feed.FeedItem;
import app.util.config.AppConfigManager;
import app.ui.widget.refresh.RefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BaiduNewsFragment extends BaseFragment2 implements NativeCPUManager.CPUAdListener {


    /**
     * The adapter is built on this list in initViews; after that the code changes the content
     * through adapter.setData and addData.
     */
    public List<FeedItem> items = new ArrayList<>();
    public NewsCardAdapter adapter;
    public IRecyclerView recyclerView;
    /**
     * Starts at 1. Refresh, load-more and repeat loadData all increment it. Only onResume and the
     * timeout retry reset it to 1.
     */
    public int page = 1;

    /**
     * Created in initViews with this fragment as listener; every loadPage call passes it to
     * AdConfig.requestCpu.
     */
    public NativeCPUManager cpuManager;
    /**
     * Set before a load-more or reload request so onAdLoaded appends the batch; cleared there or
     * in endRefreshAndLoadMore.
     */
    public boolean isLoadingMore;
    /**
     * Set by pull-to-refresh so onAdLoaded replaces the list instead of appending; cleared on
     * success, on an empty result or on an error.
     */
    public boolean isRefreshing;
    public TextView netErrorView;
    public SafeLottieAnimationView loadingView;
    public int channelId;
    public Observable<Object> dataSubscription;
    public NewsLoadingView refreshHeader;

    /**
     * True after a non-empty batch and false after an error or an empty one; loadData uses it to
     * choose between a first fetch and a reload of the next page.
     */
    public boolean hasData;//是否有数据返回

    /**
     * Seconds since the epoch, written by loadPage. Because it starts at 0, the first onResume
     * always finds more than 1500 s elapsed and reloads.
     */
    public long lastLoadTime = 0;//记录上次请求时间
    public Handler timeoutHandler = null;//超时监听
    public String entryFrom;//入口来源

    public static final String TAG = "AppLog";

    /**
     * Sends ad_show only while the AdFlags flag for this entry side is false. initViews clears
     * AdFlags.insideShown, so "inside" pages can report again after their views are built.
     */
    private void reportAdShow() {
        if ("inside".equals(entryFrom)) {
            if (!AdFlags.insideShown) {
                EventReporter.reportCpuAdEvent("ad_show", "Ad展示", entryFrom);
            }
        } else {
            if (!AdFlags.outsideShown) {
                EventReporter.reportCpuAdEvent("ad_show", "Ad展示", entryFrom);
            }
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();
    }



    @Override
    public void onStop() {
        super.onStop();
        JkLogUtils.e(TAG, "Baidu onStop");
    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {
        JkLogUtils.e(TAG, "onDisLikeAdClick: ");
    }

    /**
     * Error path: hides the spinner, marks no data and stops load-more. netErrorView is shown
     * only when the list is empty.
     */
    private void resetLoadState() {
        hideLoading();
        hasData = false;
        if (adapter != null) {
            adapter.setLoadMoreEnabled(false);
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                netErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the retry timer at most once, and only for the "out" entry while on page 1. Message
     * 0, sent 1 s after an error or empty first page, shows the spinner, clears the list and
     * requests page 1 again. Message 1, sent after a good first page, cancels a pending retry.
     * Both cases then remove queued 0 and 1 messages so retries do not stack.
     */
    private void initTimeoutHandler() {
        if (timeoutHandler == null && "out".equals(entryFrom) && page == 1) {
            // Bound to the main looper so the retry changes views on the UI thread.
            timeoutHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            loadingView.setVisibility(View.VISIBLE);
                            adapter.setData(new ArrayList<>());
                            page = 1;
                            loadPage(page);
                            if (timeoutHandler != null) {
                                timeoutHandler.removeMessages(0);
                                timeoutHandler.removeMessages(1);
                            }
                            break;
                        case 1:
                            if (timeoutHandler != null) {
                                timeoutHandler.removeMessages(0);
                                timeoutHandler.removeMessages(1);
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Acts only on an empty list. Example: channel 1022 on page 1 with a non-empty cache and
     * AdConfig.cacheUsed false replays the cache through onAdLoaded with no request. Any other
     * channel, a later page or a used cache requests the current page.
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
            List<IBasicCPUData> cacheData = AdConfig.getInstance().getCachedCpuData();
            if (channelId == 1022 && cacheData != null && cacheData.size() > 0 && !AdConfig.cacheUsed && page == 1) {
                // Set before onAdLoaded runs; while it stays true, later empty lists request from
                // the network. onAdLoaded also stores this same list back as the cache, since page
                // is 1.
                AdConfig.cacheUsed = true;
                onAdLoaded(cacheData);
                JkLogUtils.e(TAG, "getCpuData 使用缓存数据");
            } else {
                loadPage(page);
            }

        }

    }

    /**
     * Closes whichever of refresh and load-more is in progress and clears its flag, leaving the
     * list content unchanged.
     */
    private void endRefreshAndLoadMore() {
        if (isRefreshing) {
            recyclerView.setRefreshing(false);
            isRefreshing = false;
        }
        if (isLoadingMore) {
            adapter.loadMoreComplete();
            isLoadingMore = false;
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field after updating it. The outcome
     * arrives through this fragment's CPUAdListener callbacks.
     */
    public void loadPage(int page) {
        lastLoadTime = System.currentTimeMillis() / 1000;
        AdConfig.getInstance().requestCpu(page, channelId, cpuManager);
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }


    /**
     * Without data it loads the cache or the current page. With data and a non-empty list it
     * clears the list and fetches the next page as a load-more, so onAdLoaded appends into the
     * emptied list. For example, page 1 becomes 2 and page 2's batch replaces what was shown.
     */
    @Override
    public void loadData() {
        if (!hasData) {
            JkLogUtils.e(TAG, "setUpData channelId:" + channelId);
            checkCachedData();
        } else {
            if (adapter != null) {
                int size = adapter.getData().size();
                JkLogUtils.e(TAG, "setUpData hasSetupData size=:" + size);
                if (size > 0) {
                    // Looked up from rootView if initViews has not bound it yet.
                    if (this.loadingView == null) {
                        this.loadingView = rootView.findViewById(R.id.loadingView);
                    }
                    this.loadingView.setVisibility(View.VISIBLE);
                    adapter.setData(new ArrayList<>());
                    isLoadingMore = true;
                    page = page + 1;
                    loadPage(page);
                }
            }
        }

    }

    @Override
    public void initViews(View view) {
        AdFlags.insideShown = false;
        // Listens for the "load_baidu_data" event that NewsMainFragment posts in onVisible. On the
        // main thread it requests the current page only when the list is empty, so pages that
        // already show news are not reloaded. onDestroy unregisters it.
        dataSubscription = AppConfigManager.getInstance().observe("load_baidu_data");
        dataSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (adapter == null) return;
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                JkLogUtils.e(TAG, "onVisible: 2");
                loadPage(page);
            }
        });

        recyclerView = rootView.findViewById(R.id.recyclerview);
        loadingView = rootView.findViewById(R.id.loadingView);
        netErrorView = rootView.findViewById(R.id.netError);

        // Inflated with the header container only for layout parameters and not attached;
        // setRefreshHeaderView installs it later.
        refreshHeader = (NewsLoadingView) LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.layout_news_dots_refresh_header, recyclerView.getHeaderContainer(), false);
        if (AdConfig.nativeCpuModel != null) {
            AdConfig.bdAppId = AdConfig.nativeCpuModel.getAdAppId();
        } else {
            JkLogUtils.e(TAG, "XzNativeCpuModel is null");
        }
        JkLogUtils.e(TAG, "bdAppId =" + AdConfig.bdAppId);
        // bdAppId must be assigned before the manager is created. If nativeCpuModel is null, whatever
        // AdConfig.bdAppId already held is used.
        cpuManager = new NativeCPUManager(getActivity(), AdConfig.bdAppId, BaiduNewsFragment.this);

        adapter = new NewsCardAdapter(getActivity(), items);
        adapter.setPosition(channelId);
        adapter.setTagText("mobile_adnews_baidu_code");
        adapter.bindRecyclerView(recyclerView);
        adapter.setDisplayMode(2);

        // Each scroll to the end fetches the next page, and onAdLoaded appends it because
        // isLoadingMore is set first.
        adapter.setOnLoadMoreListener(new BaseCommonAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                isLoadingMore = true;
                page++;

                loadPage(page);
            }
        }, recyclerView);


        adapter.setOnItemClickListener(new BaseCommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseCommonAdapter adapter, View view, int position) {
                JkLogUtils.e(TAG, "position:" + position);
                // The click position is shifted by 2 before the adapter data is read, so position
                // 2 maps to the first news item. A missing item or missing CPU data ignores the
                // click.
                BaiDuNewsBean item = (BaiDuNewsBean) BaiduNewsFragment.this.adapter.getItem(position - 2);
                if (item == null) {
                    return;
                }

                IBasicCPUData iBasicCPUData = item.getiBasicCPUData();
                if (iBasicCPUData == null) {
                    return;
                }

                JkLogUtils.e(TAG, "Title" + iBasicCPUData.getTitle());
                // The CPU data handles the click itself; the click is then reported and
                // SystemEventManager.pendingUnlock is raised.
                iBasicCPUData.handleClick(view);
                EventReporter.reportEventWithValue("ad_click", "Ad点击");
                SystemEventManager.pendingUnlock = true;
            }
        });

        recyclerView.setIAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getApplication()));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setRefreshHeaderView(refreshHeader);



        // Pull-to-refresh moves on to the next page instead of returning to page 1, and onAdLoaded
        // replaces the whole list with that batch. Load-more is turned back on because
        // resetLoadState turns it off after an error.
        recyclerView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setRefreshing(true);
                netErrorView.setVisibility(View.GONE);

                isRefreshing = true;
                page++;


                adapter.setLoadMoreEnabled(true);
                loadPage(page);
            }
        });

        // Retries the same page number that failed, with the spinner shown in place of the error
        // view.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                loadPage(page);
            }
        });




    }

    /**
     * Clears the spinner and any pending refresh or load-more. For the "out" entry on the first
     * page it then schedules retry message 0 one second later.
     */
    @Override
    public void onAdError(String message, int code) {
        JkLogUtils.e(TAG, "onAdError ==" + message + ",errorCode=" + code);
        resetLoadState();
        endRefreshAndLoadMore();
        EventReporter.reportEventWithValue("ad_error", "请求失败:" + message + ",code:" + code);

        if ("out".equals(entryFrom) && page == 1 && timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Wraps each CPU item in a BaiDuNewsBean card of type TYPE_LOCKCPU_VIEW, then places the batch
     * according to page and the refresh and load-more flags.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        if (list != null && list.size() > 0) {
            hideLoading();
            netErrorView.setVisibility(View.GONE);

            JkLogUtils.e(TAG, "百度联盟加载时间：" + (System.currentTimeMillis() - BaseLockActivity.initViewTime));

            // Only channel 1022's first page is cached; checkCachedData reads this cache when a
            // later list is empty.
            if (channelId == 1022 && page == 1) {
                AdConfig.getInstance().cacheCpuData(list);
            }

            EventReporter.reportEventWithValue("ad_request_success", "请求成功");
            reportAdShow();

            List<FeedItem> baiduItems = new ArrayList<>();
            for (IBasicCPUData iBasicCPUData : list) {
                BaiDuNewsBean baiDuNewsBean = new BaiDuNewsBean();
                baiDuNewsBean.setType(NewsCardAdapter.TYPE_LOCKCPU_VIEW);
                baiDuNewsBean.setiBasicCPUData(iBasicCPUData);
                baiduItems.add(baiDuNewsBean);

                JkLogUtils.e(TAG, "联盟 getType:" + iBasicCPUData.getType());
            }

            // A first-page result outside a refresh is appended and the recycler view is made
            // visible.
            if (page == 1 && !isRefreshing) {
                adapter.addData(baiduItems);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // A refresh replaces the list with this batch.
            if (isRefreshing) {
                recyclerView.setRefreshing(false);
                adapter.setData(baiduItems);
                isRefreshing = false;
            }

            // Both load-more and loadData's reload append to the current list here.
            if (isLoadingMore) {
                adapter.addData(baiduItems);
                adapter.loadMoreComplete();
                isLoadingMore = false;
            }
            hasData = true;

            // Success on the "out" first page sends message 1, which cancels any queued retry.
            if ("out".equals(entryFrom) && page == 1 && timeoutHandler != null) {
                timeoutHandler.sendEmptyMessage(1);
            }
        } else {
            // A null or empty result keeps the current list, hides the loading view and ends a
            // pending refresh or load-more. For the "out" first page it schedules the same 1 s
            // retry as an error.
            hideLoading();
            endRefreshAndLoadMore();
            hasData = false;
            if ("out".equals(entryFrom) && page == 1 && timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

        JkLogUtils.e(TAG, "adapter.size =" + adapter.getData().size());
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onAdStatusChanged(String appPackageName) {

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        prepare();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkLogUtils.e(TAG, "Baidu onDestroy");
        // Unregisters the same Observable under the key it was obtained with in initViews.
        if (dataSubscription != null) {
            AppConfigManager.getInstance().unregister("load_baidu_data", dataSubscription);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes queued retry and cancel messages so no reload fires while the page is paused.
        // onResume calls initTimeoutHandler again, which keeps an existing handler.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
            timeoutHandler.removeMessages(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initTimeoutHandler();
        // lastLoadTime and now are both in seconds, so 1500 is 25 minutes. Loaded at 10000 and
        // resumed at 11600 gives 1600 > 1500, so the list restarts from page 1. initTimeoutHandler
        // runs first so the "out" entry has its retry timer before this request.
        if ((System.currentTimeMillis() / 1000 - lastLoadTime) > 1500) {
            loadingView.setVisibility(View.VISIBLE);
            adapter.setData(new ArrayList<>());
            page = 1;
            loadPage(page);
        }
    }

    public void setEntryFrom(String entryFrom) {
        this.entryFrom = entryFrom;
    }

    @Override
    public void onReleased() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_news;
    }
}
