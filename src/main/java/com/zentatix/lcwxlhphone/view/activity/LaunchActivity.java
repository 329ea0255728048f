/*
 * Shows an animated splash screen, makes sure the storage, location and phone-state permissions
 * are held, prepares the attachment folder and the local map data, and then sends the user to the
 * home or login screen. onCreate calls checkAllPermission and then starts four endless rotations.
 * When the permissions are present, the check copies the bundled map assets, shows a
 * RainPopupWindow and schedules userIsLogin 30 seconds later. Otherwise it asks for them, and the
 * AfterPermissionGranted tag or onActivityResult runs the check again. userIsLogin picks the
 * destination from the cached user, the network state and a server token check. Both start methods
 * stop the animators and wait for the popup to close before launching the next screen and
 * finishing.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zentatix.arcgisEx.FileUtility;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.popupWindow.RainPopupWindow;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import pub.devrel.easypermissions.AfterPermissionGranted;

import razerdp.basepopup.BasePopupWindow;

/**
 * 启动画面
 */
public class LaunchActivity extends PermissionActivity {


    /**
     * Request code used by the permission request, the AfterPermissionGranted tag and
     * onActivityResult, so all three must keep the same value.
     */
    private final int REQUEST_LAUNCH_PERMISSION = 1000;
    private LoginService mLoginService;
    private RainPopupWindow rainPopupWindow;
    RelativeLayout rl_anim;
    ImageView ll_center, ll_topleft, ll_topright, ll_bottom;
    /**
     * Holds the four running rotations so stopAnime can cancel them; it is null before startAnime
     * and again after stopAnime.
     */
    private ObjectAnimator[] mAnimators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ll_center = findViewById(R.id.ll_center);
        ll_topleft = findViewById(R.id.ll_topleft);
        ll_topright = findViewById(R.id.ll_topright);
        ll_bottom = findViewById(R.id.ll_bottom);
        rl_anim = findViewById(R.id.rl_anim);
        // 设置全透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // 加载ButterKnife
        ButterKnife.bind(this);

