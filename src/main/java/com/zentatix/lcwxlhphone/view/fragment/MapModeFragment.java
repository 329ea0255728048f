/*
 * Implements MapModeView with empty bodies: every callback does nothing, and closeDailyFGIfShow
 * simply returns true.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import com.zentatix.lcwxlhphone.presenter.view.MapModeView;

public class MapModeFragment extends BaseFragment implements MapModeView {

  public static final String TAG = MapModeFragment.class.getSimpleName();

  @Override
  public void showTips(String msg) {

  }

  @Override
  public void drawDistractGeo() {

  }

  /**
   * Always reports true, and nothing is checked or closed first.
   */
  public boolean closeDailyFGIfShow() {
    return true;
  }

  public void setNoTodayHotVis(Boolean isShow) {

  }

  @Override
  public void hideAllFragment() {

  }

  public void moveToHome() {

  }

  @Override
  public void showHotPointInfo() {

  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }
}
