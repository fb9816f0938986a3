/*
 * Feeds a wheel from a list of strings using item_wheel_time and its tv_content view. Items are
 * drawn at size 16, the highlighted one at 21, with the same three fade colors as
 * BirthListAdapter.
 */
package com.zx.xdt_ring.widget.wheel;

import android.content.Context;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * The simple list wheel adapter
 */
public class ListAdapter extends AbstractWheelTextAdapter {

    // items
    private List<String> list;

    /**
     * Constructor
     *  @param context the current context
     * @param list the list of strings
     */
    public ListAdapter(Context context, List<String> list) {
        super(context, R.layout.item_wheel_time);
        this.list = list;

        setItemTextResource(R.id.tv_content);
        setTextSize(16);
        setHighLightTextSize(21);
        setTextFadeColor(new int[]{context.getResources().getColor(R.color.c_666),
                context.getResources().getColor(R.color.c_bfbfbf),
                context.getResources().getColor(R.color.c_dadada)});
    }

    @Override
    public int getItemsCount() {
        // A null list gives zero items, not an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The list is indexed directly, so an index at or past the list size throws.
        return list.get(index);
    }

}
