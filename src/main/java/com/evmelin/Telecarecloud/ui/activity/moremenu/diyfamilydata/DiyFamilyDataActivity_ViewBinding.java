/*
 * Wires an activity's layout to its fields: the constructor looks up each view by id, assigns it
 * to the matching field on the activity, and attaches a debouncing click listener to four views
 * that all forward to the activity's single onViewClicked method. Those four views are also kept
 * here so unbind can detach their listeners. unbind clears the fields and listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;

public class DiyFamilyDataActivity_ViewBinding implements Unbinder {
  private DiyFamilyDataActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners; ib_back and llPeople have no
   * field on the activity.
   */
  private View tvResetView;

  private View tvSaveView;

  private View ibBackView;

  private View llPeopleView;

  public DiyFamilyDataActivity_ViewBinding(DiyFamilyDataActivity target) {
    // Uses the window's decor view as root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public DiyFamilyDataActivity_ViewBinding(final DiyFamilyDataActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is missing or has
    // another type, so a layout change surfaces here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", CircleImageView.class);
    target.tvSelectName = Utils.findRequiredViewAsType(source, R.id.tvSelectName, "field 'tvSelectName'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    // Fetched as a plain View first because it serves both as a field and as a click source before
    // being cast.
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted after the
    // previous click has run; onViewClicked receives the view, so it must tell the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    // The field rlEmpty is bound to the id empty_view.
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPeople, "method 'onViewClicked'");
    llPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiyFamilyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, which is what makes a second unbind throw.
    this.target = null;

    target.tvTitle = null;
    target.rlTitleBar = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivImg = null;
    target.tvSelectName = null;
    target.rvData = null;
    target.tvReset = null;
    target.tvSave = null;
    target.llData = null;
    target.rlEmpty = null;

    // Removing listeners drops the anonymous classes' hold on the activity.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llPeopleView.setOnClickListener(null);
    llPeopleView = null;
  }
}
