/*
 * Snaps a horizontal RecyclerView to the nearest item, reports the snapped adapter position when
 * scrolling stops, and enlarges items during scrolling by where they sit between the left edge and
 * a fixed reference line. Both behaviours live in one scroll listener added when the helper is
 * attached, and the listener callback is optional.
 */
package com.zx.xdt_ring.widget;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.xdt_ring.R;

public class MyLinearSnapHelper extends LinearSnapHelper {
    // 缩放的最大比例
    private static final float MAX_SCALE = 1.4f;
    // 缩放的最小比例
    private static final float MIN_SCALE = 1f;
    /**
     * px_180 in pixels: the line against which each child's right edge is measured.
     */
    private int referenceWidth;
    // 总共移动的偏移量
    private int moveOffset = 0;
    /**
     * Last position reported; it starts at 0, so settling on the first item is not reported until
     * another item has been selected.
     */
    private int currentPosition = 0;

    private OnItemSelectedListener listener;

    public MyLinearSnapHelper(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException{
        super.attachToRecyclerView(recyclerView);
        referenceWidth = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.px_180);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = findSnapView(recyclerView.getLayoutManager());
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int firstPosition = params.getViewAdapterPosition();
                    Log.d("info","pos = "+firstPosition);
                    // Fires only when the snapped position changes, so repeated idle states on the
                    // same item stay silent.
                    if (currentPosition != firstPosition) {
                        currentPosition = firstPosition;
                        if (listener != null) {
                            listener.onSelected(currentPosition);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                moveOffset += dx;

                final int childCount = recyclerView.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    final View child = recyclerView.getChildAt(j);
                    final int childLeft = child.getLeft();
                    // A child scales only when it lies wholly between x=0 and referenceWidth, and
                    // the ratio of its smaller to its larger gap peaks at 1 when centred. With
                    // referenceWidth 180, a child from 40 to 140 has gaps 40 and 40 and scales to
                    // 1.4; one from 20 to 120 has gaps 20 and 60, ratio 1/3, scale about 1.13.
                    final int childRight = referenceWidth - child.getRight();
                    final int xMoved = childLeft >= 0 && childRight >= 0 ? Math.min(childLeft, childRight) : 0;
                    final float scaleRatio = childLeft >= 0 && childRight >= 0 ? xMoved / (float) Math.max(childLeft, childRight) : 0;
                    final float scale = MIN_SCALE + Math.abs(scaleRatio) * (MAX_SCALE - MIN_SCALE);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
    }

    public interface OnItemSelectedListener {
        public void onSelected(int position);
    }
}
