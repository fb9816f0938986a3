/*
 * Puts extra space before the first item and after the last of a RecyclerView by writing margins
 * straight into each item's layout params rather than into outRect. Inner items get mPageMargin
 * converted from dp, which is 0 pixels as set, and every item gets 10 pixels top and bottom. Which
 * side receives the start margin depends on the language type read when the decoration is built.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.util.LanguageUtil;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    // dp of page margin
    private int mPageMargin = 0;
    // pix of left page visible width
    private int mLeftPageVisibleWidth ;

    /**
     * Read once at construction; a value of 0 puts the start margin on the right and the end
     * margin on the left.
     */
    private int languageType = LanguageUtil.getLanguageType();
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Loaded lazily from the px_82 dimension on first use; a single-item list gets it on both
        // sides, since position 0 is also the last.
        if (mLeftPageVisibleWidth==0) {
            mLeftPageVisibleWidth = view.getContext().getResources().getDimensionPixelSize(R.dimen.px_82);
        }
        // set the item marginLeft and marginRight, by position
        int position = parent.getChildAdapterPosition(view);
        int marginStart ;
        int margingEnd;
        // margin
        final int allItemCount = parent.getAdapter().getItemCount();
        if (position == 0) {
            marginStart = mLeftPageVisibleWidth;
        } else {
            marginStart = dpToPx(mPageMargin);
        }

        if (position == allItemCount - 1) {
            margingEnd = mLeftPageVisibleWidth;
        } else {
            margingEnd = dpToPx(mPageMargin);
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (languageType ==0) {
            layoutParams.setMargins(margingEnd, 10, marginStart, 10);
        }else {
            layoutParams.setMargins(marginStart, 10, margingEnd, 10);
        }
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 4 dp at density 2.75 gives
        // 11.5, stored as 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context){
        // Width in pixels of the default display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        return width;
    }
}
