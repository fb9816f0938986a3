/*
 * Chart marker that sits centred above the highlighted point and shows a caption set through
 * setContent; without a caption it still formats the point's value but keeps the label hidden.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.widget.Button;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.zx.xdt_ring.R;
import com.zx.xdt_ring.util.StringUtils;

public class AvgMarkerView extends MarkerView {
    /**
     * Caption from setContent; when StringUtils finds it non-empty it replaces the number and
     * makes the label visible.
     */
    private String des;
    private  final Button tvContent;

    public AvgMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            if (!StringUtils.isEmpty(des)){
                tvContent.setText(des);
                tvContent.setVisibility(VISIBLE);
            }else {
            // Zero decimals with thousands grouping; the text is set even though the label stays
            // invisible.
            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
            tvContent.setVisibility(INVISIBLE);}

        } else {
            if (!StringUtils.isEmpty(des)){
                tvContent.setText(des);
                tvContent.setVisibility(VISIBLE);
            }else {
            String d = Utils.formatNumber(e.getY(),0,true);
            tvContent.setText(d);
            tvContent.setVisibility(INVISIBLE);}
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // touches the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
    public void  setBgResource(int resource){
        tvContent.setBackgroundResource(resource);
    }
    public void setContent(String string){
        tvContent.setText(string);
        des=string;
    }
}
