// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): starts LFilePickerActivity for a result; the chosen paths come back under "paths".
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String startPath;
    private String[] fileFilter;
    private boolean multiMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    /** File name endings that may be picked, e.g. ".pdf"; null allows every file. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /** false: one tap on a file returns it. */
    public LFilePicker withMutilyMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, LFilePickerActivity.class)
                .putExtra(LFilePickerActivity.EXTRA_START, startPath)
                .putExtra(LFilePickerActivity.EXTRA_FILTER, fileFilter)
                .putExtra(LFilePickerActivity.EXTRA_MULTI, multiMode), requestCode);
    }
}
