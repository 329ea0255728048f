/*
 * Presenter for the map mode view that holds only the references BasePresenter sets up.
 */
package com.zentatix.lcwxlhphone.presenter;

import com.zentatix.lcwxlhphone.presenter.view.MapModeView;

public class MapModePresenter extends BasePresenter<MapModeView> {

    MapModePresenter(MapModeView view) {
        super(view);
    }
}
