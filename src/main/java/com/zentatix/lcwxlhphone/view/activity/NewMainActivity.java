/*
 * Main screen with a drawer menu: it resets ConfigSettings' history flag, registers itself with
 * GlobalVars, and adds a FireRiskFragment as the first content. The fragment receives a callback
 * that opens the navigation drawer from the left, so the drawer opens in response to the
 * fragment's menu action rather than to a view of this activity.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckedTextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.view.fragment.BaseFragment;
import com.zentatix.lcwxlhphone.view.fragment.FireRiskFragment;
import com.google.android.material.navigation.NavigationView;

public class NewMainActivity extends BaseActivity{

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.navigation_view)
    NavigationView navigation_view;
    @BindView(R.id.ct_fire)
    CheckedTextView ct_fire;
    @BindView(R.id.ct_people)
    CheckedTextView ct_people;
    @BindView(R.id.ct_firer)
    CheckedTextView ct_firer;
    @BindView(R.id.ct_file)
    CheckedTextView ct_file;
    @BindView(R.id.ct_videopoint)
    CheckedTextView ct_videopoint;
    @BindView(R.id.ct_hwm)
    CheckedTextView ct_hwm;
    @BindView(R.id.ct_set)
    CheckedTextView ct_set;

    /**
     * The fragment currently shown in the container; it is set to the FireRiskFragment at start.
     */
    private BaseFragment mCurrentFragment;
    private BaseFragment.OnShowMenuListListener menuListListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        // Both calls come before super.onCreate, so the values are already in place before any
        // base class setup runs.
        ConfigSettings.setIsHistory(false);
        GlobalVars.setmActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        mUnbinder = ButterKnife.bind(this);

        // The callback reads drawer_layout only when it is invoked, so it relies on the binding
        // still being in place at that moment.
        menuListListener = new BaseFragment.OnShowMenuListListener() {
            @Override
            public void onShowMent() {
                drawer_layout.openDrawer(Gravity.LEFT);
            }
        };

        // 首页为火险预报，其菜单按钮经menuListListener打开侧边栏
        FireRiskFragment fireRiskFragment = new FireRiskFragment();
        // The listener is handed over before the transaction commits, and commit only schedules
        // the add, so the fragment already holds the listener by the time it is attached.
        fireRiskFragment.setShowMenuListListener(menuListListener);
        mCurrentFragment = fireRiskFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.continer, fireRiskFragment).commit();

    }


}
