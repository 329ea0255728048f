/*
 * ButterKnife binding for NoticeAdapter.ViewHolder. The constructor looks up each view by id in
 * the item layout and assigns it to the matching holder field, and unbind sets those fields back
 * to null.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.view.ImaginaryLineView;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has a different
    // type.
    target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'tvNoticeDate'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", ImaginaryLineView.class);
    target.verticalLineLast = Utils.findRequiredViewAsType(source, R.id.vertical_line_last, "field 'verticalLineLast'", ImaginaryLineView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    // Bindings can be released once only: a second unbind call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeDate = null;
    target.tvNoticeTime = null;
    target.tvNoticeContent = null;
    target.verticalLine = null;
    target.verticalLineLast = null;
    target.ivOpen = null;
  }
}
