/*
 * Connects NewHotInfoFragment to its layout: it fills the fragment's five view fields and routes
 * taps on the two search labels to their handlers through debounced listeners. The two clickable
 * views are also kept here so that unbind, which may run once, can detach their listeners after
 * clearing the fragment's fields.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class NewHotInfoFragment_ViewBinding implements Unbinder {
  private NewHotInfoFragment target;

  private View tvAroundHlyView;

  private View tvAroundVideoView;

  /**
   * Each lookup fails with an error naming the field if the id is missing or of the wrong type, so
   * the layout must contain all five views.
   */
  public NewHotInfoFragment_ViewBinding(final NewHotInfoFragment target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_around_hly, "field 'tv_around_hly' and method 'getAroundafireTeam'");
    target.tv_around_hly = Utils.castView(view, R.id.tv_around_hly, "field 'tv_around_hly'", TextView.class);
    tvAroundHlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAroundafireTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_around_video, "field 'tv_around_video' and method 'getAroundaVideo'");
    target.tv_around_video = Utils.castView(view, R.id.tv_around_video, "field 'tv_around_video'", TextView.class);
    tvAroundVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAroundaVideo();
      }
    });
    // The RecyclerView is bound last but before onViewCreated uses it, because ButterKnife.bind
    // runs this constructor.
    target.mRvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'mRvHotList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewHotInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.tv_title = null;
    target.tv_around_hly = null;
    target.tv_around_video = null;
    target.mRvHotList = null;

    // The listeners hold target, so they are removed before the view references are dropped, and
    // the fragment no longer stays reachable through these views.
    tvAroundHlyView.setOnClickListener(null);
    tvAroundHlyView = null;
    tvAroundVideoView.setOnClickListener(null);
    tvAroundVideoView = null;
  }
}
