/*
 * Connects the family-data row of NoticeSettingActivity to its onViewClicked method through a
 * debounced click listener, finding the row under the activity's decor view or a given root view.
 * unbind removes that listener and drops both references; calling it a second time throws
 * IllegalStateException.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  private View llDiyFamilyDataView;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llDiyFamilyData, "method 'onViewClicked'");
    llDiyFamilyDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llDiyFamilyDataView.setOnClickListener(null);
    llDiyFamilyDataView = null;
  }
}
