/*
 * Draws a progress ring with a text in its middle. The constructor reads sizes and colours from
 * the CircleProgressBar styleable, falling back to fixed defaults. The setters only store a value
 * and post a redraw, and onDraw paints the full track, then the progress arc over it, then the
 * text.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zx.xdt_ring.R;

/**
 * Ring showing a progress of 0 to 100, clockwise from 12 o'clock, with a text in its centre: the
 * text given to update(), or the progress in percent when none was given.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private final float arcWidth;
    private final float textSize;
    private final int normalColor;
    private int progressColor;
    private int textColor;
    /**
     * Null means the percentage is drawn; calling update() with null text returns to it.
     */
    private String centerText;
    private int progress = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        arcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_arcWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        textSize = typedArray.getDimension(R.styleable.CircleProgressBar_centerTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        normalColor = typedArray.getColor(R.styleable.CircleProgressBar_normalColor, 0xFFE5E5E5);
        progressColor = typedArray.getColor(R.styleable.CircleProgressBar_progressColor, 0xFFF0D879);
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_centerTextColor, 0xFF333333);
        centerText = typedArray.getString(R.styleable.CircleProgressBar_centerText);
        // The TypedArray goes back to a pool here and must not be read afterwards.
        typedArray.recycle();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..100; may be called off the UI thread. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate works from any thread, which plain invalidate does not.
        postInvalidate();
    }

    public void update(int progress, String text) {
        // The text is set first, so the one redraw that setProgress posts shows both.
        centerText = text;
        setProgress(progress);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the path, so the box is inset by half the stroke on each side; a
        // 100x100 view with an 8 px stroke draws on 4..96, and its outer edge touches 0 and 100.
        float size = Math.min(getWidth(), getHeight()) - arcWidth;
        rectF.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcWidth);
        paint.setColor(normalColor);
        // useCenter false draws an outline arc, not a filled wedge.
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(progressColor);
        // -90 degrees is 12 o'clock, and each percent is 3.6 degrees, so 25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(rectF, -90, progress * 3.6f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        String text = centerText != null ? centerText : progress + "%";
        // ascent is negative, so subtracting half of ascent + descent lowers the baseline until
        // the glyphs are centred; e.g. ascent -30 and descent 8 move it down 11.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2, paint);
    }
}
