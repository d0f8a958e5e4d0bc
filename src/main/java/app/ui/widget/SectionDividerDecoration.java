/*
 * Adds an 8dp top offset to RecyclerView rows whose view type, as reported by a
 * RubbishGroupAdapter, equals a_2.j; other rows get no extra space. The constructor sets three
 * paint colours, and onDraw defers to the base decoration.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.entity.RubbishGroupData;

import app.clean.detail.RubbishGroupAdapter;
import app.util.DensityUtils;
import e.d.a.c.a_2;

import java.util.List;

public class SectionDividerDecoration extends RecyclerView.ItemDecoration {

    public Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint translucentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionDividerDecoration(List<RubbishGroupData> datas) {
        DensityUtils.dp2px(12.0F);
        DensityUtils.dp2px(24.0F);
        whitePaint.setColor(0xFFFFFFFF);
        translucentPaint.setColor(0xE6FFFFFF);
        grayPaint.setColor(0xFFB9C6D4);
    }


    private boolean isSectionHeader(RecyclerView parent, int position) {
        // The list's adapter must be a RubbishGroupAdapter, otherwise this cast throws
        // ClassCastException during layout.
        RubbishGroupAdapter adapter = (RubbishGroupAdapter) parent.getAdapter();
        return adapter.getItemViewType(position) == a_2.j;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (isSectionHeader(parent, pos)) {
            // The offset is converted from dp on each call, so it follows the device density.
            outRect.top = DensityUtils.dp2px(8.0F);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
