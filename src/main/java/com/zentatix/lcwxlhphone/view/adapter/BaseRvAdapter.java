/*
 * A minimal RecyclerView adapter base that holds a list of items and counts and looks up entries
 * from it. Subclasses supply the view holders and the binding. They read mData, mCxt and
 * mLayoutInflater, which this class declares but never fills itself.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRvAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected LayoutInflater mLayoutInflater;
    List<E> mData;
    Context mCxt;

    /**
     * Keeps the caller's list reference as is, so later edits to that list show up here, then
     * redraws every row.
     */
    public void setData(List<E> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter reports zero rows instead of failing.
        return mData != null ? mData.size() : 0;
    }

    public E getItem(int position) {
        // Returns null when no list has been set; otherwise an out-of-range position fails in
        // List.get.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so an item's ID changes whenever rows are inserted or
        // removed before it.
        return position;
    }
}
