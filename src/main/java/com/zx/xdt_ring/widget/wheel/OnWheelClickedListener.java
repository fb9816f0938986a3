package com.zx.xdt_ring.widget.wheel;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called when a wheel item is clicked.</p>
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
