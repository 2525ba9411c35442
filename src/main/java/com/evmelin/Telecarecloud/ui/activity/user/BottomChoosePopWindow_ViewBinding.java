/*
 * Wires the four annotated view fields of BottomChoosePopWindow to views found in the given source
 * view, and clears them again on unbind; ButterKnife.bind creates it.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

public class BottomChoosePopWindow_ViewBinding implements Unbinder {
  private BottomChoosePopWindow target;

  public BottomChoosePopWindow_ViewBinding(BottomChoosePopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.year, "field 'wheelView'", WheelView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'cancel'", Button.class);
    target.config = Utils.findRequiredViewAsType(source, R.id.btn_config, "field 'config'", Button.class);
  }

  @Override
  public void unbind() {
    BottomChoosePopWindow target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wheelView = null;
    target.cancel = null;
    target.config = null;
  }
}
