// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): RecyclerView adapter with header/footer/empty views and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111, EMPTY_VIEW = 0x10000555, FOOTER_VIEW = 0x10000333;

    /** Set once the adapter is attached to a RecyclerView. */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmpty, mFootAndEmpty;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** View type of the data item at the given data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Item layout of a data view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    /**
     * Does nothing, so items appear without animation, unlike the library, which animates items as
     * they first come into view.
     */
    public void openLoadAnimation() {
    }

    /**
     * The duration is ignored because no animation runs.
     */
    public void setDuration(int duration) {
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // Every change refreshes the whole list, where the library notifies just the inserted or
        // removed range and so animates it.
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** null when the position is outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header.getContext());
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer.getContext());
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** Replaces the first footer view, or adds it when there is none. */
    public void setFooterView(View footer) {
        if (mFooterLayout != null && mFooterLayout.getChildCount() > 0) mFooterLayout.removeViewAt(0);
        addFooterView(footer);
    }

    public void removeAllFooterView() {
        if (mFooterLayout == null) return;
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Shown instead of the items while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyLayout == null ? null : mEmptyLayout.getChildAt(0);
    }

    /** Whether the header stays shown beside the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        mFootAndEmpty = isFootAndEmpty;
        notifyDataSetChanged();
    }

    /** Only matters for grid layouts, which no list here uses. */
    public void setHeaderViewAsFlow(boolean headerViewAsFlow) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showEmpty())
            return 1 + (mHeadAndEmpty ? getHeaderLayoutCount() : 0) + (mFootAndEmpty ? getFooterLayoutCount() : 0);
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            int header = mHeadAndEmpty ? getHeaderLayoutCount() : 0;
            return position < header ? HEADER_VIEW : position == header ? EMPTY_VIEW : FOOTER_VIEW;
        }
        int header = getHeaderLayoutCount();
        if (position < header) return HEADER_VIEW;
        position -= header;
        return position < mData.size() ? getDefItemViewType(position) : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) view = detach(mHeaderLayout);
        else if (viewType == EMPTY_VIEW) view = detach(mEmptyLayout);
        else if (viewType == FOOTER_VIEW) view = detach(mFooterLayout);
        else view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    private static View detach(View v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW || type == FOOTER_VIEW) return;
        holder.adapter = this;
        if (mOnItemClickListener != null) holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && mOnItemClickListener != null) mOnItemClickListener.onItemClick(this, v, p - getHeaderLayoutCount());
        });
        if (mOnItemLongClickListener != null) holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition();
            return p != RecyclerView.NO_POSITION && mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(this, v, p - getHeaderLayoutCount());
        });
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    void childClick(View view, BaseViewHolder holder) {
        int p = holder.getAdapterPosition();
        if (p != RecyclerView.NO_POSITION && mOnItemChildClickListener != null)
            mOnItemChildClickListener.onItemChildClick(this, view, p - getHeaderLayoutCount());
    }
}
