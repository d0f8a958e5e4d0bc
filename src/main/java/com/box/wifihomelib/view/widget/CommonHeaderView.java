/*
 * Inflates the header layout into itself and reads an optional title attribute. It routes the left
 * icon's taps through HeaderClickListener to onHeaderClick, which forwards them to whichever
 * HeaderIconListener is set. Only one listener is kept, and setting another replaces it.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;

import app.ui.widget.HeaderClickListener;

/**
 * Page header: a back icon on the left and a title (layout attribute app:title or setTitle). A tap
 * on the icon goes through onHeaderClick to the HeaderIconListener.
 */
public class CommonHeaderView extends RelativeLayout {

    /** Header icon taps. onIconClick gets every tap and passes it on to onBackClick. */
    public static class HeaderIconListener {
        public void onIconClick(View view) {
            onBackClick(view);
        }

        /**
         * Empty by default; overriding only this method keeps the forwarding from onIconClick.
         */
        public void onBackClick(View view) {
        }
    }

    public ImageView leftIcon;
    public TextView titleView;
    public HeaderIconListener iconListener;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views as children of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_common_header, this, true);
        leftIcon = findViewById(R.id.iv_header_left);
        titleView = findViewById(R.id.tv_header_title);
        leftIcon.setOnClickListener(new HeaderClickListener(this));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        // getText gives null when the attribute is absent, which leaves the title empty.
        titleView.setText(a.getText(R.styleable.CommonHeaderView_title));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void onHeaderClick(View view) {
        // Taps that arrive before a listener is set, or after it is set to null, are ignored.
        if (iconListener != null) {
            iconListener.onIconClick(view);
        }
    }

    public void setOnIconClickListener(HeaderIconListener listener) {
        // Passing null clears the listener.
        this.iconListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }
}
