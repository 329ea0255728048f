/*
 * View callbacks for new-hot tips, the no-hot-today flag and an isFinish query.
 */
package com.zentatix.lcwxlhphone.presenter.view;

public interface MainView extends BaseView {
    void showNewHotTips(String string);

    void setisNoTodayHot(Boolean isNoTodayHot);

    void cancelHotTips();

    boolean isFinish();
}
