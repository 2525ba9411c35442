/*
 * Sets the single image field of an image grid cell holder from the cell view, and nulls it again
 * on unbind; a second unbind throws because the first one clears the stored holder.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class DailyDigestManualAdapter$ImageItemAdapter$ImageItemHolder_ViewBinding implements
        Unbinder {
  private DailyDigestManualAdapter.ImageItemAdapter.ImageItemHolder target;

  @UiThread
  public DailyDigestManualAdapter$ImageItemAdapter$ImageItemHolder_ViewBinding(
      DailyDigestManualAdapter.ImageItemAdapter.ImageItemHolder target, View source) {
    this.target = target;

    // Fails immediately if the cell layout has no view with this id or the view is not an
    // `ImageView`.
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.iv_image_item, "field 'imageItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDigestManualAdapter.ImageItemAdapter.ImageItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageItem = null;
  }
}
