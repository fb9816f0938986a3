/*
 * Turns wheel indexes into styled item views. getItem rejects indexes outside the count, then
 * reuses or inflates the item layout and finds its TextView. It styles that TextView by distance
 * from the centred index that setCurrentIndex last stored. Subclasses supply only the count and
 * getItemText. Size and colour are read on every call, so setter changes affect only the views
 * built afterwards. Empty padding items share the same layout with blank text, and registered
 * observers are kept in one DataSetObservable.
 */
package com.zx.xdt_ring.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are text in an item layout. The centred item (told by the WheelView)
 * gets the highlight size and the first fade colour; items further away get the next colours.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final LayoutInflater inflater;
    private final int itemResourceId;
    private int itemTextResourceId;
    // sp
    private int textSize = 16;
    private int highLightTextSize = 16;
    // centred, next to the centre, further away
    private int[] textFadeColor = {Color.BLACK, Color.GRAY, Color.LTGRAY};
    /**
     * Stays -1 until the wheel reports its centre, so no real index has distance 0 and every item
     * gets the normal size; for example, index 0 then has distance 1 and takes the second colour.
     */
    private int currentIndex = -1;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
    }

    /** Id of the TextView inside the item layout; 0 means the layout's root is the TextView. */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setHighLightTextSize(int highLightTextSize) {
        this.highLightTextSize = highLightTextSize;
    }

    public void setTextFadeColor(int[] textFadeColor) {
        this.textFadeColor = textFadeColor;
    }

    /** Called by the WheelView with the index of its centred item. */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Positions past either end give null instead of a view, so the caller has to handle null
        // there.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = getView(convertView, parent);
        // Example: with currentIndex 5, index 3 gives distance 2, so the normal size and
        // textFadeColor[2]; index 9 gives 4, which the min below clamps to the last colour.
        int distance = Math.abs(index - currentIndex);
        TextView textView = getTextView(view);
        textView.setText(getItemText(index));
        textView.setTextSize(distance == 0 ? highLightTextSize : textSize);
        textView.setTextColor(textFadeColor[Math.min(distance, textFadeColor.length - 1)]);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = getView(convertView, parent);
        // Only the text is rewritten here, so a recycled view keeps whatever size and colour
        // getItem last gave it.
        getTextView(view).setText("");
        return view;
    }

    private View getView(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
    }

    private TextView getTextView(View view) {
        return itemTextResourceId == 0 ? (TextView) view : view.findViewById(itemTextResourceId);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
