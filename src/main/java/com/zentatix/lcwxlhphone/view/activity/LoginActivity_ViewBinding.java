/*
 * Binds LoginActivity's annotated fields to views found by id under a source view, and routes
 * clicks on btn_login and tv_secret to OnClick and tvOnClick. The one-argument constructor uses
 * the window's decor view as the root, so setContentView must already have run. unbind undoes the
 * binding and may be called only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View btnLoginView;
  private View tvSecretView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's whole window hierarchy, which exists only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'OnClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops a second click arriving before the first is processed, so a
    // double tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_secret, "field 'tv_secret' and method 'tvOnClick'");
    target.tv_secret = Utils.castView(view, R.id.tv_secret, "field 'tv_secret'", TextView.class);
    tvSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvOnClick(p0);
      }
    });
    target.cb_privacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cb_privacy'", AppCompatCheckBox.class);
    target.login_logo_top = Utils.findRequiredViewAsType(source, R.id.login_logo_top, "field 'login_logo_top'", ImageView.class);
    target.login_logo_bottom = Utils.findRequiredViewAsType(source, R.id.login_logo_bottom, "field 'login_logo_bottom'", ImageView.class);
    target.ll_center = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'll_center'", ImageView.class);
    target.ll_topleft = Utils.findRequiredViewAsType(source, R.id.ll_topleft, "field 'll_topleft'", ImageView.class);
    target.ll_topright = Utils.findRequiredViewAsType(source, R.id.ll_topright, "field 'll_topright'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ImageView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.rl_anim = Utils.findRequiredViewAsType(source, R.id.rl_anim, "field 'rl_anim'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.etUsername = null;
    target.etPassword = null;
    target.tv_secret = null;
    target.cb_privacy = null;
    target.login_logo_top = null;
    target.login_logo_bottom = null;
    target.ll_center = null;
    target.ll_topleft = null;
    target.ll_topright = null;
    target.ll_bottom = null;
    target.ll_login = null;
    target.rl_anim = null;

    // Clearing the listeners drops their references to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvSecretView.setOnClickListener(null);
    tvSecretView = null;
  }
}
