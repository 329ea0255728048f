/*
 * Base for popups whose layout and size come from the abstract getConfig(): the constructor
 * inflates getConfig().getLayout(), sets it as content, and applies the configured width and
 * height. Because getConfig() runs inside this constructor, a subclass's version runs before the
 * subclass's own field initializers. The configBuilder field is initialized before this
 * constructor's body runs, so returning it from getConfig() works. The class also holds an
 * optional DataCallBack, a toast helper and slide-from-bottom animations.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.utils.ToastUtils;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * @Description :弹窗基类
 */

public abstract class NewBasePopupWindow extends razerdp.basepopup.BasePopupWindow {

    /**
     * Set through setCallBack; this class itself never invokes it.
     */
    public DataCallBack callBack;


    public View view;
    public Context context;
    public ConfigBuilder configBuilder = new ConfigBuilder();

    public void showToastShort(String message) {
        ToastUtils.showShort(message);
    }

    public NewBasePopupWindow setCallBack(DataCallBack callBack) {
        this.callBack = callBack;
        return this;
    }


    public NewBasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // getConfig() is called three times here, so it should return the same settings each time.
        view = LayoutInflater.from(context).inflate(getConfig().getLayout(), null);
        setContentView(view);
        setWidth(getConfig().getWidth());
        setHeight(getConfig().getHeight());
    }

    /**
     * Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque), to dim
     * it behind a popup; callers restore it themselves.
     */
    public void setActivityBg(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * @see razerdp.basepopup.BasePopupWindow#onCreateShowAnimation()
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    /**
     * @see razerdp.basepopup.BasePopupWindow#onCreateDismissAnimation()
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    /**
     * Fluent holder for the popup size and layout resource; width and height default to
     * MATCH_PARENT.
     */
    public static final class ConfigBuilder {
        private int width = WindowManager.LayoutParams.MATCH_PARENT;
        private int height = WindowManager.LayoutParams.MATCH_PARENT;
        /**
         * Defaults to 0, which is not a layout id, so a subclass must call setLayout before the
         * constructor inflates it.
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

    public abstract ConfigBuilder getConfig();


}
