/*
 * Binds the eight views of ChooseServiceAreaAndNameActivity by id from a source view into the
 * activity's package-private fields, then clears them again on unbind. Each lookup fails if the id
 * is missing or its view has the wrong type. The quoted field names label that failure.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class ChooseServiceAreaAndNameActivity_ViewBinding implements Unbinder {
  private ChooseServiceAreaAndNameActivity target;

  public ChooseServiceAreaAndNameActivity_ViewBinding(ChooseServiceAreaAndNameActivity target) {
    // With no source view given, the activity window's decor view is used, so the whole content
    // hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseServiceAreaAndNameActivity_ViewBinding(ChooseServiceAreaAndNameActivity target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout without the id or with another view class fails here
    // instead of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.llChooseArea = Utils.findRequiredViewAsType(source, R.id.ll_choose_area, "field 'llChooseArea'", LinearLayout.class);
    target.llChooseName = Utils.findRequiredViewAsType(source, R.id.ll_choose_name, "field 'llChooseName'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'positive'", Button.class);
    target.serviceArea = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'serviceArea'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'serviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseServiceAreaAndNameActivity target = this.target;
    // unbind can be called once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast before the fields are touched.
    this.target = null;

    target.back = null;
    target.title = null;
    target.llChooseArea = null;
    target.llChooseName = null;
    target.cancel = null;
    target.positive = null;
    target.serviceArea = null;
    target.serviceName = null;
  }
}
