/*
 * A list of type labels where one item at a time is highlighted. setData replaces the strings and
 * setSelectItem moves the highlight, and both trigger a redraw. getView then restyles each visible
 * row depending on whether its position equals the selected one.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;

import java.util.List;

public class HotFeedbackTypeSelectAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public HotFeedbackTypeSelectAdapter(Context context) {
        this.mContext = context;
    }

    public List<String> getmList() {
        return mList;
    }

    public void setData(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Returns null while no data is set, and otherwise gives the label at that position.
        return mList != null ? mList.get(position) : null;
    }

    /**
     * Any index can be passed. An index outside the list simply highlights no row.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_hotpoint, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set background and text colour, so a recycled row that was once selected
        // is fully reset when it shows an unselected item.
        if (selectItem == position) {
            viewHolder.llFiretype.setBackgroundResource(R.drawable.feedback_bg_blue);
            viewHolder.tvFiretype.setTextColor(Color.WHITE);
        } else {
            viewHolder.llFiretype.setBackgroundResource(R.drawable.hotpoint_list_bg_drak_blue);
            viewHolder.tvFiretype.setTextColor(Color.BLACK);
        }
        // mList is non-null here, because getCount reports zero rows until setData supplies a
        // list.
        viewHolder.tvFiretype.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.ll_firetype)
        LinearLayout llFiretype;
        @BindView(R.id.tv_firetype)
        TextView tvFiretype;
        /**
         * ButterKnife fills llFiretype and tvFiretype through the generated binding, which throws
         * if the row layout lacks either id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
