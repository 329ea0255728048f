/*
 * Looks up the list and swipe-refresh views by id in the inflated layout and assigns them to the
 * fragment, then clears both fields again on unbind.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class ListModeBaseFragment_ViewBinding implements Unbinder {
  private ListModeBaseFragment target;

  public ListModeBaseFragment_ViewBinding(ListModeBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mRvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'mRvHotList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListModeBaseFragment target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHotList = null;
    target.mSwipeRefreshLayout = null;
  }
}
