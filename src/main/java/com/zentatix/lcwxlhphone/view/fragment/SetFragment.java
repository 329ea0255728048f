/*
 * Builds the settings screen: it shows the cached user's organisation and account, the area unit
 * and alarm switches, a version label and the image cache size. Clicks open other screens, dial a
 * number, clear the cache or log out. ButterKnife binds the views in onCreateView, and initData,
 * initGyroscope and initSmartRefresh then fill them, so those calls must come after the bind.
 * Dragging the pull header scales the background image, and a gyroscope manager drives that image
 * between onResume and onPause. Logging out passes through a confirm dialog and a permission
 * check, then sends a server logoff and wipes local account state before LoginActivity opens.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.WeiXin.WeiXinShare;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.hwm.HWMHelp;
import com.zentatix.lcwxlhphone.db.DaoManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.AppService;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.activity.AboutActivity;
import com.zentatix.lcwxlhphone.view.activity.AdviceActivity;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;
import com.zentatix.lcwxlhphone.view.activity.SecretActivity;
import com.zentatix.lcwxlhphone.view.activity.SettingActivity;
import com.zentatix.lcwxlhphone.view.widght.xgyroscope.GyroscopeManager;
import com.zentatix.lcwxlhphone.view.widght.xgyroscope.XImageView;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FormatUtils;
import com.zentatix.utils.GlideCacheUtil;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.scwang.smart.refresh.header.FalsifyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class SetFragment extends BaseFragment {


    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.cb_mu)
    CheckBox cbMu;
    @BindView(R.id.ll_mu)
    LinearLayout llMu;
    @BindView(R.id.cb_hectare)
    CheckBox cbHectare;
    @BindView(R.id.ll_hectare)
    LinearLayout llHectare;
    @BindView(R.id.cb_alarm)
    CheckBox cbAlarm;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cleanCache)
    LinearLayout llCleanCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version_update)
    LinearLayout llVersionUpdate;
    @BindView(R.id.btn_logoff)
    Button btnLogoff;
    @BindView(R.id.tv_uesrname)
    TextView tvUesrname;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_partmentname)
    TextView tvPartmentname;
    @BindView(R.id.ll_saveadvice)
    LinearLayout llSaveadvice;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.iv_bg)
    XImageView iv_bg;

    /**
     * Holds SettingActivity's simple name, not this fragment's.
     */
    private String TAG = SettingActivity.class.getSimpleName();
    private LoginService loginService = new LoginService();
    private AppService appService = new AppService();
    Unbinder unbinder;
    /**
     * Set to "V" plus the installed package's versionName in initData; it stays null if the
     * package lookup fails.
     */
    private String versionName;
    /**
     * Read once in initData; logOff later takes the user token from this reference.
     */
    private UserInfo currentUser;
    //权限code
    private final int REQUEST_LAUNCH_PERMISSION = 10;
    /**
     * Created in initGyroscope during onCreateView; onResume and onPause check it for null because
     * they can run on an instance whose view was never built.
     */
    private GyroscopeManager gyroscopeManager;

    /**
     * Passes the manager to the background image; the manager starts listening only when onResume
     * registers it, not here.
     */
    private void initGyroscope() {
        gyroscopeManager = new GyroscopeManager();
        iv_bg.setSc(0.4f);
        iv_bg.setGyroscopeManager(gyroscopeManager);
    }

    /**
     * Registration here and unregistration in onPause tie the gyroscope listening to the time the
     * fragment is resumed.
     */
    @Override
    public void onResume() {
        if (gyroscopeManager != null) {
            gyroscopeManager.register(getContext());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (gyroscopeManager != null) {
            gyroscopeManager.unregister();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The value from getLiuHaiHeight is read as dp and turned into pixels by Utility.dip2px
        // before it sizes the spacer view at the top.
        int barHeight = ScreenUtils.getLiuHaiHeight(getContext());
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(getContext(), barHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);
        initData();
        initGyroscope();
        initSmartRefresh();
        return view;
    }

    /**
     * Load-more is off and FalsifyHeader is installed as the refresh header, so a pull only moves
     * the header. Of all the listener callbacks, only onHeaderMoving does any work.
     */
    private void initSmartRefresh() {
        smart_refresh.setEnableLoadMore(false);//是否启用上拉加载功能
        smart_refresh.setRefreshHeader(new FalsifyHeader(getContext()));
        smart_refresh.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                //缩放
                float width = iv_bg.getWidth();
                // The scale grows the image's width by the header offset on each side, so the
                // image tracks the pull. For example, with width 1080 and offset 54, v = (1080 +
                // 108) / 1080 = 1.1. The pivot is top-centre, so the image grows downward and
                // evenly to both sides.
                float v = (width + offset * 2) / width;

                iv_bg.setPivotX(width / 2);
                iv_bg.setPivotY(0);
                iv_bg.setScaleX(v);
                iv_bg.setScaleY(v);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }
        });
    }

    /**
     * Unit "0" checks the mu box; any other stored value checks the hectare box.
     */
    private void initData() {
        currentUser = CacheManager.getUserCache().getCurrentUser();
        tvPartmentname.setText(currentUser.getGetOrganName());
        tvUesrname.setText(currentUser.getAccount());
        if (GlobalVars.getUnit().equals("0")) {
            cbMu.setChecked(true);
            cbHectare.setChecked(false);
        } else {
            cbMu.setChecked(false);
            cbHectare.setChecked(true);
        }
        cbAlarm.setChecked(GlobalVars.getAlarmOnOff());
        PackageManager manager;
        PackageInfo info = null;
        manager = getContext().getPackageManager();
        try {
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = "V" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The newest known version comes from AppConstant.NEWEST_APPVERSION, or from the cached
        // "IGNORE_APPVERSION" string when that constant is empty.
        String newestversion = AppConstant.NEWEST_APPVERSION;
        if (TextUtils.isEmpty(newestversion)){
            //取缓存
            newestversion = CacheManager.getUserCache().getCacheStr("IGNORE_APPVERSION");
        }
        //版本比较
        if (TextUtils.isEmpty(newestversion) || versionName.compareToIgnoreCase(newestversion) > 0) {
            tvVersion.setVisibility(View.VISIBLE);
            // When no newest version is known, or the installed one compares greater, the label
            // shows this fixed text and all its compound drawables are cleared.
            String newTitle = "V1.3.1";
            tvVersion.setText(newTitle);
            Drawable nav_up = null;
            tvVersion.setCompoundDrawables(null, null, nav_up, null);
        } else {
            tvVersion.setVisibility(View.VISIBLE);
            // Adds the "V" prefix only when it is missing, so "1.3.2" and "V1.3.2" both show as
            // "V1.3.2".
            String newTitle = newestversion.startsWith("V") ? newestversion : "V" + newestversion;
            tvVersion.setText(newTitle);
        }
        //获取图片缓存
        fileSize = GlideCacheUtil.getInstance().getCacheSize(getContext());//拿到缓存文件的大小
        if (fileSize == 0) {
            tvCache.setText("0KB");
        } else {
            String size = FormatUtils.getFormatSize(fileSize);
            tvCache.setText(size);
        }
    }

    /**
     * ButterKnife routes every listed id here, and ViewUtil.doubleClick runs first on each one.
     * Each unit is wired to both its checkbox and its row. The code keeps the two boxes mutually
     * exclusive by hand and stores "0" for mu or "1" for hectare.
     */
    @OnClick({R.id.cb_mu, R.id.cb_hectare, R.id.cb_alarm, R.id.ll_secret, R.id.ll_phoneNum, R.id.btn_logoff,
            R.id.ll_hectare, R.id.ll_mu, R.id.ll_saveadvice, R.id.ll_share, R.id.ll_about, R.id.ll_cleanCache, R.id.ll_version_update})
    public void OnClick(View view) {
        ViewUtil.doubleClick(view);
        switch (view.getId()) {
            case R.id.ll_secret:
                startSecretActivity();
                break;
            case R.id.ll_cleanCache:
                if (fileSize > 0) {
                    // fileSize is the value read in initData; setCacheView updates only the label
                    // after clearing.
                    new ConfirmDialog(getContext(), "您确定要清除缓存吗？", view1 -> CleanCache(), null).show();
                } else {
                    ToastUtils.showShort("没有缓存文件");
                }
                break;
            case R.id.ll_version_update:
                ViewUtil.doubleClick2(llVersionUpdate);
                ((HomeActivity)getActivity()).checkAppVersion(true);
                break;
            case R.id.ll_share://分享app
                startShareActivity();
                break;
            case R.id.ll_saveadvice://保存建议
                startSaveAdviceActivity();
                break;
            case R.id.ll_about://关于
                startAboutActivity();
                break;
            case R.id.cb_mu:
            case R.id.ll_mu:
                cbMu.setChecked(true);
                cbHectare.setChecked(false);
                GlobalVars.setUnit("0");
                break;
            case R.id.cb_hectare:
            case R.id.ll_hectare:
                cbHectare.setChecked(true);
                cbMu.setChecked(false);
                GlobalVars.setUnit("1");
                break;
            case R.id.cb_alarm://提示音
                // By the time this runs, the checkbox has already toggled itself, so its current
                // state is what gets saved.
                GlobalVars.setAlarmOnOff(cbAlarm.isChecked());
                break;
            case R.id.btn_logoff://退出登录
                new ConfirmDialog(getContext(), "您要退出登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkAllPermission();
                    }
                }, null).show();
                break;
            case R.id.ll_phoneNum://拨打电话
                // ACTION_DIAL only opens the dialer with the number from tvPhoneNum filled in; it
                // does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhoneNum.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both storage-read and phone-state permissions must be held. If either is missing, the method
     * only requests them and returns, and the annotation re-invokes it after a full grant. logOff
     * runs asynchronously, and the local cleanup that follows does not wait for it. When the
     * device is offline, logOff only shows a toast, and local logout still goes ahead.
     */
    @AfterPermissionGranted(REQUEST_LAUNCH_PERMISSION)
    private void checkAllPermission() {
        String[] p = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        if (!hasPermission(p)) {
            requestPermission(REQUEST_LAUNCH_PERMISSION, p);
        } else {
            logOff();
            exitAccountLogic();
            HWMHelp.logOutHwy();
        }
    }

    /**
     * Delegates to WeiXinShare.shareApp; no activity is started despite the method's name.
     */
    private void startShareActivity() {
        WeiXinShare.shareApp();
    }

    private void startAboutActivity() {
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
    }
    private void startSecretActivity(){
        Intent intent = new Intent(getContext(),SecretActivity.class);
        startActivity(intent);
    }
    private void startSaveAdviceActivity() {
        Intent intent = new Intent(getContext(), AdviceActivity.class);
        startActivity(intent);
    }

    /**
     * The last cache size read in initData; OnClick checks it before offering the clear-cache
     * dialog.
     */
    private long fileSize;

    /**
     * Shows the progress dialog only while attached to an activity. The disk cache is cleared on
     * an io thread, and the results come back on the main thread. A successful run reaches both
     * the onNext consumer, which refreshes the size label, and the completion action, which closes
     * the dialog; an error closes the dialog as well.
     */
    private void CleanCache() {
        if (getActivity() != null) {
            ProgressTools.showProgressDialog(getActivity(),"正在清除缓存");
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Skips the clearing if the subscriber was disposed before subscribe ran.
                if (e.isDisposed()) {
                    return;
                }
                GlideCacheUtil.getInstance().clearImageDiskCache(getContext());
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                Toast.makeText(getContext(), "清除完成", Toast.LENGTH_LONG).show();
                setCacheView(GlideCacheUtil.getInstance().getCacheSize(getContext()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                ProgressTools.closeProgressDialog();
                Toast.makeText(getContext(), "清除失败", Toast.LENGTH_LONG).show();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                ProgressTools.closeProgressDialog();
                Toast.makeText(getContext(), "清除完成", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The parameter shadows the fileSize field, so only the label changes here.
     */
    private void setCacheView(long fileSize) {
        String size = FormatUtils.getFormatSize(fileSize);
        tvCache.setText(size);
    }

    /**
     * Without a network connection, it shows a toast and sends nothing. Otherwise it sends the
     * user token and the device id. Only errors are reported, as a toast; the Boolean result is
     * ignored.
     */
    private void logOff() {
        if (!NetWorkUtils.isNetWorkConnection(getContext())) {
            Toast.makeText(getContext(), "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        String userToken = currentUser.getToken();
        String deviceToken = DeviceInfoUtils.getDeviceID();
        loginService.toSubscribe(loginService.LogOff(userToken, deviceToken), new DisposableObserver<Boolean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Boolean s) {

            }
        });

    }

    /**
     * Order matters here. The push alias (sequence 1) is deleted and push is stopped while the
     * context is still attached. The cached user and every notice row are removed before
     * LoginActivity starts. CLEAR_TASK together with NEW_TASK empties the back stack, and the host
     * activity is then finished.
     */
    private void exitAccountLogic() {
        //清除别名
        JPushInterface.deleteAlias(getContext(), 1);
        JPushInterface.stopPush(getContext());
        CacheManager.getUserCache().clearCurrentUser();
        DaoManager.getInstance().getDaoSession().getNoticeInfoDao().deleteAll();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
