/*
 * Fills the seven view fields of a daily digest row holder with views found by id in the row's
 * view, and clears them again on unbind. The constructor looks up each required view and checks
 * its type. `unbind` nulls the same fields and can run only once per binding, because it drops the
 * stored holder on its first call.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.ExpandTextView;

public class DailyDigestManualAdapter$DailyDigestManualViewHolder_ViewBinding implements
        Unbinder {
  private DailyDigestManualAdapter.DailyDigestManualViewHolder target;

  @UiThread
  public DailyDigestManualAdapter$DailyDigestManualViewHolder_ViewBinding(
      DailyDigestManualAdapter.DailyDigestManualViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from `source` or the view is not of the given
    // class; the quoted text names the field in that error.
    target.rlTextShow = Utils.findRequiredViewAsType(source, R.id.rl_manual_item_text_show, "field 'rlTextShow'", RelativeLayout.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.tv_manual_item_name, "field 'itemName'", TextView.class);
    target.itemValue = Utils.findRequiredViewAsType(source, R.id.tv_manual_item_value, "field 'itemValue'", TextView.class);
    target.itemValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_manual_item_value_unit, "field 'itemValueUnit'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note_daily, "field 'tvNote'", ExpandTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_manual_item, "field 'gridView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container_daily, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDigestManualAdapter.DailyDigestManualViewHolder target = this.target;
    // The first call clears `this.target`, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views after unbinding.
    target.rlTextShow = null;
    target.itemName = null;
    target.itemValue = null;
    target.itemValueUnit = null;
    target.tvNote = null;
    target.gridView = null;
    target.container = null;
  }
}
