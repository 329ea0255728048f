/*
 * Connects a BaseFeedbackHistoryActivity to its layout. The constructors look up the back button,
 * the list and the empty panel by id, store them in the activity's fields, and route back-button
 * clicks to back(). unbind reverses this once, clearing the fields and the click listener; a
 * second call throws IllegalStateException because target is already null.
 */
package com.zentatix.lcwxlhphone.view.activity.feedbackHistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class BaseFeedbackHistoryActivity_ViewBinding implements Unbinder {
  private BaseFeedbackHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View mLlBackView;

  public BaseFeedbackHistoryActivity_ViewBinding(BaseFeedbackHistoryActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFeedbackHistoryActivity_ViewBinding(final BaseFeedbackHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'back'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    mLlBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one burst of taps runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.mFeedbackList = Utils.findRequiredViewAsType(source, R.id.feedback_list, "field 'mFeedbackList'", ListView.class);
    target.mLlNoList = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'mLlNoList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseFeedbackHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mFeedbackList = null;
    target.mLlNoList = null;

    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
  }
}
