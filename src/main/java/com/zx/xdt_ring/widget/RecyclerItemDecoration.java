/*
 * Reserves gap pixels before every item except the first: on the left in a horizontal
 * LinearLayoutManager, on top otherwise. onDraw paints those same strips in the paint's colour
 * beneath the items.
 */
package com.zx.xdt_ring.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of gap pixels in the given colour between neighbouring items, along the list's
 * orientation (none before the first item).
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;
    private final Paint paint = new Paint();

    public RecyclerItemDecoration(int gap, int color) {
        this.gap = gap;
        paint.setColor(color);
    }

    /**
     * Any layout manager that is not a LinearLayoutManager is treated as vertical.
     */
    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and neither does NO_POSITION (-1), which a view being removed
        // can report.
        if (parent.getChildAdapterPosition(view) <= 0) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(gap, 0, 0, 0);
        } else {
            outRect.set(0, gap, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            if (horizontal) {
                // The strip matches the child's height or width and ends at its edge; e.g. a child
                // left of 100 with gap 8 fills x 92..100.
                c.drawRect(child.getLeft() - gap, child.getTop(), child.getLeft(), child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getTop() - gap, child.getRight(), child.getTop(), paint);
            }
        }
    }
}
