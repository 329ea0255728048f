/*
 * Base class for the app's fragments that keeps the attached Activity, an optional menu listener
 * and a ButterKnife Unbinder that subclasses set and that is released in onDestroy. Hide and show
 * changes, pause and resume are folded into one onVisibilityChange(boolean) hook for subclasses to
 * override.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.app.Activity;

import butterknife.Unbinder;

import com.zentatix.utils.ToastUtils;

public class BaseFragment extends PermissionFragment {


    //接口回调，显示菜单列表
    public interface OnShowMenuListListener {
        void onShowMent();
    }

    public OnShowMenuListListener showMenuListListener;
    /**
     * Set by subclasses after binding views; a null value is skipped in onDestroy.
     */
    public Unbinder mUnbinder;
    public Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for subclasses that need an Activity, for example to show dialogs or create views.
        this.mActivity = activity;
    }


    /**
     * 设置显示菜单的监听
     */
    public void setShowMenuListListener(OnShowMenuListListener showMenuListListener) {
        this.showMenuListListener = showMenuListListener;
    }

    /**
     * 获得回调接口
     */
    public OnShowMenuListListener getShowMenuListListener() {
        return showMenuListListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment is reported as not visible, and a shown one as visible.
        onVisibilityChange(!hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports not visible, even when the fragment was already hidden.
        onVisibilityChange(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible requires the fragment to be added, not hidden and attached to a window, so a
        // hidden fragment that resumes reports nothing.
        if (isVisible()) {
            onVisibilityChange(true);
        }

    }

    /**
     * Empty default, so subclasses override only when they react to visibility.
     */
    protected void onVisibilityChange(boolean visibility) {

    }

    //封装吐司
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

}
