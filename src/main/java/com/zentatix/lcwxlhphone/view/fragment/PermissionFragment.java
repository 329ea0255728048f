/*
 * Base fragment for asking for runtime permissions through EasyPermissions. Subclasses call
 * hasPermission to check and requestPermission to ask; the system result comes back through
 * onRequestPermissionsResult, which hands it to EasyPermissions, which then calls the granted or
 * denied callback here. On denial, a dialog offers to open the app's system settings page.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zentatix.lcwxlhphone.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code from the latest requestPermission call, reused when the settings page is opened
     * so that result carries the same code.
     */
    private int mRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog is shown only when at least one permission was denied, and it cannot be
        // dismissed without pressing a button.
        if(perms!=null&&perms.size()>0){
            // The Settings button opens this app's details page, and the OK button only closes the
            // dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle("权限申请")
                    .setMessage("拒绝权限后，您可能无法正常使用此软件的所有功能")
                    .setCancelable(false)
                    .setPositiveButton("设置", (dialog2, which) -> jumpAppInfoPage())
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 跳转系统设置界面
     */
    private void jumpAppInfoPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, mRequestCode);
    }

    protected boolean hasPermission(@NonNull String... perms) {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The code is stored first so that a later jump to settings reuses it; the rationale text
     * comes from launch_perimission_tips.
     */
    protected void requestPermission(int requestCode, @NonNull String... perms) {
        mRequestCode=requestCode;
        EasyPermissions.requestPermissions(this,
                getResources().getString(R.string.launch_perimission_tips), requestCode, perms);
    }



}
