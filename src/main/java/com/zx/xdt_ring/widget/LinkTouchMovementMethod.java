/*
 * Gives TouchableSpan links a pressed look and a click on release. Every event first finds the
 * span under the finger. Down stores that span in pressedSpan, and move, up and cancel compare the
 * current span with it. While a span is pressed the event is consumed, so LinkMovementMethod never
 * handles that gesture.
 */
package com.zx.xdt_ring.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Presses the TouchableSpan under the finger, releases it when the finger leaves it or lifts, and
 * clicks it when the finger lifts on it.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private TouchableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        TouchableSpan span = getTouchedSpan(widget, buffer, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = span;
                if (span != null) {
                    span.setPressed(true);
                    // Selects the span's range so the TextView highlights it while it is pressed.
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null && span != pressedSpan) {
                    release(buffer);
                }
                // After a release pressedSpan is null, so sliding back onto the span does not
                // press it again in this gesture.
                if (pressedSpan != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedSpan != null) {
                    TouchableSpan clicked = pressedSpan;
                    release(buffer);
                    // e.g. pressing one span, sliding to another and lifting only releases it,
                    // with no click.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && span == clicked) {
                        clicked.onClick(widget);
                    }
                    return true;
                }
                break;
        }
        // not on a span: plain scrolling and selection handling, which has no span to click
        return span == null && super.onTouchEvent(widget, buffer, event);
    }

    private void release(Spannable buffer) {
        pressedSpan.setPressed(false);
        pressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private TouchableSpan getTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll; e.g. x 50 with padding 20 and scroll 0 gives 30.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Gives the nearest offset, so a touch past a line's end maps to its last character.
        int offset = layout.getOffsetForHorizontal(line, x);
        TouchableSpan[] spans = buffer.getSpans(offset, offset, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
