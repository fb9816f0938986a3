/*
 * Feeds a wheel from a list of strings. Each item is inflated from item_wheel_time_birth, and its
 * text is placed in tv_content. The smaller sizes, 13 normal and 15 highlighted, set it apart from
 * ListAdapter.
 */
package com.zx.xdt_ring.widget.wheel;

import android.content.Context;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * The simple list wheel adapter
 */
public class BirthListAdapter extends AbstractWheelTextAdapter {

    // items
    private List<String> list;

    /**
     * Constructor
     *  @param context the current context
     * @param list the list of strings
     */
    public BirthListAdapter(Context context, List<String> list) {
        super(context, R.layout.item_wheel_time_birth);
        this.list = list;

        setItemTextResource(R.id.tv_content);
        setTextSize(13);
        setHighLightTextSize(15);
        setTextFadeColor(new int[]{context.getResources().getColor(R.color.c_666),
                context.getResources().getColor(R.color.c_bfbfbf),
                context.getResources().getColor(R.color.c_dadada)});
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items, so the wheel shows nothing instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The list is indexed directly, so index must stay below getItemsCount().
        return list.get(index);
    }

}
