/*
 * Provides a base for centered or bottom popups whose layout and size come from a ConfigBuilder
 * that each subclass supplies through getConfig. The constructor reads that config, inflates the
 * layout into view, and sets focus, outside-touch dismissal and the popup animation. Callers then
 * chain setCallBack and one of the show methods, and a subclass reports its results through
 * callBack.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.utils.ToastUtils;

public abstract class BasePopupWindow extends PopupWindow {
    public ConfigBuilder configBuilder = new ConfigBuilder();
    public abstract ConfigBuilder getConfig();
    public Context context;
    public View view;

    public DataCallBack callBack;

    /**
     * getConfig is called here, before any subclass field initializers run, so an override may
     * rely only on configBuilder, which is already set, and on constants.
     */
    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(getConfig().getLayout(), null);
        setContentView(view);
        setWidth(getConfig().getWidth());
        setHeight(getConfig().getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popwin_anim_style);

    }

    public BasePopupWindow showPopupWindow() {
        {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void showToastShort(String msg){
        ToastUtils.showShort(msg);
    }

    public final static class ConfigBuilder {
        /**
         * -1 is the platform's MATCH_PARENT, so the popup fills the screen in any dimension the
         * subclass leaves unset; -2 would wrap the content instead.
         */
        private int width = -1;
        private int height = -1;
        /**
         * 自定义布局id
         */
        private int layout;


        public int getWidth() {
            return width;
        }

        public ConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public ConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getLayout() {
            return layout;
        }

        public ConfigBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }
    }

    public BasePopupWindow setCallBack(DataCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public BasePopupWindow showBottomPopupWindow() {

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**
     * Changes the whole activity window's alpha, e.g. 0.5f to dim it behind the popup and 1f to
     * restore it; the caller must set it back after dismissal.
     */
    public void setActivityBg(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
