// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): lists folders and the allowed files under the start path; returns the chosen paths under "paths".
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_START = "lfp_start", EXTRA_FILTER = "lfp_filter", EXTRA_MULTI = "lfp_multi";
    public static final String RESULT_PATHS = "paths";

    private String[] mFilter;
    private boolean mMulti;
    private final List<File> mFiles = new ArrayList<>();
    private TextView mPath;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilter = getIntent().getStringArrayExtra(EXTRA_FILTER);
        mMulti = getIntent().getBooleanExtra(EXTRA_MULTI, true);
        String start = getIntent().getStringExtra(EXTRA_START);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mPath = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mPath.setPadding(pad, pad, pad, pad);
        root.addView(mPath);
        mList = new ListView(this);
        mList.setChoiceMode(mMulti ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        root.addView(mList, new LinearLayout.LayoutParams(-1, 0, 1));
        if (mMulti) {
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(v -> {
                ArrayList<String> paths = new ArrayList<>();
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                for (int i = 0; i < mFiles.size(); i++)
                    if (checked.get(i) && mFiles.get(i).isFile()) paths.add(mFiles.get(i).getAbsolutePath());
                finishWith(paths);
            });
            root.addView(ok);
        }
        setContentView(root);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            File f = mFiles.get(position);
            if (f.isDirectory() || "..".equals(parent.getItemAtPosition(position))) { // ".." goes up even past unreadable folders
                show(f);
            } else if (!mMulti) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(f.getAbsolutePath());
                finishWith(paths);
            }
        });
        show(start == null ? Environment.getExternalStorageDirectory() : new File(start));
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, paths));
        finish();
    }

    /** Row 0 is the parent folder (".."), then folders, then the allowed files, each by name. */
    private void show(File dir) {
        mPath.setText(dir.getAbsolutePath());
        mFiles.clear();
        List<String> names = new ArrayList<>();
        if (dir.getParentFile() != null) {
            mFiles.add(dir.getParentFile());
            names.add("..");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : children) {
                if (f.isHidden() || (f.isFile() && !allowed(f.getName()))) continue;
                mFiles.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        mList.clearChoices();
        mList.setAdapter(new ArrayAdapter<>(this, mMulti ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, names));
    }

    private boolean allowed(String name) {
        if (mFilter == null) return true;
        for (String ext : mFilter) if (name.endsWith(ext)) return true;
        return false;
    }
}
