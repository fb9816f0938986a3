/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart, written from this
 * app's callers: a plain View that draws the bars of its BarData on its axes (the left axis with
 * its labels and grid lines, the x axis at the bottom), reports a tapped bar to its
 * OnChartValueSelectedListener with its Entry and Highlight, and draws its MarkerView there. The
 * right axis, legend, description, scaling and grid background settings are only stored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private static final int Y_LABELS = 6;
    private static final int MAX_X_LABELS = 8;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] yLabels = new String[Y_LABELS];
    private BarData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Entry selected;
    private Highlight highlight;
    private boolean fitBars;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        select(null, -1);
    }

    /** Drops the data and the selection. */
    public void clear() {
        setData(null);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Takes the axis ranges from the data where they were not set (with fitBars the x range takes
     * in the whole of the outer bars), the labels of the left axis, and the content area inside
     * the labels. False when there is nothing to draw.
     */
    private boolean prepare() {
        if (data == null)
            return false;
        float half = data.getBarWidth() / 2;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (IBarDataSet set : data.getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (xMin > xMax)
            xMin = xMax = 0;
        float pad = fitBars ? half : 0;
        xAxis.calculate(xMin - pad, xMax + pad);
        // The y range here always takes in 0 and gets no extra space; MPAndroidChart's YAxis does
        // not force 0 in and leaves 10% of the range free above and below the data.
        axisLeft.calculate(yMin, yMax > yMin ? yMax : yMin + 1);

        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        float labelWidth = 0;
        for (int i = 0; i < Y_LABELS; i++) {
            yLabels[i] = axisLeft.getFormattedLabel(yValue(i));
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
        }
        float text = paint.getTextSize();
        RectF r = viewPortHandler.getContentRect();
        r.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth + axisLeft.getXOffset() * density : 0),
                getPaddingTop() + text,
                getWidth() - getPaddingRight() - text,
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? text * 2 : 0));
        return r.width() > 0 && r.height() > 0;
    }

    /**
     * Labels sit at six evenly spaced values from minimum to maximum, so a range of 0 to 10 gives
     * 0, 2, 4, 6, 8 and 10; MPAndroidChart rounds the interval to a round number instead.
     */
    private float yValue(int label) {
        return axisLeft.mAxisMinimum + (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * label / (Y_LABELS - 1);
    }

    private float px(float x) {
        RectF r = viewPortHandler.getContentRect();
        float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        return r.left + (x - xAxis.mAxisMinimum) / (range > 0 ? range : 1) * r.width();
    }

    private float py(float y) {
        RectF r = viewPortHandler.getContentRect();
        float range = axisLeft.mAxisMaximum - axisLeft.mAxisMinimum;
        return r.bottom - (y - axisLeft.mAxisMinimum) / (range > 0 ? range : 1) * r.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare())
            return;
        RectF r = viewPortHandler.getContentRect();
        float density = getResources().getDisplayMetrics().density;
        float text = paint.getTextSize();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < Y_LABELS; i++) {
                float y = py(yValue(i));
                if (axisLeft.isDrawGridLinesEnabled())
                    canvas.drawLine(r.left, y, r.right, y, paint);
                canvas.drawText(yLabels[i], r.left - axisLeft.getXOffset() * density, y + text / 3, paint);
            }
            if (axisLeft.isDrawAxisLineEnabled())
                canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
        // The x axis and its labels are drawn below the bars, where MPAndroidChart's XAxis sits at
        // the top unless its position is changed.
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            int step = Math.max(1, (int) Math.ceil((xAxis.mAxisMaximum - xAxis.mAxisMinimum) / MAX_X_LABELS));
            for (int x = (int) Math.ceil(xAxis.mAxisMinimum); x <= xAxis.mAxisMaximum; x += step) {
                if (xAxis.isDrawGridLinesEnabled())
                    canvas.drawLine(px(x), r.top, px(x), r.bottom, paint);
                canvas.drawText(xAxis.getFormattedLabel(x), px(x), r.bottom + text * 1.5f, paint);
            }
            if (xAxis.isDrawAxisLineEnabled())
                canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }

        float half = data.getBarWidth() / 2;
        int saved = canvas.save();
        canvas.clipRect(r);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = Math.min(py(e.getY()), py(0)), bottom = Math.max(py(e.getY()), py(0));
                paint.setColor(set.getColor());
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, paint);
                if (e == selected) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(120);
                    canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, paint);
                }
            }
        }
        canvas.restoreToCount(saved);

        if (marker != null && selected != null) {
            marker.refreshContent(selected, highlight);
            marker.draw(canvas, px(selected.getX()), py(selected.getY()));
        }
    }

    /** A tap selects the bar under it (of a series whose bars can be selected), or nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null)
            return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && prepare()) {
            RectF r = viewPortHandler.getContentRect();
            float x = xAxis.mAxisMinimum + (event.getX() - r.left) / r.width() * (xAxis.mAxisMaximum - xAxis.mAxisMinimum);
            float half = data.getBarWidth() / 2;
            Entry best = null;
            int bestSet = -1;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                IBarDataSet set = data.getDataSets().get(s);
                for (int i = 0; set.isHighlightEnabled() && i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (Math.abs(e.getX() - x) <= half && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                        best = e;
                        bestSet = s;
                    }
                }
            }
            // A second tap on the selected bar selects it again here; MPAndroidChart clears the
            // selection in that case and calls onNothingSelected.
            select(best, bestSet);
            if (listener != null) {
                if (best != null)
                    listener.onValueSelected(best, highlight);
                else
                    listener.onNothingSelected();
            }
        }
        return true;
    }

    private void select(Entry entry, int dataSetIndex) {
        selected = entry;
        highlight = entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex);
        invalidate();
    }
}
