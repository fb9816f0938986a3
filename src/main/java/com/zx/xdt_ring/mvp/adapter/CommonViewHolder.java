/*
 * A RecyclerView holder for any item layout, which looks up views by id when asked rather than
 * keeping them in fields.
 */
package com.zx.xdt_ring.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder getViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false: the RecyclerView adds the item itself, and parent only supplies
        // the layout params.
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * findViewById also matches the item's root view itself.
     */
    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
