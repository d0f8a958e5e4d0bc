/*
 * Renders feed cards, each backed by an IBasicCPUData record, as a title, one or three images, a
 * source, and a time or play-count line. convert casts the item, bindViews looks up the row's
 * views into adapter fields, bindData copies the record's text and image URLs into more fields,
 * and refreshViews pushes those fields into the views. All of this state lives on the adapter, not
 * the holder, so each bind overwrites the last one. The order matters because bindImages and
 * refreshViews use view fields that bindViews sets first.
 */
package app.wifi.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.startup.AppContext;
import app.ui.adapter.CommonViewHolder;
import app.lib.core.util.adapter.BaseCommonAdapter;
import app.util.adapter.feed.FeedItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsCardAdapter extends BaseCommonAdapter<FeedItem, CommonViewHolder> {

    /**
     * Units for formatRelativeTime, in seconds because its interval is computed in seconds; a
     * month counts as 30 days and a year as 365.
     */
    public static final long SECONDS_PER_MINUTE = 60; // 秒/分
    public static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60; // 秒/时
    public static final long SECONDS_PER_DAY = SECONDS_PER_HOUR * 24; // 秒/天
    public static final long SECONDS_PER_MONTH = SECONDS_PER_DAY * 30; // 秒/月
    public static final long SECONDS_PER_YEAR = SECONDS_PER_DAY * 365; // 秒/年
    /**
     * View types registered in the constructor and matched against the bean's getType in convert.
     */
    public static final int TYPE_LOCKCPU_VIEW = 0;
    public static final int TYPE_HT_VIEW = 1;

    /**
     * Copies of the current record's values plus view references from the latest holder, all
     * reassigned on each bind.
     */
    public String itemType;
    public String title;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public String sourceName;
    public String timeText;
    public String tagText;
    public TextView titleView;
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;
    public ImageView imageSingleLarge;
    public ImageView playIcon;
    public TextView sourceView;
    public TextView extraTextView;
    public LinearLayout footerLayout;
    public Context context;
    public List<FeedItem> items;
    public ImageView multiImageGroup;
    public FrameLayout adContainer;
    public ImageView singleImageView;
    public View thirdImageArea;

    public int position = 0;

    public NewsCardAdapter(Context context, List<FeedItem> items) {
        super(items);
        this.context = context;
        this.items = items;
        addItemType(TYPE_LOCKCPU_VIEW, R.layout.native_lockcpu_view);
        addItemType(TYPE_HT_VIEW, R.layout.native_ht_view);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(@NonNull CommonViewHolder holder, FeedItem feedItem) {
        if (feedItem == null) {
            return;
        }
        // Every item given to this adapter must be a BaiDuNewsBean; any other FeedItem subtype
        // throws ClassCastException here.
        BaiDuNewsBean data = (BaiDuNewsBean) feedItem;
        if (data.getType() == TYPE_LOCKCPU_VIEW) {// 百度资讯
            // Stores the record as the tag of the view that bindViews then uses as the title, so
            // the record can be read back from that view.
            holder.getView(R.id.awy).setTag(data.getiBasicCPUData());
            bindViews(holder, data.getiBasicCPUData());
        }
        else if (data.getType() == TYPE_HT_VIEW) {
        }
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    /**
     * A null feed changes nothing and skips refreshViews, so the views keep what the last bind put
     * in them. Types are compared ignoring case; for a type other than ad, news, image or video,
     * sourceName and timeText are left as they were.
     */
    public void bindData(IBasicCPUData feed) {
        if (feed != null) {
            this.itemType = feed.getType();
            this.title = feed.getTitle();
            this.bindImages(feed);
            if ("ad".equalsIgnoreCase(itemType)) {
                this.sourceName = feed.getBrandName();
                // Ads without a brand name get a fixed default source label, so setTextOrImage
                // does not hide the source line.
                if (TextUtils.isEmpty(sourceName)) {
                    sourceName = "精选推荐";
                }
                this.timeText = "广告";
            } else if ("news".equalsIgnoreCase(itemType)) {
                // News and image items show the author with a relative update time; videos show
                // the author with a play count instead.
                this.sourceName = feed.getAuthor();
                this.timeText = formatRelativeTime(feed.getUpdateTime());
            } else if ("image".equalsIgnoreCase(itemType)) {
                this.sourceName = feed.getAuthor();
                this.timeText = formatRelativeTime(feed.getUpdateTime());
            } else if ("video".equalsIgnoreCase(itemType)) {
                this.sourceName = feed.getAuthor();
                this.timeText = formatPlayCount(feed.getPlayCounts());
            }
            refreshViews();
        }
    }

    private void bindViews(CommonViewHolder holder, IBasicCPUData feed) {
        titleView = (TextView) holder.getView(R.id.awy);
        imageOne = (ImageView) holder.getView(R.id.ax0);
        imageTwo = (ImageView) holder.getView(R.id.ax1);
        imageThree = (ImageView) holder.getView(R.id.a5g);
        multiImageGroup = (ImageView) holder.getView(R.id.ax3);
        singleImageView = (ImageView) holder.getView(R.id.ax5);
        thirdImageArea = holder.getView(R.id.ax2);
        imageSingleLarge = (ImageView) holder.getView(R.id.ax4);
        playIcon = (ImageView) holder.getView(R.id.ax6);
        sourceView = (TextView) holder.getView(R.id.ax7);
        extraTextView = (TextView) holder.getView(R.id.ax8);
        footerLayout = (LinearLayout) holder.getView(R.id.a56);

        // Called only after every view lookup, because bindImages and refreshViews write to these
        // fields.
        this.bindData(feed);
        if (feed == null) {
            return;
        }
        // Reports to the SDK that the record was shown, passing the row's root view.
        feed.onImpression(holder.itemView);
        // Runs after bindImages, so this logo-URL check sets the final visibility of these two
        // views and overrides what bindImages chose.
        if (!TextUtils.isEmpty(feed.getBaiduLogoUrl())) {
            singleImageView.setVisibility(View.VISIBLE);
            multiImageGroup.setVisibility(View.VISIBLE);
        } else {
            singleImageView.setVisibility(View.GONE);
            multiImageGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the first three small images when there are more than two. Otherwise it uses the first
     * large image URL, and failing that the thumbnail. In the single-image cases URLs two and
     * three are set to empty strings, which is what refreshViews checks to choose the layout.
     */
    private void bindImages(IBasicCPUData feed) {
        List<String> imageUrls = feed.getImageUrls();
        List<String> smallImageUrls = feed.getSmallImageUrls();
        if (smallImageUrls != null && smallImageUrls.size() > 2) {
            this.imageUrl1 = smallImageUrls.get(0);
            this.imageUrl2 = smallImageUrls.get(1);
            this.imageUrl3 = smallImageUrls.get(2);
            multiImageGroup.setVisibility(View.VISIBLE);
        } else if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrl1 = imageUrls.get(0);
            this.imageUrl2 = "";
            this.imageUrl3 = "";
            singleImageView.setVisibility(View.VISIBLE);
        } else {
            this.imageUrl1 = feed.getThumbUrl();
            this.imageUrl2 = "";
            this.imageUrl3 = "";
            singleImageView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshViews() {
        boolean isVideoType = "video".equalsIgnoreCase(itemType);
        // Title
        setTextOrImage(titleView, title, 1);
        // Images
        if (TextUtils.isEmpty(imageUrl2) || TextUtils.isEmpty(imageUrl3)) {
            // If the second or third URL is empty, only the large image is used and the
            // three-image views are hidden; setTextOrImage also hides the large image when the
            // first URL is empty.
            setTextOrImage(imageSingleLarge, imageUrl1, 2);
            imageOne.setVisibility(View.GONE);
            imageTwo.setVisibility(View.GONE);
            imageThree.setVisibility(View.GONE);
            thirdImageArea.setVisibility(View.GONE);
        } else {
            setTextOrImage(imageOne, imageUrl1, 2);
            setTextOrImage(imageTwo, imageUrl2, 2);
            setTextOrImage(imageThree, imageUrl3, 2);
            if (TextUtils.isEmpty(imageUrl3)) {
                thirdImageArea.setVisibility(View.GONE);
            } else {
                thirdImageArea.setVisibility(View.VISIBLE);
            }
            imageSingleLarge.setVisibility(View.GONE);
        }
        // Play icon
        playIcon.setVisibility(isVideoType ? View.VISIBLE : View.GONE);
        // Source
        setTextOrImage(sourceView, sourceName, 1);
        // Time or play count
        setTextOrImage(extraTextView, timeText, 1);

    }


    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the US locale into relative text. Any error from a
     * parse failure or a null input is caught, and the original string is returned unchanged.
     */
    private String formatRelativeTime(String startDate) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date endDate = formatter.parse(startDate);
            if (endDate == null) {
                return startDate;
            }
            return this.formatRelativeTime(endDate, startDate);
        } catch (Throwable ignored) {
            return startDate;
        }
    }

    // Returns the fallback text when the date lies in the future
    private String formatRelativeTime(Date date, String fallback) {
        long endTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        if (nowTime < endTime) {
            return fallback;
        }

        // Milliseconds are truncated to whole seconds. Example: 7,500 s is under a day, so 7500 /
        // 3600 = 2 hours. 40 days is 3,456,000 s, which is under a year, so 3456000 / 2592000 = 1
        // month.
        long interval = (nowTime - endTime) / 1000;
        String timeAgoStr;

        if (interval < SECONDS_PER_MINUTE) {
            timeAgoStr = "刚刚";
        } else if (interval < SECONDS_PER_HOUR) {
            timeAgoStr = (int) (interval / SECONDS_PER_MINUTE) + "分钟前";
        } else if (interval < SECONDS_PER_DAY) {
            timeAgoStr = (int) (interval / SECONDS_PER_HOUR) + "小时前";
        } else if (interval < SECONDS_PER_MONTH) {
            timeAgoStr = (int) (interval / SECONDS_PER_DAY) + "天前";
        } else if (interval < SECONDS_PER_YEAR) {
            timeAgoStr = (int) (interval / SECONDS_PER_MONTH) + "月前";
        } else {
            timeAgoStr = (int) (interval / SECONDS_PER_YEAR) + "年前";
        }

        return timeAgoStr;
    }

    /**
     * Negative counts show as 0, and counts under 10,000 show as they are. Larger counts are shown
     * in units of ten thousand with one truncated decimal. Example: 12345 leaves 2345, and 2345 /
     * 1000 = 2, giving 1.2. 10500 gives 1.0, and 20000 has no remainder and gives 2.
     */
    private String formatPlayCount(int playCount) {
        StringBuilder ret = new StringBuilder("播放: ");
        if (playCount < 0) {
            ret.append(0);
        } else if (playCount < 10000) {
            ret.append(playCount);
        } else {
            ret.append(playCount / 10000);
            int right = playCount % 10000;
            if (right > 0) {
                ret.append(".");
                ret.append(right / 1000);
            }
            ret.append("万");
        }
        return ret.toString();
    }

    /**
     * contentType 1 sets text and 2 loads an image URL; empty or null content hides the view. A
     * view whose class does not match the type is made visible but left unchanged.
     */
    private void setTextOrImage(View view, String content, int contentType) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // 设置文本
        if (contentType == 1) {
            if (view instanceof TextView) {
                ((TextView) view).setText(content);
            }
        }
        // 设置图片
        else if (contentType == 2) {
            if (view instanceof ImageView) {
                // Loads through the application context with one placeholder for both loading and
                // error and no disk cache, so images are fetched again unless still held in
                // memory.
                Glide.with(AppContext.getApplication()).load(content)
                        .placeholder(R.drawable.dp)
                        .error(R.drawable.dp)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into((ImageView) view);
            }
        }
    }

}
