/*
 * A centred, single-line text title that changes colour when selected. The two colours are stored
 * in fields, and the index and count passed to the callbacks are ignored.
 */
package app.wifi.home.view.widget.indicator;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A channel title: the text in the normal colour, in the selected colour while its page is the
 * current one.
 */
public class NewsTitleView extends AppCompatTextView implements ChannelTitle {

    /**
     * Both colours stay 0 until their setters are called, and a 0 colour is fully transparent
     * text.
     */
    private int normalColor;
    private int selectedColor;

    public NewsTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once because a new title starts out deselected. The selected colour, by
        // contrast, only shows at the next onSelected.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
