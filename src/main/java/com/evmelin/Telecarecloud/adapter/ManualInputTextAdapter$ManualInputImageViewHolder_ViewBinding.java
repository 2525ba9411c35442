/*
 * Attaches a ManualInputImageViewHolder's title TextView and NonScrollGridView, found by id in its
 * item view, and releases them in unbind. Each lookup is required, so a layout missing either id
 * fails when the holder is created rather than when it is bound. unbind nulls both fields and
 * rejects a second call.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.NonScrollGridView;

public class ManualInputTextAdapter$ManualInputImageViewHolder_ViewBinding implements Unbinder {
  private ManualInputTextAdapter.ManualInputImageViewHolder target;

  public ManualInputTextAdapter$ManualInputImageViewHolder_ViewBinding(
      ManualInputTextAdapter.ManualInputImageViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_gv, "field 'title'", TextView.class);
    target.rvShowImage = Utils.findRequiredViewAsType(source, R.id.rv_gv, "field 'rvShowImage'", NonScrollGridView.class);
  }

  @Override
  public void unbind() {
    ManualInputTextAdapter.ManualInputImageViewHolder target = this.target;
    // The target was already cleared by an earlier unbind, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvShowImage = null;
  }
}
