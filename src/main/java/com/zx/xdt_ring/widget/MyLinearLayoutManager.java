/*
 * Adds nothing to LinearLayoutManager; it only forwards the context, orientation and
 * reverse-layout flag.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager of the height and weight pickers.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
