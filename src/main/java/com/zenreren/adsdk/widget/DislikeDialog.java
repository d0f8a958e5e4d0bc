/*
 * Builds its whole layout in code in onCreate: a padded vertical list with one text row per filter
 * word, then an optional prompt row. The two listeners are read only when a row is clicked, so
 * they can be set before or after the dialog is created.
 */
package com.zenreren.adsdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.DislikeInfo;
import com.bykv.vk.openvk.FilterWord;
import com.bykv.vk.openvk.PersonalizationPrompt;
import com.bykv.vk.openvk.TTDislikeDialogAbstract;

/**
 * The app's own dislike dialog for Pangle express ads: one row per reason of the ad's DislikeInfo and, when
 * the ad has one, the personalisation entry. Tapping a row tells the matching listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * May be null; onCreate then builds a list with no rows.
     */
    public final DislikeInfo mDislikeInfo;
    public OnDislikeItemClick mOnDislikeItemClick;
    public OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Activity activity, DislikeInfo dislikeInfo) {
        super(activity);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels by screen density, so 32 px at density 2.0; vertical padding
        // uses half of that.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad / 2, pad, pad / 2);
        if (mDislikeInfo != null && mDislikeInfo.getFilterWords() != null) {
            // Each row's listener captures its own final word, so a click reports the reason that
            // row shows.
            for (final FilterWord word : mDislikeInfo.getFilterWords()) {
                list.addView(row(word.getName(), pad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDislikeItemClick != null) {
                            mOnDislikeItemClick.onItemClick(word);
                        }
                        // Dismisses even when no listener is set, so every row closes the dialog.
                        dismiss();
                    }
                }));
            }
        }
        // Checked apart from the filter words, so the prompt row can still appear when the reason
        // list is null.
        final PersonalizationPrompt prompt = mDislikeInfo != null ? mDislikeInfo.getPersonalizationPrompt() : null;
        if (prompt != null) {
            list.addView(row(prompt.getName(), pad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPersonalizationPromptClick != null) {
                        mOnPersonalizationPromptClick.onClick(prompt);
                    }
                    dismiss();
                }
            }));
        }
        // Rows are built only here, so they reflect the DislikeInfo as it stood when the dialog
        // was first created.
        setContentView(list);
    }

    private TextView row(String text, int pad, View.OnClickListener onClick) {
        TextView row = new TextView(getContext());
        row.setText(text);
        // Opaque dark grey text. The row gets only vertical padding because the list already
        // carries the horizontal padding.
        row.setTextColor(0xFF212121);
        row.setPadding(0, pad / 2, 0, pad / 2);
        row.setOnClickListener(onClick);
        return row;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
