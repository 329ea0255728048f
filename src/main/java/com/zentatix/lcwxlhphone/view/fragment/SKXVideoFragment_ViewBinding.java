/*
 * Assigns nineteen view fields of SKXVideoFragment from a root view by id, and unbind sets the
 * same nineteen back to null. Each lookup throws at construction if the layout lacks the id or the
 * view there has a different type, and the quoted field name is used in that error message.
 * Several field names differ from their ids, such as mGloble from content, mBtBack from btn_Back,
 * mSurfaceView from sur_player and mRlControl from control_layout, so search by id when changing
 * the layout. A field added in the constructor must also be cleared in unbind.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class SKXVideoFragment_ViewBinding implements Unbinder {
  private SKXVideoFragment target;

  public SKXVideoFragment_ViewBinding(SKXVideoFragment target, View source) {
    this.target = target;

    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.btn_Back, "field 'mBtBack'", ImageView.class);
    // The field name does not match the id; the layout defines it as content.
    target.mGloble = Utils.findRequiredViewAsType(source, R.id.content, "field 'mGloble'", LinearLayout.class);
    target.ll_refresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'mTitle'", TextView.class);
    // The SurfaceView type is checked at runtime, so replacing this view in the layout with
    // another type fails here.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sur_player, "field 'mSurfaceView'", SurfaceView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.ytPlaylayout_full = Utils.findRequiredViewAsType(source, R.id.ytPlaylayout_full, "field 'ytPlaylayout_full'", RelativeLayout.class);
    target.mIbtnMonitorPlay = Utils.findRequiredViewAsType(source, R.id.ibtn_monitor_play, "field 'mIbtnMonitorPlay'", ImageButton.class);
    target.ytShowBtn = Utils.findRequiredViewAsType(source, R.id.ytShowBtn, "field 'ytShowBtn'", ImageView.class);
    // mRlControl comes from control_layout and mRlSurface from rl_surface, not from ids that match
    // their names.
    target.mRlControl = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mRlControl'", RelativeLayout.class);
    target.mRlSurface = Utils.findRequiredViewAsType(source, R.id.rl_surface, "field 'mRlSurface'", RelativeLayout.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", ImageView.class);
    target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", ImageView.class);
    target.btn_down = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btn_down'", ImageView.class);
    target.focusnear = Utils.findRequiredViewAsType(source, R.id.focusnear, "field 'focusnear'", ImageView.class);
    target.focusfar = Utils.findRequiredViewAsType(source, R.id.focusfar, "field 'focusfar'", ImageView.class);
    target.zoomin = Utils.findRequiredViewAsType(source, R.id.zoomin, "field 'zoomin'", ImageView.class);
    target.zoomout = Utils.findRequiredViewAsType(source, R.id.zoomout, "field 'zoomout'", ImageView.class);
  }

  @Override
  public void unbind() {
    SKXVideoFragment target = this.target;
    // Because target is set to null on the next line, a second unbind throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor, so the fragment holds no view
    // references after unbind.
    target.mBtBack = null;
    target.mGloble = null;
    target.ll_refresh = null;
    target.mTitle = null;
    target.mSurfaceView = null;
    target.rl_main = null;
    target.ytPlaylayout_full = null;
    target.mIbtnMonitorPlay = null;
    target.ytShowBtn = null;
    target.mRlControl = null;
    target.mRlSurface = null;
    target.btn_left = null;
    target.btn_right = null;
    target.btn_up = null;
    target.btn_down = null;
    target.focusnear = null;
    target.focusfar = null;
    target.zoomin = null;
    target.zoomout = null;
  }
}
