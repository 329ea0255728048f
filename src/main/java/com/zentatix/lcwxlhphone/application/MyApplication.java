/*
 * Application subclass. The static block sets SmartRefreshLayout's default header and footer
 * before any layout is created. onCreate stores the instance and then initializes global vars,
 * utilities, the database and JPush in that order.
 */
package com.zentatix.lcwxlhphone.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zentatix.lcwxlhphone.db.DaoManager;
import com.zentatix.utils.DLog;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 应用入口：保存全局实例，初始化全局上下文、数据库、工具库和推送（BasePopup 由清单中的 Initializer 初始化）
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    // 布局中没有下拉头或上拉尾的刷新控件用这两个默认的，上拉尾能显示"没有更多数据"
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls, so getInstance() already returns this object while they run.
        sInstance = this;
        GlobalVars.init(this);
        Utils.init(this);
        DaoManager.getInstance().init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // 许多subscribe没有错误回调，未处理的错误只记日志，不让应用崩溃
        RxJavaPlugins.setErrorHandler(DLog::e);
    }
}
