/*
 * Wires a ManualInputNumericalViewHolder to its three TextViews and later detaches them. The
 * constructor looks up each view by id in the given item view and stores it in the matching holder
 * field. unbind clears the target and those fields, so a second call fails.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class ManualInputNumericalAdapter$ManualInputNumericalViewHolder_ViewBinding implements Unbinder {
  private ManualInputNumericalAdapter.ManualInputNumericalViewHolder target;

  public ManualInputNumericalAdapter$ManualInputNumericalViewHolder_ViewBinding(
      ManualInputNumericalAdapter.ManualInputNumericalViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_manual_input, "field 'title'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit_manual_input, "field 'unit'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value_manual_input, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputNumericalAdapter.ManualInputNumericalViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.unit = null;
    target.value = null;
  }
}
