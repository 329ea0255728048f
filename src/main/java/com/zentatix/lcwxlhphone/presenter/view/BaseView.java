/*
 * Callbacks every view offers presenters: show a tip, and show or hide progress.
 */
package com.zentatix.lcwxlhphone.presenter.view;

public interface BaseView {

    void showTips(String tips);

    void showProgress();

    void hideProgress();
}
