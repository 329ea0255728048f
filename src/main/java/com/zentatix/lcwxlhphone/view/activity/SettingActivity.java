/*
 * Settings screen. initData fills in the account labels, area unit, alarm switch, version label
 * and image-cache size from the cache and GlobalVars, and one click handler sends each row to its
 * action. Version checking goes through checkApkUpdate, then DownloadApk, then a signature check,
 * then jumpInstallApk; the onActivityResult path retries the install once the unknown-sources
 * permission is granted. Two flags stop overlapping checks and downloads. Logout first needs two
 * permissions, then calls the server and clears local account data before it opens the login
 * screen.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.WeiXin.WeiXinShare;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.OnDownloadListener;
import com.zentatix.lcwxlhphone.db.DaoManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.entity.VersionInfo;
import com.zentatix.lcwxlhphone.model.ApkUpdateModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.AppService;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.utils.AppFileUtils;
import com.zentatix.utils.AppUtils;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FormatUtils;
import com.zentatix.utils.GlideCacheUtil;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.ViewUtil;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.zentatix.utils.dialog.UpdateDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class SettingActivity extends BaseActivity {

    private String TAG = SettingActivity.class.getSimpleName();

    private LoginService loginService = new LoginService();

    private AppService appService = new AppService();
    /**
     * Set only for forced updates, so that onRestart knows a forced update is pending.
     */
    private VersionInfo mVersionInfo;
    /**
     * Holds the downloaded package while the user is in the unknown-sources settings, so
     * onActivityResult can install it afterwards.
     */
    private File mApkFile;
    /**
     * True from the start of a download until success, a signature mismatch or a failure; while
     * true, DownloadApk refuses to start another download.
     */
    private boolean mIsDownloadingApk;
    /**
     * True while an update check is running; it is cleared in both onNext and onError.
     */
    private boolean mIsCheckVersion;

    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.btn_logoff)
    Button btnLogoff;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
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
    @BindView(R.id.ll_version_update)
    LinearLayout llVersionUpdate;
    @BindView(R.id.ll_saveadvice)
    LinearLayout llSaveadvice;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_partmentname)
    TextView tvPartmentname;
    @BindView(R.id.tv_uesrname)
    TextView tvUesrname;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cleanCache)
    LinearLayout llCleanCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private UserInfo currentUser;//当前用户
    /**
     * Image-cache size in bytes, measured in initData; the clean-cache row uses it to decide
     * whether to offer the confirm dialog.
     */
    private long fileSize;
    /**
     * Installed version name with a "V" added, for example "1.3.1" becomes "V1.3.1"; it is sent
     * with the update check and compared with the newest known version.
     */
    private String versionName;

    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it.
     */
    private final int INSTALL_UNKNOW_APP_RESOURCE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;//设置状态栏色调为浅色
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initData();

    }

    /**
     * Assumes a cached current user; its organ name and account name fill the two labels.
     */
    private void initData() {
        currentUser = CacheManager.getUserCache().getCurrentUser();
        tvPartmentname.setText(currentUser.getGetOrganName());
        tvUesrname.setText(currentUser.getAccount());
        // Unit "0" ticks mu, and any other value ticks hectare; the two boxes are always set as
        // opposites.
        if (GlobalVars.getUnit().equals("0")) {
            cbMu.setChecked(true);
            cbHectare.setChecked(false);
        } else {
            cbMu.setChecked(false);
            cbHectare.setChecked(true);
        }
        cbAlarm.setChecked(GlobalVars.getAlarmOnOff());
        // If the package lookup fails, versionName stays null.
        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            //getPackageName()是你当前类的包名
            PackageInfo packInfo = null;

            packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            versionName = packInfo.versionName;
            versionName ="V".concat(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The newest version comes from AppConstant, or from the cached IGNORE_APPVERSION value
        // when that is empty.
        String newestVersion = AppConstant.NEWEST_APPVERSION;
        if (TextUtils.isEmpty(newestVersion)) {
            newestVersion = CacheManager.getUserCache().getCacheStr("IGNORE_APPVERSION");
        }
        // The string compare ignores case: "V1.3.1" against "V1.4.0" differs at '3' < '4', gives a
        // negative result, and the label shows the newer version.
        if (!TextUtils.isEmpty(newestVersion) && versionName.compareToIgnoreCase(newestVersion) <= 0) {
            tvVersion.setVisibility(View.VISIBLE);
            // Adds the "V" prefix only when it is missing, so "1.4.0" is shown as "V1.4.0".
            tvVersion.setText(!newestVersion.startsWith("V") ? "V" + newestVersion : newestVersion);
        } else {
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText("V1.3.1");
            // Removing the compound drawables takes any icon off the label in this branch.
            tvVersion.setCompoundDrawables(null, null, null, null);
        }
        // A size of zero shows "0KB" directly; any other size goes through FormatUtils.
        fileSize = GlideCacheUtil.getInstance().getCacheSize(getApplicationContext());
        if (fileSize == 0)
            tvCache.setText("0KB");
        else {
            String cacheSize = FormatUtils.getFormatSize(fileSize);
            tvCache.setText(cacheSize);
        }
    }

    @OnClick({R.id.ll_secret, R.id.btn_logoff, R.id.ll_back, R.id.ll_share, R.id.ll_hectare, R.id.cb_hectare, R.id.ll_mu, R.id.cb_mu, R.id.cb_alarm, R.id.ll_about, R.id.ll_version_update, R.id.ll_saveadvice, R.id.ll_cleanCache, R.id.ll_phoneNum})
    public void OnClick(View v) {
        // Every click passes through ViewUtil.doubleClick before it is dispatched by id.
        ViewUtil.doubleClick(v);
        switch (v.getId()) {
            case R.id.ll_share:
                startShareActivity();
                break;
            case R.id.ll_secret:
                startSecretActivity();
                break;
            case R.id.btn_logoff:
                // Confirming logout goes through checkAllPermission; the cancel action is null.
                ConfirmDialog dialog = new ConfirmDialog(this, "您要退出登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingActivity.this.checkAllPermission();
                    }
                },null);
                dialog.show();
                break;
            case R.id.ll_back:
                finish();
                break;
            // The row and its checkbox both select hectare and store unit "1"; the mu pair below
            // stores "0".
            case R.id.ll_hectare:
            case R.id.cb_hectare:
                cbHectare.setChecked(true);
                cbMu.setChecked(false);
                GlobalVars.setUnit("1");
                break;
            case R.id.ll_mu:
            case R.id.cb_mu:
                cbMu.setChecked(true);
                cbHectare.setChecked(false);
                GlobalVars.setUnit("0");
                break;
            case R.id.cb_alarm:
                // A CheckBox toggles before its click handler runs, so isChecked already holds the
                // new state that gets saved.
                GlobalVars.setAlarmOnOff(cbAlarm.isChecked());
                break;
            case R.id.ll_version_update:
                // While a check is still running, a second tap only shows a toast.
                if (mIsCheckVersion) {
                    ToastUtils.showShort("正在检查版本信息");
                } else {
                    checkApkUpdate();
                }
                break;
            case R.id.ll_saveadvice:
                startSaveAdviceActivity();
                break;
            case R.id.ll_about:
                startAboutActivity();
                break;
            case R.id.ll_cleanCache:
                // Uses the size measured in initData, so the dialog appears only when the cache
                // was non-empty at that time.
                if (fileSize > 0)
                    new ConfirmDialog(this, "您确定要清除缓存吗？", v1 -> CleanCache(), null).show();
                else
                    ToastUtils.showShort("没有缓存文件");
                break;
            case R.id.ll_phoneNum:
                // ACTION_DIAL opens the dialer with the number from the label already filled in;
                // it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhoneNum.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns at once when offline; otherwise it sets mIsCheckVersion before the request is sent.
     */
    private void checkApkUpdate() {
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            return;
        }
        mIsCheckVersion = true;
        // Sends the "V"-prefixed installed version and the fixed value "3"; the response decides
        // between "already latest", a forced download and an optional dialog.
        appService.toSubscribe(appService.CheckApkUpdate(versionName, "3"), new DisposableObserver<ApkUpdateModel>() {
            @Override
            public void onNext(ApkUpdateModel result) {
                if (!result.isUpdate) {
                    ToastUtils.showShort("当前已是最新版本");
                } else {
                    VersionInfo versionInfo = result.versionInfo;
                    // Only a forced update is stored in mVersionInfo, which onRestart later
                    // checks.
                    if (versionInfo.isForce()) {
                        mVersionInfo = versionInfo;
                        ToastUtils.showShort("此版本涉及重要功能变更\n软件将自动更新。");
                        // Starts the download 2000 ms after the toast is shown, through a Handler
                        // on the current thread.
                        new Handler().postDelayed(() -> DownloadApk(versionInfo), 2000);
                    } else {
                        // For an optional update, the dialog shows the version number, release
                        // time and update log, and its confirm action starts the download.
                        new UpdateDialog(SettingActivity.this, versionInfo.getVersionNo(),
                                versionInfo.getReleaseTime(), versionInfo.getUpdateLog(),
                                v -> DownloadApk(versionInfo), null).show();
                    }
                }
                mIsCheckVersion = false;
            }

            @Override
            public void onError(Throwable e) {
                mIsCheckVersion = false;
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 下载安装包
     */
    private void DownloadApk(VersionInfo version) {
        // Refuses to start when offline or when a download is already running; both cases only
        // show a toast.
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            return;
        }
        if (mIsDownloadingApk) {
            ToastUtils.showShort("正在下载安装包");
            return;
        }
        // The package name comes from the server and is joined to the package directory. The
        // canonical-path check rejects names that resolve outside that directory, such as
        // "../x.apk".
        File apkFile = new File(AppFileUtils.getApkPath(), version.getApkName());
        if (!isInsideFolder(new File(AppFileUtils.getApkPath()), apkFile)) {
            ToastUtils.showLong("安装包名称无效");
            return;
        }
        // Set only after every early return has been passed, so a rejected request never leaves
        // the flag stuck at true.
        mIsDownloadingApk = true;
        // Removes an old file with the same name before the download writes a fresh one.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        NotificationManager systemService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("国家林草防火感知")
                .setContentText("开始下载")
                .setWhen(System.currentTimeMillis());
        // Notification id 0 is reused for progress updates and is cancelled when the download
        // ends.
        systemService.notify(0, builder.build());
        String path = AppFileUtils.getApkPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The progress dialog cannot be closed by the user; only the download callbacks close it.
        ProgressTools.showProgressDialog(this, "下载中，请稍后...", false);
        ProgressTools.setCanclosed(false);
        appService.DownloadLatestAppFile("3", version, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                ProgressTools.closeProgressDialog(true);
                // Builds the same path as apkFile, from the package directory plus the server's
                // package name.
                String apkPath = file.getAbsolutePath() + "/" + version.getApkName();
                // The downloaded package must pass the signature check against this app before it
                // is installed; on a mismatch the notification is cancelled and the flag is
                // cleared.
                if (!AppUtils.signCheck(SettingActivity.this, apkPath)) {
                    ToastUtils.showLong("安装包与当前版本签名不一致");
                    systemService.cancel(0);
                    mIsDownloadingApk = false;
                    return;
                }
                jumpInstallApk(new File(apkPath));
                systemService.cancel(0);
                mIsDownloadingApk = false;
            }

            @Override
            public void onDownloading(int progress) {
                // A progress value of 42 gives "正在下载42%". The text goes to both the notification
                // and the dialog, and the dialog update is posted through runOnUiThread.
                String message = "正在下载" + progress + "%";
                builder.setContentText(message);
                runOnUiThread(() -> ProgressTools.updateMessage(message));
                systemService.notify(0, builder.build());
            }

            @Override
            public void onDownloadFailed(String error) {
                // On failure the dialog is closed, the error is shown with a thread-aware toast,
                // and the notification and flag are reset as on success.
                ProgressTools.closeProgressDialog(true);
                ToastUtils.showLongOnThread(SettingActivity.this, error);
                systemService.cancel(0);
                mIsDownloadingApk = false;
            }
        });
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test. Adding a separator stops
     * "/a/apk2/x" from matching the base "/a/apk". An IOException counts as outside the folder.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 跳转安装应用
     */
    @Override
    public void jumpInstallApk(File file) {
        // Does nothing unless the file exists and its name ends in ".apk".
        if (null != file && file.exists() && file.getName().endsWith(".apk")) {
            //Android O及以上需要允许安装未知来源应用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                // On Android O and later, without permission to install packages, the file is kept
                // and the settings screen is opened for a result; onActivityResult then calls this
                // method again.
                mApkFile = file;
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        packageUri);
                startActivityForResult(intent, INSTALL_UNKNOW_APP_RESOURCE);
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //与manifest文件中provider的authorities属性值一致
                    Uri apkUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", file);
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                startActivity(install);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried only when the settings screen returns RESULT_OK for this request
        // code, and it reuses mApkFile.
        if (resultCode == RESULT_OK) {
            if (requestCode == INSTALL_UNKNOW_APP_RESOURCE) {
                jumpInstallApk(mApkFile);
            }
        }
    }

    private final int REQUEST_LAUNCH_PERMISSION = 10;

    /**
     * The annotation links this method to request code 10, so EasyPermissions can run it again
     * once those permissions are granted.
     */
    @AfterPermissionGranted(REQUEST_LAUNCH_PERMISSION)
    private void checkAllPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // With both permissions granted, the server logout is sent and the local cleanup runs
        // right away, without waiting for the server's reply.
        if (hasPermission(perms)) {
            logOff();
            exitAccountLogic();
        } else {
            requestPermission(REQUEST_LAUNCH_PERMISSION, perms);
        }
    }

    private void startShareActivity() {
        WeiXinShare.shareApp();
    }

    private void startAboutActivity() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void startSecretActivity() {
        startActivity(new Intent(this, SecretActivity.class));
    }

    /**
     * 清除缓存
     */
    private void CleanCache() {
        // Clears Glide's disk cache on an io thread and handles the results on the main thread.
        // onNext shows a toast and refreshes the label with a new measurement. onComplete closes
        // the dialog, and onError closes it and reports the failure.
        ProgressTools.showProgressDialog(this, "正在清除缓存");

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                // Skips the clearing when the subscription was already disposed before the work
                // started.
                if (subscriber.isDisposed()) {
                    return;
                }

                GlideCacheUtil.getInstance().clearImageDiskCache(getApplicationContext());
                subscriber.onNext("");
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Toast.makeText(SettingActivity.this, "清除完成", Toast.LENGTH_LONG).show();
                        setCacheView(GlideCacheUtil.getInstance().getCacheSize(getApplicationContext()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        Toast.makeText(SettingActivity.this, "清除失败", Toast.LENGTH_LONG).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressTools.closeProgressDialog();
                        Toast.makeText(SettingActivity.this, "清除完成", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 显示缓存大小
     */
    private void setCacheView(long size) {
        // Formats a byte count with FormatUtils for the cache label.
        String cacheSize = FormatUtils.getFormatSize(size);
        tvCache.setText(cacheSize);
    }

    /**
     * 注销登录
     */
    private void logOff() {
        // When offline it only shows a toast and sends nothing to the server; the caller still
        // clears the local account data.
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            Toast.makeText(SettingActivity.this, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        // The current user's token and the device id identify the session to log off; a successful
        // reply is ignored and only errors show a toast.
        String token = currentUser.getToken();
        String deviceSN = DeviceInfoUtils.getDeviceID();
        loginService.toSubscribe(loginService.LogOff(token, deviceSN), new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 退出账号逻辑
     */
    private void exitAccountLogic() {
        // Removes the push alias and stops push delivery. It then clears the cached user and
        // deletes every stored notice before the login screen opens.
        JPushInterface.deleteAlias(this, 1);
        JPushInterface.stopPush(this);
        //跳转登录界面 ,清除用户信息缓存
        CacheManager.getUserCache().clearCurrentUser();
        //清空数据库
        DaoManager.getInstance().getDaoSession().getNoticeInfoDao().deleteAll();

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so back cannot return to the
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到意见反馈
     */
    private void startSaveAdviceActivity() {
        Intent intent = new Intent(this, AdviceActivity.class);
        startActivity(intent);
    }

    /**
     * When the screen is shown again while a forced update is known and no download is running,
     * the installed version is checked against it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVersionInfo != null && mVersionInfo.isForce() && !mIsDownloadingApk) {
            checkVersionIsOutmoded();
        }
    }

    /**
     * Reads the installed version name and the forced update's version number; the comparison runs
     * only when both are non-empty.
     */
    private void checkVersionIsOutmoded() {
        PackageManager manager = this.getPackageManager();
        String currentVersionName = null;

        try {
            currentVersionName = manager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String updateVersionName = null;
        if (mVersionInfo != null) {
            updateVersionName = mVersionInfo.getVersionNo();
        }
        if (!TextUtils.isEmpty(currentVersionName) && !TextUtils.isEmpty(updateVersionName)) {
            currentVersionName.compareToIgnoreCase(updateVersionName);
        }
    }

    /**
     * Every exit from this screen goes through here, including back and logout, so each one plays
     * the same fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit_alpha, R.anim.enter_out_alpha);
    }
}
