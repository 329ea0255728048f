/*
 * Base for presenters: it keeps the view and, when that view is an Activity or a Fragment, the
 * Activity it belongs to; otherwise mActivity stays null.
 */
package com.zentatix.lcwxlhphone.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zentatix.lcwxlhphone.presenter.view.BaseView;

class BasePresenter<T extends BaseView> {

    T mView;
    Activity mActivity;

    BasePresenter(T view) {
        mView = view;
        if (mView instanceof Activity) {
            mActivity = (Activity) mView;
        } else if (mView instanceof Fragment) {
            mActivity = ((Fragment) mView).getActivity();
        }
    }

}
