/*
 * Runs the main screen: three checkable bottom tabs switch among a HomeFragment, MainFragment and
 * SetFragment in the rl_main container, with alpha and translation animations on entry and on tab
 * changes. onCreate sets static flags, binds the views, shows the home tab and may run a one-time
 * version check. onResume sets up push, HWMHelp and crash reporting again on every resume.
 * Fragments are created lazily and reused, and showFragment hides the current one before showing
 * or adding the next. Back first gives MainFragment a chance to close something, then asks for a
 * second press within 1800 ms before finishing.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.hwm.HWMHelp;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.view.fragment.BaseFragment;
import com.zentatix.lcwxlhphone.view.fragment.HomeFragment;
import com.zentatix.lcwxlhphone.view.fragment.MainFragment;
import com.zentatix.lcwxlhphone.view.fragment.SetFragment;
import com.zentatix.lcwxlhphone.view.widght.SpringScaleInterpolator;
import com.zentatix.utils.BadgeUtil;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.ViewUtil;
import com.gcssloop.widget.RCRelativeLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.ct_home)
    CheckedTextView ct_home;
    @BindView(R.id.ct_fire)
    CheckedTextView ct_fire;
    @BindView(R.id.ct_set)
    CheckedTextView ct_set;

    @BindView(R.id.rc_main)
    RCRelativeLayout rc_main;

    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_hj)
    ImageView iv_hj;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_bg_nofire)
    ImageView iv_bg_nofire;

    private HomeFragment homeFragment;
    private SetFragment setFragment;
    private MainFragment mainFragment;
    /**
     * The fragment last passed to showFragment; it is null only before initFragment runs.
     */
    private BaseFragment mCurrentFragment;
    private boolean isFirst = false;
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always fall outside the 1800 ms window.
     */
    private long mFirstTime = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
        mIsLightStatusBar = true;
        ConfigSettings.setIsHistory(false);
        GlobalVars.setmActivity(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        // Bound after setContentView because the bindings look up views in the inflated layout;
        // the returned Unbinder is stored in mUnbinder.
        mUnbinder = ButterKnife.bind(this);
        initFragment();
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getApplication(), null, false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        BadgeUtil.resetBadgeCount(this);
        // The check runs only when the device is online and the static flag is still set. Clearing
        // the flag makes later HomeActivity instances in the same process skip it, but an offline
        // start leaves it set for the next one.
        if (NetWorkUtils.isNetWorkConnection(this)) {
            if (AppConstant.isFirstUpdate) {
                checkAppVersion(false);
                AppConstant.isFirstUpdate = false;
            }
        }
        anima();
    }

    public void anima() {
        // rc_main slides up 50 px into place while fading in; both animators run in parallel for
        // 2000 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rc_main, "translationY", 50, 0);
        translationY.setDuration(2000);
        translationY.start();
        ObjectAnimator translationMapY = ObjectAnimator.ofFloat(rc_main, "alpha", 0, 1);
        translationMapY.setDuration(2000);
        translationMapY.start();
        // ct_fire is made transparent at once so that it stays hidden during the 1000 ms delay;
        // its fade then ends at 3000 ms.
        ct_fire.setAlpha(0);
        ObjectAnimator ates = ObjectAnimator.ofFloat(ct_fire, "alpha", 0, 1);
        ates.setDuration(2000);
        ates.setStartDelay(1000);
        ates.start();
    }

    /**
     * Crossfades the two backgrounds: true fades iv_bg in and iv_bg_nofire out, false does the
     * reverse. A fade is skipped when the view already has its target alpha. Otherwise it starts
     * from the fixed endpoint, so a view at alpha 0.5 fading in jumps to 0 and then rises to 1.
     */
    public void bgAnima(boolean isFire) {
        if (!isFire) {
            if (iv_bg.getAlpha() != 0) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_bg, "alpha", 1, 0);
                alpha.setDuration(2000);
                alpha.start();
            }
            if (iv_bg_nofire.getAlpha() != 1) {
                ObjectAnimator alpha_= ObjectAnimator.ofFloat(iv_bg_nofire, "alpha", 0, 1);
                alpha_.setDuration(2000);
                alpha_.start();
            }
        } else {
            if (iv_bg.getAlpha() != 1) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_bg, "alpha", 0, 1);
                alpha.setDuration(2000);
                alpha.start();
            }
            if (iv_bg_nofire.getAlpha() != 0) {
                ObjectAnimator alpha_ = ObjectAnimator.ofFloat(iv_bg_nofire, "alpha", 1, 0);
                alpha_.setDuration(2000);
                alpha_.start();
            }
        }

    }

    public void wxAnima() {
        // iv_wx rises to -100 over 2000 ms. The second animator starts after its 2000 ms delay at
        // +100 and returns to 0 over 2500 ms, so the view jumps from -100 to +100 at the 2000 ms
        // mark. The whole sequence takes 4500 ms.
        ObjectAnimator translationMapY = ObjectAnimator.ofFloat(iv_wx, "translationY", 0, -100);
        translationMapY.setDuration(2000);
        translationMapY.start();
        ObjectAnimator back = ObjectAnimator.ofFloat(iv_wx, "translationY", 100, 0);
        back.setDuration(2500);
        back.setStartDelay(2000);
        back.start();

        // iv_hj rises from 100 to 0 over 2000 ms. It then moves 0 to 20 to -100 over 2500 ms with
        // the spring interpolator, so it ends 100 px above its rest position.
        ObjectAnimator translationMapY_hj = ObjectAnimator.ofFloat(iv_hj, "translationY", 100, 0);
        translationMapY_hj.setDuration(2000);
        translationMapY_hj.start();
        ObjectAnimator back_hj = ObjectAnimator.ofFloat(iv_hj, "translationY", 0, 20, -100);
        back_hj.setDuration(2500);
        back_hj.setInterpolator(new SpringScaleInterpolator(0.4f));
        back_hj.setStartDelay(2000);
        back_hj.start();
    }


    /**
     * 底部按钮切换
     */
    private void cleanSelect() {
        // Unchecks every tab so that the caller leaves exactly one checked.
        ct_home.setChecked(false);
        ct_fire.setChecked(false);
        ct_set.setChecked(false);
    }

    @OnClick({R.id.ct_fire})
    public void ct_fire() {
        cleanSelect();
        ct_fire.setChecked(true);
        showFragment(getMainFragment());
        ViewUtil.doubleClick(findViewById(R.id.ct_fire));
        // Only the fire tab plays wxAnima, and it plays on every click, even when MainFragment is
        // already shown and showFragment returns early.
        wxAnima();
    }

    @OnClick({R.id.ct_home})
    public void ct_home() {
        cleanSelect();
        ct_home.setChecked(true);
        showFragment(getHomeFragment());
        ViewUtil.doubleClick(findViewById(R.id.ct_home));
    }

    @OnClick({R.id.ct_set})
    public void ct_set() {
        cleanSelect();
        ct_set.setChecked(true);
        showFragment(getSetFragment());
        ViewUtil.doubleClick(findViewById(R.id.ct_set));
    }

    /**
     * Each getter creates its fragment once and returns the same instance afterwards, which the
     * identity check and the contains check in showFragment depend on.
     */
    public MainFragment getMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        return mainFragment;
    }

    public SetFragment getSetFragment() {
        if (setFragment == null) {
            setFragment = new SetFragment();
        }
        return setFragment;
    }

    public HomeFragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    // fragment替换
    private void initFragment() {
        // MainFragment is created here but not added; only HomeFragment is added and shown at
        // startup.
        getMainFragment();
        showFragment(getHomeFragment());
    }

    private void showFragment(BaseFragment fragment) {
        // Returns early when the requested fragment is already current, so repeated clicks on the
        // same tab start no transaction.
        if (mCurrentFragment != null && mCurrentFragment == fragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Set before hide and show so that the custom animations apply to both operations.
        ft.setCustomAnimations(R.anim.drawer_enter, R.anim.drawer_exit);
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // The first visit adds the fragment into rl_main, and later visits show the hidden
        // instance, so each fragment keeps its state across tab switches.
        if (fm.getFragments().contains(fragment)) {
            ft.show(fragment);
        } else {
            ft.add(R.id.rl_main, fragment);
        }
        ft.commit();
        // Updated right after commit, before the transaction executes, so a quick second call
        // already sees the new fragment as current.
        mCurrentFragment = fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These run on every resume, not only on creation, so returning to this screen sets up
        // push, HWMHelp and Bugly again.
        initPush();
        HWMHelp.initHwy();
        initBugly();
    }

    private void initBugly() {
        CrashReport.initCrashReport(MyApplication.getInstance().getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // Bugly is set up even without a cached user; a user id is attached only when the account
        // is non-empty.
        if (user != null && !TextUtils.isEmpty(user.getAccount())) {
            CrashReport.setUserId(user.getAccount());
        }
    }

    private void initPush() {
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // Push is resumed and the alias is set only when a user is cached.
        if (user == null) {
            return;
        }
        JPushInterface.resumePush(this);
        JPushInterface.setAlias(this, 1000, user.getAccount());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When MainFragment is shown and closeDailyFGIfShow returns true, that press is
                // used up. The && stops closeDailyFGIfShow from being called on any other tab.
                if (mCurrentFragment == mainFragment && mainFragment.closeDailyFGIfShow()) {
                    return true;
                }
                long secondTime = System.currentTimeMillis();
                // Example: with mFirstTime at 0, a press at 10000 shows the toast and stores
                // 10000. A press at 11500 (difference 1500) finishes the activity. A press at
                // 12000 (difference 2000) shows the toast again and restarts the window.
                if (secondTime - mFirstTime > 1800) {
                    ToastUtils.showShort(R.string.message_exit);
                    mFirstTime = secondTime;
                    return true;
                } else {
                    this.finish();
                    return true;
                }
            default:
                break;
        }
        // Back presses never reach here because every back branch returns true; only other keys
        // get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
