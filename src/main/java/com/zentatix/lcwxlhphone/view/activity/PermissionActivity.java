/*
 * Base activity that wraps EasyPermissions for its subclasses: they check permissions with
 * hasPermission and ask for them with requestPermission. requestPermission records the request
 * code and shows a rationale text, which defaults to a string resource. The system result arrives
 * in onRequestPermissionsResult and is forwarded to EasyPermissions, which reports back through
 * onPermissionsGranted or onPermissionsDenied on this class. A grant does nothing here. A denial
 * opens a dialog whose settings button calls jumpAppInfoPage, which opens the app's system details
 * page with the last recorded request code.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zentatix.lcwxlhphone.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Last request code set by a subclass. It stays 0 until setRequestPermissionCode or
     * requestPermission runs, and it is reused as the request code when the settings page is
     * opened.
     */
    private int mRequestCode;

    /**
     * 设置请求权限的请求码
     *
     * @param requestCode 请求码
     */
    protected void setRequestPermissionCode(int requestCode) {
        mRequestCode = requestCode;
    }

    /**
     * 是否有权限
     *
     * @param perms 权限
     * @return 有无权限
     */
    protected boolean hasPermission(String... perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param perms       权限
     */
    protected void requestPermission(int requestCode, String... perms) {
        mRequestCode = requestCode;
        EasyPermissions.requestPermissions(this, getResources().getString(R.string.launch_perimission_tips), requestCode, perms);
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param rText       申请说明，为空时使用默认说明
     * @param perms       权限
     */
    protected void requestPermission(int requestCode, String rText, String... perms) {
        mRequestCode = requestCode;
        // A null or empty rText falls back to the same default rationale string as the
        // two-argument overload.
        if (TextUtils.isEmpty(rText))
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.launch_perimission_tips), requestCode, perms);
        else
            EasyPermissions.requestPermissions(this, rText, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions sort the results and call onPermissionsGranted or
        // onPermissionsDenied, with this activity as the callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog appears only when at least one permission was denied. It cannot be cancelled
        // by back or outside taps, so the user must press either the settings button or the
        // confirm button, which only closes it.
        if (perms != null && perms.size() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("权限申请")
                    .setMessage("拒绝权限后，您可能无法正常使用此软件的所有功能")
                    .setCancelable(false)
                    .setPositiveButton("设置", (dialogInterface, i) -> jumpAppInfoPage())
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 跳转到程序设置界面
     */
    public void jumpAppInfoPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own entry on the application details screen.
        Uri appInfo = Uri.parse("package:" + getPackageName());
        intent.setData(appInfo);
        startActivityForResult(intent, mRequestCode);
    }
}
