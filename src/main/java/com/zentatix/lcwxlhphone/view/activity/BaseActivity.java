/*
 * Base activity for the app's screens. onCreate locks portrait and lays content under the status
 * bar. setLightStatusBar switches status bar text colour through vendor reflection or system UI
 * flags, and helpers add a shake animation and success-styled toasts. Self-update flows from
 * checkAppVersion, which asks AppService for update info, to DownloadApk, which gets write
 * permission, shows progress, downloads and checks the signature, and then to jumpInstallApk.
 * mVersionInfo and mIsDownloadingApk carry update state to onRestart. Subclasses set
 * mIsLightStatusBar before super.onCreate and assign mUnbinder for onDestroy to release.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.Unbinder;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.OnDownloadListener;
import com.zentatix.lcwxlhphone.entity.VersionInfo;
import com.zentatix.lcwxlhphone.model.ApkUpdateModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.AppService;
import com.zentatix.utils.AppFileUtils;
import com.zentatix.utils.AppUtils;
import com.zentatix.utils.DLog;
import com.zentatix.utils.FirstOpenAurhority;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.RomUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.UpdateDialog;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class BaseActivity extends PermissionActivity {
    /**
     * Read only by setStatusBarColor, which onCreate calls once, so a subclass must set it before
     * calling super.onCreate; changing it later has no effect unless setStatusBarColor runs again.
     */
    protected boolean mIsLightStatusBar;
    /**
     * Holds this activity once onCreate has run, and is null before that.
     */
    public Activity activity;
    /**
     * Subclasses assign the result of ButterKnife.bind here; onDestroy unbinds it only when it is
     * non-null.
     */
    protected Unbinder mUnbinder;


    /**
     * Builds a Y-axis wobble from keyframes: each fraction 0.1 to 0.9 sits at -1.8 or +1.8
     * degrees, and both ends sit at 0, so the view starts and ends flat. The animator is started
     * here and returned so the caller can cancel or listen to it.
     */
    public ObjectAnimator tada(View view) {
        // 绕Y轴左右摇摆的动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                //  keyframe的横轴是 时间进度比例，范围0->1， 纵轴是 旋转角度。
                PropertyValuesHolder.ofKeyframe(View.ROTATION_Y, Keyframe.ofFloat(0.0f,0.0f),Keyframe.ofFloat(0.1f,-1.8000001f),Keyframe.ofFloat(0.2f,-1.8000001f),
                        Keyframe.ofFloat(0.3f,1.8000001f),Keyframe.ofFloat(0.4f,-1.8000001f),Keyframe.ofFloat(0.5f,1.8000001f),Keyframe.ofFloat(0.6f,
                                -1.8000001f),Keyframe.ofFloat(0.7f,1.8000001f),Keyframe.ofFloat(0.8f,-1.8000001f),Keyframe.ofFloat(0.9f,1.8000001f),
                        Keyframe.ofFloat(1.0f,0.0f)
                )
        ).setDuration(1000);
        // A repeat count of 1 means the 1000 ms animation plays twice, 2 seconds in all.
        animator.setRepeatCount(1);
        animator.start();
        return animator;
    }

    /**
     * Text containing "成功" gets a custom centred toast with a check icon, and any other text gets
     * a plain short toast; str must be non-null because contains is called on it.
     */
    public void toastMessage(String str){
      if(!str.contains("成功")){
          ToastUtils.showShort(str);
      }else {
          LayoutInflater inflate = getLayoutInflater();
          View view = inflate.inflate(R.layout.toast_style,
                  null);
          //找到toast_style布局文件中的控件
          TextView toast_text = (TextView) view
                  .findViewById(R.id.toast_text);
          toast_text.setText(str);
          ImageView toast_image = view.findViewById(R.id.toast_image);
          toast_image.setBackgroundResource(R.drawable.check_number);
          // A Toast built with new needs setView before show, which is why the inflated layout is
          // attached below.
          Toast toast = new Toast(this);
          //设置Toast要显示的位置，居中，X轴偏移12个单位，Y轴偏移20个单位，
          toast.setGravity(Gravity.CENTER, 12, 20);
          //设置显示时间
          toast.setDuration(Toast.LENGTH_LONG);
          //设置显示的视图
          toast.setView(view);
          //显示toast
          toast.show();

      }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the activity is created in portrait
        // from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        activity = this;
        // Runs after super.onCreate and reads mIsLightStatusBar, which is why subclasses must set
        // that flag first.
        setStatusBarColor();
    }

    /**
     * On API 21+ it clears translucency and lets the window draw the bar background, with
     * LAYOUT_FULLSCREEN so content extends under the status bar. On KitKat only a translucent
     * status bar is available.
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            View decorView = getWindow().getDecorView();
            // The light variant adds LIGHT_STATUS_BAR for dark icons but drops LAYOUT_STABLE. The
            // other branch keeps both layout flags.
            if (mIsLightStatusBar) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(option | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * RomUtils decides the route: type 1 uses the MIUI reflection path, 2 the Flyme field path, 3
     * the standard system UI flags, and any other value changes nothing.
     */
    protected void setLightStatusBar(boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int type = RomUtils.getLightStatusBarAvailableRomType();
            switch (type) {
                case 1:
                    MIUISetStatusBarLightMode(isLightMode);
                    break;
                case 2:
                    setFlymeLightStatusBar(isLightMode);
                    break;
                case 3:
                    setAndroidNativeLightStatusBar(isLightMode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when the MIUI reflection call succeeded. If the MiuiWindowManager class,
     * field or setExtraFlags method is missing, it returns false at once and the system-flag block
     * below is skipped.
     */
    public boolean MIUISetStatusBarLightMode(boolean darkmode) {
        boolean result = false;
        Window window = getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored; it yields the
                // bit used both as value and mask below.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags(value, mask) changes only the bits in mask. Passing the flag as
                // both sets it; passing 0 with the flag clears it, leaving other extra flags
                // untouched.
                if (darkmode) {
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                return false;
            }

            //新版本采用了系统API，旧方法无效但不会报错，所以两个方式都要加上
            try {
                // The system flags are also applied only on API 23+ and MIUI V7 or later. A
                // failure here does not change the result already set to true.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (RomUtils.isMiUIV7OrAbove()) {
                        if (darkmode) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                }
            } catch (Exception e) {
                // 系统API设置失败时仍以MIUI方式的结果为准
            }
        }
        return result;
    }

    /**
     * Toggles one bit in the window's meizuFlags field through reflection and returns false on any
     * failure. For example, with value 0b0100 and bit 0b0010, dark gives 0b0110 and light gives
     * 0b0100.
     */
    private boolean setFlymeLightStatusBar(boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so null is passed as the target.
            int bit = darkFlag.getInt((Object) null);
            int value = meizuFlags.getInt(attributes);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }

            // The modified params must be written back with setAttributes for the window to apply
            // the new flags.
            meizuFlags.setInt(attributes, value);
            this.getWindow().setAttributes(attributes);
            result = true;
        } catch (Exception ignored) {
            // 非魅族系统
        }
        return result;
    }

    private void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = this.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * super.onDestroy runs first, then the ButterKnife binding a subclass stored is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    /**
     * Sends "V" plus the installed version name with the code "3"; for example, 1.2.0 becomes
     * "V1.2.0". isShow only controls the "already latest" toast when no update exists. If the
     * package lookup fails, nothing is requested.
     */
    public void checkAppVersion(final boolean isShow) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            appService.toSubscribe(appService.CheckApkUpdate("V" + versionName, "3"), new DisposableObserver<ApkUpdateModel>() {
                @Override
                public void onNext(ApkUpdateModel model) {
                    if (model.isUpdate) {
                        VersionInfo version = model.versionInfo;
                        AppConstant.NEWEST_APPVERSION = version.getVersionNo();
                        // A forced update records the version, caches the outdated name under
                        // OUTOFDATE_APPVERSION and starts the download after 2000 ms with no user
                        // choice. Other updates go through the dialog.
                        if (version.isForce()) {
                            if(Build.VERSION.SDK_INT >= 26){
                                getPackageManager().canRequestPackageInstalls();
                            }

                            // Only forced updates set mVersionInfo, which is what makes onRestart
                            // react.
                            mVersionInfo = version;
                            ToastUtils.showShort("此版本涉及重要功能变更\n软件将自动更新");
                            CacheManager.getUserCache().putCache("OUTOFDATE_APPVERSION", versionName);
                            new Handler().postDelayed(() -> DownloadApk(version),2000);
                        } else {
                            // The first listener starts the download; the second stores the
                            // offered version under IGNORE_APPVERSION.
                            new UpdateDialog(BaseActivity.this, version.getVersionNo(), version.getReleaseTime(), version.getUpdateLog(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(Build.VERSION.SDK_INT >= 26){
                                        getPackageManager().canRequestPackageInstalls();
                                    }
                                    DownloadApk(version);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CacheManager.getUserCache().putCache("IGNORE_APPVERSION", version.getVersionNo());
                                }
                            }).show();
                        }
                    } else {
                        if (isShow) {
                            ToastUtils.showShort("当前已是最新版本");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DLog.e(e);
                    // Errors are logged and turned into a user-facing message by ExceptionHelper.
                    ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single AppService instance serves both the update check and the APK download.
     */
    AppService appService = new AppService();

    /**
     * Without storage permission it asks FirstOpenAurhority to obtain it and retries itself
     * through the Runnable. With permission, it removes any old file of the same name, posts
     * notification 0, creates the APK directory and starts the download.
     */
    @AfterPermissionGranted(WRITE_CODE)
    private void DownloadApk(final VersionInfo version) {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FirstOpenAurhority.permissionFile(new Runnable() {
                @Override
                public void run() {
                    DownloadApk(version);
                }
            });
        } else {
            File file = new File(AppFileUtils.getApkPath(), version.getApkName());
            // Deleting an earlier file with the same APK name makes sure the install step reads
            // only the freshly downloaded file.
            if (file.exists()) {
                file.delete();
            }
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationManager finalManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder;
            // API 26+ requires a channel before posting; this one is high importance with sound
            // turned off. The same channel id is passed to the Builder.
            if(Build.VERSION.SDK_INT >= 26){

              NotificationChannel notificationChannel = new NotificationChannel("gjlcfhgz_update", "国家林草防火感知", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true); //开启指示灯
                notificationChannel.setLightColor(Color.RED); //指示灯颜色
                notificationChannel.setShowBadge(true); //显示桌面图标角标
                notificationChannel.setDescription("");
                notificationChannel.setSound(null,null);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                finalManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this,"gjlcfhgz_update");
            }else {
                builder = new Notification.Builder(this);
            }
            // Copied into a final variable so the anonymous listener can update the same builder.
            Notification.Builder finalBuilder = builder;
            finalBuilder.setSmallIcon(R.drawable.ic_launcher);
            // Notification id 0 is reused for progress updates and for cancel, so each call
            // replaces the same entry.
            manager.notify(0, finalBuilder.build());

            //下载APK
            String path = AppFileUtils.getApkPath();
            File apkDir = new File(path);
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            ProgressTools.showProgressDialog(BaseActivity.this, "下载中，请稍后...", false);
            // The flag stays true while the download runs, so onRestart skips its version check.
            // The non-closable dialog keeps the user on this screen.
            mIsDownloadingApk = true;
            ProgressTools.setCanclosed(false);
            appService.DownloadLatestAppFile("3", version, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    ProgressTools.closeProgressDialog(true);
                    //安装包与当前版本签名校验
                    String apkName = version.getApkName();
                    // Rebuilds the same path as the file deleted earlier: the APK directory plus
                    // the version's APK name.
                    String apkFilePath = apkDir.getAbsolutePath() + "/" + apkName;
                    boolean signResult = AppUtils.signCheck(BaseActivity.this, apkFilePath);
                    // The installer opens only when AppUtils.signCheck accepts the downloaded file
                    // against this app. Otherwise only a mismatch toast is shown.
                    if (signResult) {
                        jumpInstallApk(new File(apkFilePath));
                        manager.cancel(0);
                        mIsDownloadingApk = false;
                    } else {
                        ToastUtils.showLong("安装包与当前版本签名不一致");
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    // For example, progress 45 produces text ending in "正在下载45%", which is used
                    // for both the notification and the dialog.
                    String s = "应用更新中，请勿离开此页面\n正在下载" + progress + "%";
                    finalBuilder.setContentText(s);
                    // runOnUiThread makes the dialog update run on the main thread, whatever
                    // thread reports progress.
                    runOnUiThread(()->{
                        ProgressTools.updateMessage(s);
                    });
                    manager.notify(0, finalBuilder.build());
                }

                @Override
                public void onDownloadFailed(String errorInfo) {
                    // On failure the dialog closes, the error is shown, the notification is
                    // removed and the downloading flag is cleared.
                    ProgressTools.closeProgressDialog(true);
                    ToastUtils.showLongOnThread(BaseActivity.this,errorInfo);
                    manager.cancel(0);
                    mIsDownloadingApk = false;
                }
            });
        }
    }

    /**
     * Acts only on an existing file whose name ends in ".apk"; for any other input it does
     * nothing.
     */
    public void jumpInstallApk(File apkPath) {
        if (apkPath != null && apkPath.exists() && apkPath.getName().endsWith(".apk")) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {//判断版本是否在7.0以上
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // From API 24 a content Uri from FileProvider is used instead of a file Uri. The
                // authority is the package name plus ".fileProvider", and it must match the
                // provider the app declares.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apkPath);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(apkPath), "application/vnd.android.package-archive");
            }
            startActivity(install);
        }
    }

    private File mApkFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 1 triggers a silent re-check, one that shows no
        // toast when no update exists.
        if (resultCode == RESULT_OK) {
            if (requestCode == INSTALL_UNKNOW_APP_RESOURCE) {
                checkAppVersion(false);
            }
        }
    }

    /**
     * Set only when checkAppVersion finds a forced update; onRestart and checkVersionIsOutmoded
     * read it.
     */
    public VersionInfo mVersionInfo;
    /**
     * True from the start of a download until a verified install launch or a failure.
     */
    public boolean mIsDownloadingApk;
    private final int INSTALL_UNKNOW_APP_RESOURCE = 1;
    private final int WRITE_CODE = 11;

    /**
     * When a forced update is pending and no download is running, returning to this activity
     * triggers checkVersionIsOutmoded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVersionInfo != null) {
            if(mVersionInfo.isForce()){
                if (!mIsDownloadingApk) {
                    checkVersionIsOutmoded();
                }
            }
        }
    }


    /**
     * Collects the installed version name and the forced update's version number, each possibly
     * null.
     */
    private void checkVersionIsOutmoded() {
        String versionNameOfCurrent = null;
        String versionNameOfLatest = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionNameOfCurrent = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mVersionInfo != null) {
            versionNameOfLatest = mVersionInfo.getVersionNo();
        }

        // The comparison runs only when both names are non-empty. TextUtils.isEmpty also covers
        // null, so a failed package lookup or a missing mVersionInfo skips it.
        if (!TextUtils.isEmpty(versionNameOfCurrent)
                && !TextUtils.isEmpty(versionNameOfLatest)) {
            versionNameOfCurrent.compareToIgnoreCase(versionNameOfLatest);
        }
    }
}
