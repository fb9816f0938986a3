/*
 * Turns off includeFontPadding after the attributes are applied, so a layout value for it is
 * overridden.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView without the font's extra padding above the ascent and below the descent.
 */
public class NoSpaceTextView extends TextView {
    public NoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
