/*
 * Draws a vertical picker without child views: the adapter's item views are measured and laid out
 * privately, cached by index, and drawn onto the canvas around currentItem. The wheel's position
 * is currentItem * itemHeight + scrollingOffset. doScroll moves that position by a pixel delta,
 * clamps it to the ends and picks the item nearest the centre, and both finger drags and the
 * Scroller, through computeScroll, go through it. When a drag or fling ends, justify scrolls the
 * leftover offset back to zero. Changing the adapter or the width drops the cached views and the
 * item height.
 */
package com.zx.xdt_ring.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.zx.xdt_ring.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.zx.xdt_ring.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker: the adapter's item views stacked, the current item in the middle. Dragging and
 * flinging scroll it; when it stops it snaps to the nearest item. Every change of the current item
 * is reported to the changing listeners.
 */
public class WheelView extends View {
    /** Rows shown when the height is wrap_content. */
    private static final int VISIBLE_ITEMS = 5;
    private static final int[] SHADOW_COLORS = {0xEEFFFFFF, 0x00FFFFFF};

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the centred item; it changes only through setItem, which notifies the listeners.
     */
    private int currentItem = 0;
    /**
     * 0 until measured; getItemHeight fills it lazily, and every row is assumed to be this tall.
     */
    private int itemHeight = 0;
    private int itemsWidth = 0;
    // pixels the wheel has moved from the current item towards the next one
    private int scrollingOffset = 0;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    // gives the item views their layout params; never shown
    private final LinearLayout itemParent;
    /**
     * Bound item views by adapter index; emptied into recycled whenever currentItem or the width
     * changes.
     */
    private final SparseArray<View> items = new SparseArray<>();
    private final List<View> recycled = new ArrayList<>();

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private int lastTouchY;
    /**
     * Scroller Y already applied, so computeScroll passes doScroll only the new part.
     */
    private int lastScrollY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemParent = new LinearLayout(context);
        itemParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** Keeps the current index; the caller sets a new one if it is out of the new range. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Clearing the caches and itemHeight forces every row to be rebound and measured with the
        // new adapter.
        this.viewAdapter = viewAdapter;
        items.clear();
        recycled.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        scroller.forceFinished(true);
        // Zeroed here because setItem does nothing for the same index, yet a half-scrolled wheel
        // must still recentre.
        scrollingOffset = 0;
        setItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** Drawn over the centred item. */
    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    /** Fades at the top and bottom. */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    private void setItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // the highlight moves, so every item view is bound again
        clearItems();
        for (OnWheelChangedListener listener : changingListeners) {
            // doScroll can cross several items in one step, so old and new need not be neighbours,
            // e.g. 3 then 6.
            listener.onChanged(this, old, index);
        }
    }

    private void clearItems() {
        for (int i = 0; i < items.size(); i++) {
            recycled.add(items.valueAt(i));
        }
        items.clear();
    }

    private View itemView(int index) {
        View view = items.get(index);
        if (view == null) {
            if (viewAdapter instanceof AbstractWheelTextAdapter) {
                ((AbstractWheelTextAdapter) viewAdapter).setCurrentIndex(currentItem);
            }
            // Reuses the most recently recycled view, or passes null when none is left.
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            view = viewAdapter.getItem(index, convertView, itemParent);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A positive fixed height in the item's layout params is measured exactly; wrap or
            // match lets the view choose its own height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Until the first onMeasure, itemsWidth is 0 and the view picks its own width;
            // onMeasure then moves these views to recycled, so they are measured again at the
            // wheel's width when reused.
            int widthSpec = itemsWidth > 0 ? MeasureSpec.makeMeasureSpec(itemsWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            items.put(index, view);
        }
        return view;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        int count = getItemsCount();
        if (itemHeight == 0 && count > 0) {
            // Sampled from a single view: the current item, clamped into range.
            itemHeight = itemView(Math.max(0, Math.min(currentItem, count - 1))).getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (width != itemsWidth) {
            itemsWidth = width;
            clearItems();
            itemHeight = 0;
        }
        // e.g. 40 px rows with wrap_content ask for 200 px, and resolveSize lets an exact or
        // smaller at-most parent size win.
        setMeasuredDimension(width, resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) {
            return;
        }
        int center = getHeight() / 2;
        // Rows drawn on each side of the centre: enough to fill half the height, plus two for rows
        // partly shown while scrolling; e.g. height 200 and rows of 40 give 100 / 40 + 2 = 4.
        int half = center / height + 2;
        for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < count; i++) {
            View view = itemView(i);
            // e.g. with center 100, rows of 40, the item just below the current one, offset 10 and
            // a view 40 high, top = 100 + 40 - 10 - 20 = 110.
            int top = center + (i - currentItem) * height - scrollingOffset - view.getMeasuredHeight() / 2;
            canvas.save();
            canvas.translate((getWidth() - view.getMeasuredWidth()) / 2f, top);
            view.draw(canvas);
            canvas.restore();
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, center - height / 2, getWidth(), center + height / 2);
            centerDrawable.draw(canvas);
        }
        if (drawShadows) {
            // The shadows cover everything except the centre row.
            topShadow.setBounds(0, 0, getWidth(), center - height / 2);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, center + height / 2, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || getItemHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = y;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which moves towards later items.
                doScroll(lastTouchY - y);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    // Negated because a downward fling (positive velocity) must move towards
                    // earlier items; the bounds are effectively open, so doScroll does the
                    // clamping at the ends.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    // A slow release just snaps to the item that doScroll last chose.
                    justify();
                }
                break;
        }
        return true;
    }

    /** Moves the wheel by delta pixels (positive: towards later items), stopping at both ends. */
    private void doScroll(int delta) {
        int height = getItemHeight();
        // e.g. 10 items of 40 px scroll over 0..360.
        int max = (getItemsCount() - 1) * height;
        int position = currentItem * height + scrollingOffset + delta;
        if (position < 0 || position > max) {
            position = Math.max(0, Math.min(position, max));
            // Also ends a fling at either end, and the fling's last computeScroll pass then sees
            // it finished.
            scroller.forceFinished(true);
        }
        // Rounds to the nearest item: with height 40, position 95 gives item 2 and offset 15, and
        // position 105 gives item 3 and offset -15.
        int item = (position + height / 2) / height;
        scrollingOffset = position - item * height;
        setItem(item);
        invalidate();
    }

    /** Snaps to the current item. */
    private void justify() {
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            // Scrolls from 0 to -scrollingOffset, so the deltas that computeScroll feeds back add
            // up to cancel the offset exactly.
            scroller.startScroll(0, 0, 0, -scrollingOffset);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing after an invalidate; each pass moves the wheel through doScroll,
        // whose invalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // A fling that stops between items is then snapped by a second, short scroll.
                justify();
            }
        }
    }
}
