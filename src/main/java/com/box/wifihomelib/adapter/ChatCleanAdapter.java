/*
 * Drives the RecyclerView of a chat-app cleaning screen. Position 0 is a header row (view type 1)
 * with junk and cache sizes, their checkboxes, a selected total and a one-key-clean button. Type 3
 * rows show file, image, video, voice and emoji categories, and type 2 is a title row. Items and
 * sizes come from a CleanViewModel2 shared with the host activity. The adapter itself keeps the
 * expand and selection flags and rebinds every row via notifyDataSetChanged when they change. User
 * choices go back through the view model's categoryClicked and cleanRequested values and are
 * logged as stat events named by chat type.
 */
package com.box.wifihomelib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.ShimmerLayout;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ui.adapter.ItemListAdapter;
import app.stat.StatCollector;
import app.util.FileSizeFormatter;
import app.util.UserManager;
import app.ui.nav.JumpHelper;
import app.wifi.home.viewmodel.CleanViewModel2;

import java.util.ArrayList;

public class ChatCleanAdapter extends ItemListAdapter {

    /**
     * Obtained per activity, so the hosting screen shares this instance and can observe what the
     * holders post to it.
     */
    public CleanViewModel2 cleanViewModel;
    public Activity activity;
    /**
     * These flags live on the adapter, not on a holder, so they survive holder recycling and every
     * rebind reads the same values. All start as true.
     */
    public boolean expanded = true;
    public boolean junkSelected = true;
    public boolean cacheSelected = true;
    public boolean autoSelect = false;

    public ChatCleanAdapter(FragmentActivity activity) {
        this.activity = activity;

        cleanViewModel = ViewModelProviders.of(activity).get(CleanViewModel2.class);

        // 第一个item是占位的，用来显示一键清理头部
        cleanViewModel.addItem(0, createEmptyItem(1));
        // The placeholder is inserted at index 0 before the list is handed over, which puts the
        // header at position 0.
        setItems(cleanViewModel.getItems());
    }

    /**
     * Chat type 1 gives "click_wechat_category" and type 2 gives "click_qq_category". Any other
     * type logs nothing. The category is sent as text, for example 4 becomes "4".
     */
    public void logCategoryClick(int category) {
        int type = cleanViewModel.getChatType();

        String name = null;
        // 1: 微信 2: QQ
        switch (type) {
            case 1:
                name = "click_wechat_category";
                break;
            case 2:
                name = "click_qq_category";
                break;
        }

        if (name != null) {
            StatCollector statCollector = StatCollector.init(name);
            statCollector.addParam("category", String.valueOf(category));
            statCollector.printUploadTag();
        }
    }

