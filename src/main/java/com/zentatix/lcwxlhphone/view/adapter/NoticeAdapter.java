/*
 * Shows notices as a vertical timeline in a ListView-style BaseAdapter. Each row holds the content
 * plus a date and a clock time cut from the notice's time string, with connector lines above and
 * below. Rows reuse views through a ButterKnife-bound ViewHolder kept in the view's tag.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.NoticeInfo;
import com.zentatix.utils.view.ImaginaryLineView;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is used as given, not copied, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<NoticeInfo> mList;

    public NoticeAdapter(Context context, List<NoticeInfo> list) {
        super();
        this.mContext = context;
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when no view is offered for reuse; otherwise its holder
        // is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeInfo task = (NoticeInfo) getItem(position);
        // The upper line is hidden on the first row and the lower line on the last, so the
        // timeline does not run past the ends; a single row hides both.
        holder.verticalLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.verticalLineLast.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.tvNoticeContent.setText(task.getContent());
        String time = task.getTime();
        // The time string needs at least 16 characters. For the pattern yyyy-MM-dd HH:mm:ss,
        // characters 5–9 give MM-dd and 11–15 give HH:mm. A null time shows empty text.
        String mTime = time == null ? "" : time.substring(5, 10);
        String dTime = time == null ? "" : time.substring(11, 16);
        holder.tvNoticeDate.setText(mTime);
        holder.tvNoticeTime.setText(dTime);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_notice_date)
        TextView tvNoticeDate;
        @BindView(R.id.tv_notice_time)
        TextView tvNoticeTime;
        @BindView(R.id.tv_notice_content)
        TextView tvNoticeContent;
        @BindView(R.id.vertical_line)
        ImaginaryLineView verticalLine;
        @BindView(R.id.vertical_line_last)
        ImaginaryLineView verticalLineLast;
        @BindView(R.id.iv_open)
        ImageView ivOpen;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
