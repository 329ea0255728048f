/*
 * Callbacks ListModePresenter makes after each bus event: the fragment switch first, then the data
 * refresh.
 */
package com.zentatix.lcwxlhphone.presenter.view;

public interface ListModeView extends BaseView{

    void updateDataList();

    void updateShowFragment();

}