    /**
     * Same chat-type mapping as logCategoryClick, with the clean-button event names and no
     * parameters.
     */
    public void logCleanClick() {
        int type = cleanViewModel.getChatType();

        String name = null;
        // 1: 微信 2: QQ
        switch (type) {
            case 1:
                name = "click_wechat_clean_btn";
                break;
            case 2:
                name = "click_qq_clean_btn";
                break;
        }

        if (name != null) {
            StatCollector statCollector = StatCollector.init(name);
            statCollector.printUploadTag();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemListAdapter.createEmptyItem(position);

        // A TitleHolder gets no binding. A normal row's item data is cast to Integer and used as
        // its category, so those items must carry a boxed int.
        if (holder instanceof OneKeyCleanHolder) {
            ((OneKeyCleanHolder) holder).bind();
        } else if (holder instanceof NormalCleanHolder) {
            Object type = items.get(position).getData();
            ((NormalCleanHolder) holder).bind((Integer) type);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // View types 1, 2 and 3 select the header, title and category layouts, all inflated
        // without attaching them to the parent.
        if (viewType == 1) {
            // 一键清理界面头部
            holder = new OneKeyCleanHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_one_key_clean, parent, false));
        } else if (viewType == 2) {
            // 普通清理分组标题
            holder = new TitleHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean_title, parent, false));
        } else if (viewType == 3) {
            // 普通清理界面item
            holder = new NormalCleanHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean, parent, false));
        }

        return holder;
    }

    public class NormalCleanHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        public ImageView iconIv;

        @BindView(R.id.tv_size)
        public TextView sizeTv;

        @BindView(R.id.tv_name)
        public TextView nameTv;

        @BindView(R.id.tv_desc)
        public TextView descTv;

        /**
         * Remembers the category from the last bind so a click reports whichever category the
         * recycled row now shows.
         */
        public int category;

        public NormalCleanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int category) {
            this.category = category;

            int icon = 0;
            int name = 0;
            int desc = 0;

            // Categories 3 to 7 pick the resources. Any other value keeps the ids at 0, which the
            // > 0 checks below turn into empty text.
            switch (category) {
                case 3:
                    icon = R.drawable.ic_wechatclean_list_file;
                    name = R.string.cleaner_category_file_name;
                    desc = R.string.cleaner_category_file_desc;
                    break;
                case 4:
                    icon = R.drawable.ic_wechatclean_list_img;
                    name = R.string.cleaner_category_image_name;
                    desc = R.string.cleaner_category_image_desc;
                    break;
                case 5:
                    icon = R.drawable.ic_wechatclean_list_video;
                    name = R.string.cleaner_category_video_name;
                    desc = R.string.cleaner_category_video_desc;
                    break;
                case 6:
                    icon = R.drawable.ic_wechatclean_list_yuyin;
                    name = R.string.cleaner_category_voice_name;
                    desc = R.string.cleaner_category_voice_desc;
                    break;
                case 7:
                    icon = R.drawable.ic_wechatclean_list_doge;
                    name = R.string.cleaner_category_emoji_name;
                    desc = R.string.cleaner_category_emoji_desc;
                    break;
            }

            iconIv.setImageResource(icon);

            nameTv.setText(name > 0 ? activity.getText(name) : "");
            descTv.setText(desc > 0 ? activity.getText(desc) : "");

            // Each category row shows its own size from the view model, formatted as readable
            // text.
            long size = cleanViewModel.getSize(category);
            sizeTv.setText(FileSizeFormatter.format(size));
        }

        private void selectCategory() {
            // postValue hands the category to the view model's observers, and a log event records
            // the same category.
            cleanViewModel.categoryClicked.postValue(category);
            logCategoryClick(category);
        }

        @OnClick(R.id.root)
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.root) {
                selectCategory();
            }
        }
    }

    public class OneKeyCleanHolder extends RecyclerView.ViewHolder {

        // 头部布局
        @BindView(R.id.lay_head)
        public ViewGroup headLay;

        // 垃圾布局
        @BindView(R.id.lay_junk)
        public ViewGroup junkLay;

        // 缓存布局
        @BindView(R.id.lay_cache)
        public ViewGroup cacheLay;

        // 垃圾复选框
        @BindView(R.id.iv_junk_check)
        public ImageView junkCheckIv;

        // 缓存复选框
        @BindView(R.id.iv_cache_check)
        public ImageView cacheCheckIv;

        // 垃圾总大小
        @BindView(R.id.tv_junk_size)
        public TextView junkSizeTv;

        // 缓存总大小
        @BindView(R.id.tv_cache_size)
        public TextView cacheSizeTv;

        // 展开收起按钮
        @BindView(R.id.iv_more)
        public ImageView moreIv;

        // 一键清理
        @BindView(R.id.tv_one_key_clean)
        public TextView oneKeyCleanTv;

        // 一键清理特效
        @BindView(R.id.shimmer_layout)
        public ShimmerLayout shimmerLayout;

        // 已选择待清理总大小
        @BindView(R.id.tv_selected_size)
        public TextView selectedSizeTv;

        // 总大小
        @BindView(R.id.tv_total_size)
        public TextView totalSizeTv;

        public OneKeyCleanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Shows "0B" and a disabled button until the first bind supplies real sizes.
            resetSizes();
        }

        /**
         * Recomputes the header from the view model and the shared flags. For example, with both
         * sections shown, junk 300 and cache 0: cacheSelected is forced false, the selected size
         * is 300, the total is 300 and the button is enabled.
         */
        public void bind() {

            long junkSize = 0;
            long cacheSize = 0;
            long selectedSize = 0;

            // A section the view model hides is left untouched, so its size stays 0 in both the
            // selected and the total sums.
            if (cleanViewModel.showJunk) {
                junkLay.setVisibility(expanded ? View.VISIBLE : View.GONE);

                junkSize = cleanViewModel.getSize(1);
                junkSizeTv.setText(FileSizeFormatter.format(junkSize));
                // A section with no size is deselected on every bind, so toggling it back on lasts
                // only until the next rebind.
                if (junkSize <= 0) {
                    junkSelected = false;
                }
            }

            if (cleanViewModel.showCache) {
                cacheLay.setVisibility(expanded ? View.VISIBLE : View.GONE);

                cacheSize = cleanViewModel.getSize(2);
                cacheSizeTv.setText(FileSizeFormatter.format(cacheSize));
                JkLogUtils.e("DBG", cacheSize+"");
                if (cacheSize <= 0) {
                    cacheSelected = false;
                }
            }


            // Icons are set after the size checks so that a forced deselection is shown.
            setCheckIcon(junkCheckIv, junkSelected);
            setCheckIcon(cacheCheckIv, cacheSelected);

            if (junkSelected) {
                selectedSize += junkSize;
            }

            if (cacheSelected) {
                selectedSize += cacheSize;
            }

            // The total counts both shown sections whether or not they are selected.
            totalSizeTv.setText(FileSizeFormatter.format(junkSize + cacheSize));

            JkLogUtils.e("DBG", selectedSize+" --- isCacheSeleate:"+cacheSelected);

            updateSizes(selectedSize);
        }

        private void resetSizes() {
            totalSizeTv.setText("0B");
            updateSizes(0);
        }

        /**
         * Both labels embed the formatted selected size. The button is fully opaque, enabled and
         * shimmering only when that size is above zero, and dimmed to 0.4 and disabled otherwise.
         */
        private void updateSizes(long selectedSize) {
            selectedSizeTv.setText(activity.getString(R.string.cleaner_selected_size, FileSizeFormatter.format(selectedSize)));
            oneKeyCleanTv.setText(activity.getString(R.string.cleaner_one_key_clean_btn, FileSizeFormatter.format(selectedSize)));

            if (selectedSize > 0) {
                oneKeyCleanTv.setAlpha(1f);
                oneKeyCleanTv.setEnabled(true);
                shimmerLayout.startShimmer();
            } else {
                oneKeyCleanTv.setAlpha(0.4f);
                oneKeyCleanTv.setEnabled(false);
                shimmerLayout.stopShimmer();
            }
        }

        private void setCheckIcon(ImageView iv, boolean check) {
            int icon = check ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect;
            iv.setImageResource(icon);
        }

        /**
         * Flipping the shared flag and rebinding everything makes bind recompute the check icons
         * and the selected size.
         */
        private void toggleJunk() {
            junkSelected = !junkSelected;

            notifyDataSetChanged();
        }

        private void toggleCache() {
            cacheSelected = !cacheSelected;

            notifyDataSetChanged();
        }

        /**
         * Rotates the arrow from 360 to 180 degrees about its centre over 300 ms. Fill-after keeps
         * it at the end angle once the animation stops.
         */
        private void rotateMoreDown() {
            RotateAnimation rotateAnimation = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//点击图标旋转180度
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            moreIv.startAnimation(rotateAnimation);
        }

        /**
         * Reverse turn, from 180 back to 360 degrees, with the same duration and fill-after.
         */
        private void rotateMoreUp() {
            RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//点击图标旋转180度
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            moreIv.startAnimation(rotateAnimation);
        }

        /**
         * Shows or hides both rows right away. Later binds apply the same expanded flag to the
         * sections the view model shows.
         */
        private void toggleExpand() {
            expanded = !expanded;

            if (expanded) {
                junkLay.setVisibility(View.VISIBLE);
                cacheLay.setVisibility(View.VISIBLE);
                rotateMoreUp();
            } else {
                junkLay.setVisibility(View.GONE);
                cacheLay.setVisibility(View.GONE);
                rotateMoreDown();
            }
        }

        /**
         * Acts only when UserManager allows it. Once cleaning has finished, the button finishes
         * the clean in the view model, opens the clean screen with "clearafter" and closes this
         * activity. Otherwise it asks the view model to clean the selected sections.
         */
        private void onCleanClicked() {

            if (UserManager.getInstance().isAllowed()) {
                boolean clean = cleanViewModel.isCleanFinished();

                if (clean) {
                    Context context = oneKeyCleanTv.getContext();
                    if (context != null) {
                        // The button's context is used as the hosting Activity so that it can be
                        // checked and closed.
                        Activity activity = (Activity) context;
                        // Skips the jump and finish when the activity is already closing.
                        if (!activity.isFinishing()) {

                            cleanViewModel.finishClean();

                            JumpHelper.jumpClean(context, "clearafter");
                            activity.finish();
                        }
                    }
                } else {
                    // Section ids match the getSize keys used in bind: 1 for junk and 2 for cache.
                    // With both selected the list is [1, 2].
                    ArrayList<Integer> selectedCategory = new ArrayList<>();

                    if (junkSelected) {
                        selectedCategory.add(1);
                    }

                    if (cacheSelected) {
                        selectedCategory.add(2);
                    }

                    // With nothing selected, no clean is requested and no click is logged.
                    if (selectedCategory.size() > 0) {
                        cleanViewModel.cleanRequested.postValue(selectedCategory);

                        logCleanClick();
                    }
                }
            }
        }

        @OnClick({R.id.lay_head, R.id.lay_junk, R.id.lay_cache, R.id.tv_one_key_clean})
        public void onClick(View view) {

            // One handler serves all four bound views and dispatches by id.
            int id = view.getId();

            if (id == R.id.lay_cache) {
                toggleCache();

            } else if (id == R.id.lay_head) {
                toggleExpand();

            } else if (id == R.id.lay_junk) {
                toggleJunk();

            } else if (id == R.id.tv_one_key_clean) {
                onCleanClicked();
            }
        }
    }

    /**
     * Holds the static title layout and needs no binding.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }
}
