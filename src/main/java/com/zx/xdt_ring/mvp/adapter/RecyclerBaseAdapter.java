/*
 * Base RecyclerView adapter for a single row layout: every row is inflated through
 * CommonViewHolder.getViewHolder with the layout id given at construction, and binding goes to the
 * subclass's convert with the row position. The list is held by reference, and a null list shows
 * zero rows.
 */
package com.zx.xdt_ring.mvp.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

//RecyclerView的适配器基类
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<T> mList;

    private int layoutId;

    public RecyclerBaseAdapter(List<T> list, int layoutId) {
        this.mList = list;
        this.layoutId = layoutId;
    }

    /**
     * Swaps the reference and redraws every row; no difference between the old and new lists is
     * computed.
     */
    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }





    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return CommonViewHolder.getViewHolder(viewGroup, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, int position) {
        convert(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    public abstract void convert(CommonViewHolder holder, int position);
}
