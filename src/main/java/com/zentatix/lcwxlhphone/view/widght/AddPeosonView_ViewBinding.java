/*
 * ButterKnife binding for AddPeosonView: the constructor looks up the title, list and search views
 * by id in the source view and assigns them to the target's fields, throwing if any is missing.
 * unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class AddPeosonView_ViewBinding implements Unbinder {
  private AddPeosonView target;

  public AddPeosonView_ViewBinding(AddPeosonView target) {
    // Uses the target itself as the source view.
    this(target, target);
  }

  public AddPeosonView_ViewBinding(AddPeosonView target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", EditText.class);
  }

  @Override
  public void unbind() {
    AddPeosonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_list = null;
    target.mSearchView = null;
  }
}
