/*
 * Binds `FileActivity`'s annotated view fields and click handlers to the inflated layout and
 * undoes that on `unbind`. The constructor looks up each required view by id, assigns it to the
 * activity field (cast to the declared type), and for clickable ones installs a listener that
 * calls the matching activity method. It stores those clickable views in its own fields so
 * `unbind` can later remove their listeners and drop every reference.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come from `ButterKnife.bind(this)` in `FileActivity`, which stores the result as its
 * unbinder.
 */
public class FileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by `unbind`, which marks this binding as spent.
   */
  private FileActivity target;

  /**
   * Each of these five fields keeps one view that received a click listener, so `unbind` can
   * detach that listener.
   */
  private View view7f090683;

  private View view7f0906c9;

  private View view7f0906ce;

  private View view7f0902c0;

  private View view7f090679;

  public FileActivity_ViewBinding(FileActivity target) {
    // Uses the window's decor view as the root for the id lookups, so any view in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FileActivity_ViewBinding(final FileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent from the layout, instead of leaving a
    // null field that would break later.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'll_department'");
    target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    view7f090683 = view;
    // A debouncing listener filters rapid repeat clicks before it forwards the click to the
    // activity's `ll_department` method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_department(p0);
      }
    });
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'll_time'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    view7f0906c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_time(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'll_type'");
    target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    view7f0906ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_type(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_search, "field 'file_search' and method 'file_search'");
    target.file_search = Utils.castView(view, R.id.file_search, "field 'file_search'", ImageButton.class);
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.file_search(p0);
      }
    });
    target.et_keyWord = Utils.findRequiredViewAsType(source, R.id.et_keyWord, "field 'et_keyWord'", EditText.class);
    // The back row has no field in the activity; only its view is kept here so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view7f090679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FileActivity target = this.target;
    // A second `unbind` call throws instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.rv_list = null;
    target.smart_refresh = null;
    target.ll_department = null;
    target.tv_department = null;
    target.ll_time = null;
    target.tv_time = null;
    target.ll_type = null;
    target.tv_type = null;
    target.file_search = null;
    target.et_keyWord = null;

    // Removing the listeners stops the views' click handlers from keeping a reference to the
    // activity after unbinding.
    view7f090683.setOnClickListener(null);
    view7f090683 = null;
    view7f0906c9.setOnClickListener(null);
    view7f0906c9 = null;
    view7f0906ce.setOnClickListener(null);
    view7f0906ce = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f090679.setOnClickListener(null);
    view7f090679 = null;
  }
}