        mLoginService = new LoginService();
        // The permission check runs before startAnime, so on the granted path the map assets are
        // copied before the spinners start.
        checkAllPermission();
        //动画
        startAnime();
    }

    /**
     * Starts four endless rotations from 0 to 720 degrees. The center image takes 360000 ms per
     * cycle, which is 2 degrees per second, and the corner images take 30000, 35000 and 40000 ms,
     * so each spins at its own speed. Only the center one uses a linear interpolator, so the
     * others ease in and out on every cycle.
     */
    private void startAnime() {
        //让指定View绕自身中心旋转
        ObjectAnimator rotate = ObjectAnimator.ofFloat(ll_center, "rotation", 0f, 720f);
        rotate.setInterpolator(new LinearInterpolator());//匀速
        rotate.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        rotate.setDuration(360000);//动画持续时间，单位毫秒
        rotate.start();

        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(ll_topleft, "rotation", 0f, 720f);
        rotate2.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        rotate2.setDuration(30000);//动画持续时间，单位毫秒
        rotate2.start();

        ObjectAnimator rotate3 = ObjectAnimator.ofFloat(ll_topright, "rotation", 0f, 720f);
        rotate3.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        rotate3.setDuration(35000);//动画持续时间，单位毫秒
        rotate3.start();

        ObjectAnimator rotate4 = ObjectAnimator.ofFloat(ll_bottom, "rotation", 0f, 720f);
        rotate4.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        rotate4.setDuration(40000);//动画持续时间，单位毫秒
        rotate4.start();
        mAnimators = new ObjectAnimator[]{rotate, rotate2, rotate3, rotate4};
    }

    /**
     * Cancels every stored animator and clears the array; the null check makes a second call do
     * nothing, since both start methods call it.
     */
    private void stopAnime() {
        if (mAnimators == null) return;
        for (ObjectAnimator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators = null;
    }


    /**
     * 检查所需要的权限情况
     */
    @AfterPermissionGranted(REQUEST_LAUNCH_PERMISSION)
    private void checkAllPermission() {

        String[] needPermissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        // With all four permissions granted, it prepares the files, shows the rain popup and waits
        // 3 * 10000 = 30000 ms before checking the login. The popup exists before userIsLogin
        // runs, so the start methods take the dismiss-then-launch path.
        if (hasPermission(needPermissions)) {//已经有了权限
            initMTPS();

            rainPopupWindow = new RainPopupWindow(this);
            rainPopupWindow.showPopupWindow();

            // The Handler is created in onCreate on the main thread, so userIsLogin later runs on
            // the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟30秒进行验证登录状态
                    userIsLogin();
                }
            }, 3 * 10000);
        } else {//去申请权限
            // Without the permissions nothing else happens here; the check runs again when the
            // permission result comes back with REQUEST_LAUNCH_PERMISSION.
            requestPermission(REQUEST_LAUNCH_PERMISSION, needPermissions);
        }

    }

    /**
     * 启动之前将地图等步骤的资源初始化
     */
    private void initMTPS() {
        // Creates the attachment folder, parents included, when it is absent.
        if (!new File(AppConstant.ATTACHMENTPATH).exists()) {
            new File(AppConstant.ATTACHMENTPATH).mkdirs();
        }
        // Removes whatever is at the map path before copying, so the bundled assets replace it.
        if (new File(SDCard.getMapPath(MyApplication.getInstance().getApplicationContext())).exists()) {//如果文件存在，则删除文件
            new File(SDCard.getMapPath(MyApplication.getInstance().getApplicationContext())).delete();
        }
        copygetAssetsFiles("map", SDCard.getMapPath(MyApplication.getInstance().getApplicationContext()));
    }


    /**
     * Recursively copies an assets folder to targetPath. Trailing slashes are trimmed from both
     * paths, and an empty or "/" source means the assets root. Each entry keeps its full
     * asset-relative path under the target. For example, with source "map" the asset "map/a/b.tif"
     * becomes "map/a", which is recursed, and is then written to targetPath + "/map/a/b.tif".
     */
    private void copygetAssetsFiles(String sourcePath, String targetPath) {

        if (TextUtils.isEmpty(targetPath)) return;
        if (targetPath.endsWith("/")) targetPath = targetPath.substring(0, targetPath.length() - 1);


        if (TextUtils.isEmpty(sourcePath) || sourcePath.equals("/")) {
            sourcePath = "";
        } else {
            if (sourcePath.endsWith("/"))
                sourcePath = sourcePath.substring(0, sourcePath.length() - 1);
        }

        try {
            String[] files = getAssets().list(sourcePath);
            for (String fileName : files) {
                if (!TextUtils.isEmpty(sourcePath))//if it is not root.
                    fileName = sourcePath + "/" + fileName;
                // Listing an entry tells folders from files: a non-empty listing is recursed with
                // the same target, and an empty one is opened as a file.
                String[] names = getAssets().list(fileName);

                if (!TextUtils.isEmpty(fileName) && names.length > 0) {
                    //if it is folder.
                    copygetAssetsFiles(fileName, targetPath);
                } else {
                    //if it is file.
                    InputStream is = getAssets().open(fileName);
                    FileUtility.save(is, targetPath + "/" + fileName);
                }

            }
        } catch (IOException e) {
            // An IOException ends the copy of the current folder and is only printed, and the
            // launch goes on.
            e.printStackTrace();
        }
    }

    /**
     * 验证当前用户有没有登录
     */
    private void userIsLogin() {
        // No cached user always leads to login. Offline, a cached user goes straight to home with
        // its getGetOrganLevel value stored in AppConstant.LEVEL_CURRENT. Online, the token and
        // device ID are first checked with the server.
        UserInfo currentUser = CacheManager.getUserCache().getCurrentUser();
        // Offline the toast is shown, but the cached user is accepted without a server check.
        if (!NetWorkUtils.isNetWorkConnection(this)) {
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            if (currentUser == null) {
                startLoginActiviy();
            } else {
                AppConstant.LEVEL_CURRENT = currentUser.getGetOrganLevel();
                startMainActiviy();
            }
            return;
        }

        if (currentUser == null) {
            startLoginActiviy();
        } else {
            String token = currentUser.getToken();
            String deviceID = DeviceInfoUtils.getDeviceID();
            // A true result opens home. A false result or any error clears the cached user and
            // opens login, so a rejected login is not kept for the next launch.
            mLoginService.toSubscribe(mLoginService.verificationToken(token, deviceID), new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean verificationState) {
                    if (verificationState) {
                        AppConstant.LEVEL_CURRENT = currentUser.getGetOrganLevel();
                        startMainActiviy();
                    } else {
                        CacheManager.getUserCache().clearCurrentUser();
                        startLoginActiviy();
                        ToastUtils.showLong("本地文件校验失败。");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CacheManager.getUserCache().clearCurrentUser();
                    startLoginActiviy();
                    // The toast text for the error comes from ExceptionHelper.exceptionTips.
                    ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * When the popup was shown, the animators are stopped and HomeActivity is launched from the
     * dismiss listener, so the switch waits for the popup to close; without a popup it starts at
     * once.
     */
    private void startMainActiviy() {
        if (rainPopupWindow != null) {
            stopAnime();
            rainPopupWindow.dismiss();
            rainPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                    LaunchActivity.this.startActivity(intent);
                    LaunchActivity.this.finish();
                }
            });
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Same flow as startMainActiviy, but it opens LoginActivity.
     */
    private void startLoginActiviy() {
        if (rainPopupWindow != null) {
            stopAnime();
            rainPopupWindow.dismiss();
            rainPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                    LaunchActivity.this.startActivity(intent);
                    LaunchActivity.this.finish();
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back with the permission request code runs the check again, which either goes
        // ahead or asks once more.
        if (requestCode == REQUEST_LAUNCH_PERMISSION) {
            checkAllPermission();
        }
    }

}
