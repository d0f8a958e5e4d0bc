/*
 * Spaces and decorates RecyclerView items. getItemOffsets adds a gap before every item except
 * those in the first row or column, and onDraw draws short centred divider lines between grid
 * cells with a thin semi-transparent stroke. Grid layouts use the span count to find row and
 * column; linear layouts only get top spacing from the second item on.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public int lineColor = 0x80B9C6D4;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int spacing;

    public int verticalLength = DensityUtils.dp2px(40.0F);
    public int horizontalLength = DensityUtils.dp2px(100.0F);

    public GridDividerDecoration(int spacing) {
        this.spacing = spacing;
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Example with 3 spans: positions 1, 2, 4 and 5 get a left gap, while 0 and 3 start a
            // row and get none.
            if (pos % spanCount > 0) { //设置左间距
                outRect.left = spacing;
            }
            if (pos >= spanCount) { //设置顶部间距
                outRect.top = spacing;
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (pos > 0) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int count = parent.getAdapter().getItemCount();
        View child;
        for (int i = 0; i < count; i++) { //逐个遍历子view，给它画上分割线
            // Stops at the first position with no laid-out view, so no lines are drawn for items
            // after it.
            child = parent.getLayoutManager().findViewByPosition(i);
            if (child == null) {
                break;
            }

            int top = child.getTop(), left = child.getLeft(),
                    right = child.getRight(), bottom = child.getBottom();//得到子view的坐标
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                // With 3 spans, i = 2, 5, 8 are row ends; the line sits on their left edge,
                // vertically centred: if verticalLength were 40px and the cell 100px tall, lineTop
                // = top + 30.
                if ((i + 1) % spanCount == 0) { // 每行最后一项的左侧画竖线
                    int lineTop = top + (bottom - top - verticalLength) / 2;
                    int end = lineTop + verticalLength;
                    c.drawLine(left, lineTop, left, end, linePaint);
                }
                // Every cell past the first row gets a horizontal line along its top edge, centred
                // across the cell width.
                if (i + 1 > spanCount) {
                    int lineLeft = left + (right - left - horizontalLength) / 2;
                    int end = lineLeft + horizontalLength;
                    c.drawLine(lineLeft, top, end, top, linePaint);
                }
            }

        }

    }


}
