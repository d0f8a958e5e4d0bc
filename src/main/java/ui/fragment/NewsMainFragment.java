/*
 * Hosts the news tab: a strip of eight channel titles above a ViewPager that holds one
 * BaiduNewsFragment per channel id. loadData builds both once. channelNames, created in
 * setupIndicator, is reused by setupPages for the pager adapter's titles, so setupIndicator must
 * run first, and name i pairs with the i-th channel fragment. Each time the tab becomes visible it
 * posts "load_baidu_data", which each child BaiduNewsFragment answers by requesting news when its
 * list is empty.
 */
package ui.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.indicator.MagicIndicator;

import app.base.BaseFragment2;
import app.wifi.home.base.ChannelPagerAdapter;
import app.callback.ThrottledClickListener;
import app.startup.AppContext;
import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.util.config.AppConfigManager;
import app.wifi.home.view.widget.indicator.ChannelIndicator;
import app.wifi.home.view.widget.indicator.ChannelNavigator;
import app.wifi.home.view.widget.indicator.ChannelTitle;
import app.wifi.home.view.widget.indicator.ChannelTitleAdapter;
import app.wifi.home.view.widget.indicator.IndicatorHelper;
import app.wifi.home.view.widget.indicator.NewsTitleView;

import java.util.ArrayList;
import java.util.List;

public class NewsMainFragment extends BaseFragment2 {

    public static boolean sFlag;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Index of the selected channel, updated by both a title click and a page swipe.
     */
    public int channelPos;
    public List<String> channelNames;
    public boolean initialized;

    public FrameLayout adLayout;


    @Override
    public void onReleased() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // A broadcast to the child pages, not a load here; children whose list already has items
        // ignore it.
        AppConfigManager.getInstance().postEvent("load_baidu_data");
    }

    @Override
    public void loadData() {
        // Prevents a second indicator, a duplicate page listener and new child pages if loadData
        // runs again.
        if (initialized) return;

        setupIndicator();
        setupPageListener();
        // Runs after setupIndicator has installed the navigator and before setupPages sets the
        // pager adapter.
        IndicatorHelper.bind(magicIndicator, viewPager);
        setupPages();
        initialized = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bd_news_main;
    }

    @Override
    public void initViews(View rootView) {
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        viewPager = rootView.findViewById(R.id.viewPager);
        adLayout = rootView.findViewById(R.id.layout_ad);
        StatusBarUtils.applyTopPadding(requireActivity(), 0, magicIndicator);
    }

    /**
     * The order of channelNames fixes the tab order and must match the order of channel ids in
     * setupPages.
     */
    private void setupIndicator() {
        channelNames = new ArrayList<>();
        channelNames.add("推荐");
        channelNames.add("娱乐");
        channelNames.add("健康");
        channelNames.add("生活");
        channelNames.add("房产");
        channelNames.add("军事");
        channelNames.add("小品");
        channelNames.add("本地");

        ChannelNavigator navigator = new ChannelNavigator(getContext());
        navigator.setScrollPivotX(0.65f);
        // The adapter reads channelNames at call time, so its count follows the list.
        ChannelTitleAdapter adapter = new ChannelTitleAdapter() {

            @Override
            public int getCount() {
                return channelNames.size();
            }

            @Override
            public ChannelTitle getTitleView(Context context, final int position) {
                NewsTitleView titleView = new NewsTitleView(context);
                titleView.setPadding((int) AppContext.getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_padding), 0,
                        (int) AppContext.getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_padding), 0);
                titleView.setText(channelNames.get(position));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_size));
                titleView.setNormalColor(AppContext.getResources().getColor(R.color.fragment_baidu_news_pager_title_normal));
                titleView.setSelectedColor(AppContext.getResources().getColor(R.color.fragment_baidu_news_pager_title_selected));
                // A throttled click moves the pager to this tab and records it in channelPos;
                // onPageSelected then records it again and saves it.
                titleView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        channelPos = position;
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public ChannelIndicator getIndicator(Context context) {
                // No indicator view is supplied for the strip.
                return null;
            }
        };
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Channel ids in the same order as channelNames. Each becomes an "inside" BaiduNewsFragment
     * managed by the child fragment manager.
     */
    private void setupPages() {
        List<Fragment> pages = new ArrayList<>();
        // 1022 is the only channel for which BaiduNewsFragment caches and replays its first page.
        pages.add(createChannelFragment(1022));
        pages.add(createChannelFragment(1061));
        pages.add(createChannelFragment(1043));
        pages.add(createChannelFragment(1066));
        pages.add(createChannelFragment(1008));
        pages.add(createChannelFragment(1012));
        pages.add(createChannelFragment(1062));
        pages.add(createChannelFragment(1080));
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(getChildFragmentManager(), pages, channelNames);
        viewPager.setAdapter(adapter);
    }

    private Fragment createChannelFragment(int channelId) {
        BaiduNewsFragment fragment = new BaiduNewsFragment();
        fragment.setChannelId(channelId);
        // With "inside", BaiduNewsFragment never builds its first-page retry timer and reports ad
        // shows against AdFlags.insideShown.
        fragment.setEntryFrom("inside");
        return fragment;
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                channelPos = position;
                // Saves the selected index under "channel_last_pos" on each page change.
                SpUtils.put("channel_last_pos", channelPos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        prepare();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
