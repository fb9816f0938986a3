/*
 * Base RecyclerView adapter for mixed rows: each Section's getLayoutId also serves as its view
 * type. onCreateViewHolder therefore receives a layout id and inflates it directly through
 * CommonViewHolder.getViewHolder. Binding goes to the subclass's convert.
 */
package com.zx.xdt_ring.mvp.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

//RecyclerView的适配器基类
public abstract class SectionRecyclerBaseAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<Section> mList;

    public SectionRecyclerBaseAdapter(List<Section> list) {
        this.mList = list;
    }

    public void setList(List<Section> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this has no null check. RecyclerView asks only for positions below
        // the item count, so a null list, with a count of 0, never reaches here.
        return mList.get(position).getLayoutId();
    }


    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return CommonViewHolder.getViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, int position) {
        convert(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract void convert(CommonViewHolder holder, int position);
}
