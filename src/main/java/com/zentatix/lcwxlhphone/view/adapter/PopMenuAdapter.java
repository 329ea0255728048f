/*
 * Lists the strings of a fixed array as rows of a popup menu, one TextView per row, reusing row
 * views through a holder stored in the view's tag. An item's id equals its position.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;

public class PopMenuAdapter extends BaseAdapter {

    private Context context;
    private String[] list;

    public PopMenuAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int i) {
        return list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The row is inflated and its TextView looked up only for a new view; a reused view
        // supplies its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_menu, null);
            holder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String s = list[position];
        holder.tv.setText(s);
        return convertView;
    }

    static final class ViewHolder {
        TextView tv;
    }
}
