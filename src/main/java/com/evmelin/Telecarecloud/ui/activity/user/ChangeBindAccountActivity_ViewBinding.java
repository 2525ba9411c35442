/*
 * Connects ChangeBindAccountActivity's view fields and click handling to its layout. The
 * constructor looks up each required view and casts it into the matching field. For five views it
 * also installs a DebouncingOnClickListener that forwards the click to target.onClick, which must
 * therefore tell the views apart by id. The clickable views are kept here as well, so unbind can
 * remove their listeners after nulling the activity's fields. unbind may be called only once.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class ChangeBindAccountActivity_ViewBinding implements Unbinder {
  private ChangeBindAccountActivity target;

  /**
   * Held only so that unbind can detach the listeners set on these views.
   */
  private View countryNameClickView;
  private View getVerifcateClickView;
  private View switchBindClickView;
  private View submitBindClickView;
  private View backClickView;

  public ChangeBindAccountActivity_ViewBinding(ChangeBindAccountActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBindAccountActivity_ViewBinding(final ChangeBindAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvReminded = Utils.findRequiredViewAsType(source, R.id.tv_reminded, "field 'tvReminded'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.llValidation = Utils.findRequiredViewAsType(source, R.id.ll_validation, "field 'llValidation'", LinearLayout.class);
    // findRequiredView fails if the id is missing; castView then checks the type before the field
    // is assigned.
    view = Utils.findRequiredView(source, R.id.tvCountryName, "field 'countryName' and method 'onClick'");
    target.countryName = Utils.castView(view, R.id.tvCountryName, "field 'countryName'", TextView.class);
    countryNameClickView = view;
    // DebouncingOnClickListener suppresses clicks that follow closely after an accepted one, which
    // keeps rapid repeated taps from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'countryCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etValidationCode = Utils.findRequiredViewAsType(source, R.id.et_validation_code, "field 'etValidationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerifcate, "field 'getVerifcate' and method 'onClick'");
    target.getVerifcate = Utils.castView(view, R.id.getVerifcate, "field 'getVerifcate'", TextView.class);
    getVerifcateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_bind, "field 'llSwitchBind' and method 'onClick'");
    target.llSwitchBind = Utils.castView(view, R.id.ll_switch_bind, "field 'llSwitchBind'", LinearLayout.class);
    switchBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSwitchBind = Utils.findRequiredViewAsType(source, R.id.tv_switch_bind, "field 'tvSwitchBind'", TextView.class);
    target.ivBindType = Utils.findRequiredViewAsType(source, R.id.iv_bind_type, "field 'ivBindType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_bind, "field 'btnSubmitBind' and method 'onClick'");
    target.btnSubmitBind = Utils.castView(view, R.id.btn_submit_bind, "field 'btnSubmitBind'", Button.class);
    submitBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field, only the click route, so this binding keeps just its view
    // reference.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeBindAccountActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvReminded = null;
    target.llPhone = null;
    target.llEmail = null;
    target.llValidation = null;
    target.countryName = null;
    target.countryCode = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etValidationCode = null;
    target.getVerifcate = null;
    target.llSwitchBind = null;
    target.tvSwitchBind = null;
    target.ivBindType = null;
    target.btnSubmitBind = null;

    // The listeners are removed through the view references saved in the constructor, because the
    // activity's fields are already null at this point.
    countryNameClickView.setOnClickListener(null);
    countryNameClickView = null;
    getVerifcateClickView.setOnClickListener(null);
    getVerifcateClickView = null;
    switchBindClickView.setOnClickListener(null);
    switchBindClickView = null;
    submitBindClickView.setOnClickListener(null);
    submitBindClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
