/*
 * Callbacks a map mode presenter can make on its view.
 */
package com.zentatix.lcwxlhphone.presenter.view;

public interface MapModeView extends BaseView{




    void drawDistractGeo();

    void showHotPointInfo();

    void hideAllFragment();
}
