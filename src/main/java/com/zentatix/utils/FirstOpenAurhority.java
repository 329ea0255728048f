/*
 * Wraps PermissionUtils runtime permission requests in one static helper per permission group:
 * camera, microphone, both together, location, storage and phone. Each helper asks for its group
 * and runs the caller's Runnable when the grant callback fires. Otherwise it shows a short toast
 * telling the user to enable the permission in settings. The request is asynchronous, so the
 * Runnable runs later from the callback rather than inside the helper call, and it is never run on
 * denial; a null Runnable only means nothing happens on grant.
 */
package com.zentatix.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

public class FirstOpenAurhority {
    /**
     * 调用摄像头权限
     *
     * @param runnable：获取到权限后的回调
     */
    public static void permissionCamera(Runnable runnable) {
        // The string is a PermissionUtils group name that expands to that group's camera
        // permission; request() starts the system flow and returns at once.
        PermissionUtils.permission("CAMERA").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // With a null Runnable a grant does nothing, so callers may pass null when no
                // follow-up step is needed.
                if (runnable != null) runnable.run();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("您已拒绝拍摄权限，请在设置中打开该权限。");
            }
        }).request();
    }

    /**
     * 调用录音权限
     *
     * @param runnable：获取到权限后的回调
     */
    public static void permissionRecord(Runnable runnable) {
        PermissionUtils.permission("MICROPHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (runnable != null) runnable.run();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("您已拒绝录音权限，请在设置中打开该权限。");
            }
        }).request();
    }

    /**
     * 调用拍摄和录音权限
     *
     * @param runnable：获取到权限后的回调
     */
    public static void permissionCameraRecord(Runnable runnable) {
        // Both groups are asked for in one request; the grant branch needs every permission
        // granted, so refusing either camera or microphone ends in the toast.
        PermissionUtils.permission("CAMERA", "MICROPHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (runnable != null) runnable.run();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("您已拒绝拍摄或录音的权限，请在设置中打开该权限。");
            }
        }).request();
    }

    /**
     * 调用定位权限(地图的定位和获取定位信息)
     *
     * @param runnable：获取到权限后的回调
     */
    public static void permissionLocation(Runnable runnable) {
        PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (runnable != null) runnable.run();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("您已拒绝定位和获取位置信息权限，无法进行地图定位和获取实时位置信息，请在设置中打开该权限。");
            }
        }).request();
    }

    /**
     * 调用文件读写权限
     *
     * @param runnable：获取到权限后的回调
     */
    public static void permissionFile(Runnable runnable) {
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (runnable != null) runnable.run();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("您已拒绝文件读写权限，请在设置中打开该权限。");
            }
        }).request();
    }

    /**
     * 获取手机权限
     *
     * @param runnable：获取到权限后的回调
     */
    public static void permissionPhone(Runnable runnable) {
        PermissionUtils.permission("PHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (runnable != null) runnable.run();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("您已拒绝获取手机信息权限，请在设置中打开该权限。");
            }
        }).request();
    }

}
