/*
 * Binds ten views from the activity's layout onto its fields in ButterKnife style, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. Each findRequired call throws IllegalStateException when the id is missing from the
 * layout or the view has the wrong type, so the layout and these fields must stay in step.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class QuanJiaBaoUploadDataActivity_ViewBinding implements Unbinder {
  private QuanJiaBaoUploadDataActivity target;

  public QuanJiaBaoUploadDataActivity_ViewBinding(QuanJiaBaoUploadDataActivity target) {
    // Needs the activity's window to exist already, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public QuanJiaBaoUploadDataActivity_ViewBinding(QuanJiaBaoUploadDataActivity target, View source) {
    this.target = target;

    target.llOfflineUI = Utils.findRequiredViewAsType(source, R.id.llOfflineUI, "field 'llOfflineUI'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCheckJournal = Utils.findRequiredViewAsType(source, R.id.tvCheckJournal, "field 'tvCheckJournal'", TextView.class);
    // Bound as a plain View with no type check.
    target.llRoot = Utils.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.privateMessage = Utils.findRequiredViewAsType(source, R.id.rl_private_message, "field 'privateMessage'", RelativeLayout.class);
    target.privateMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_private_message_num, "field 'privateMessageNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_medical_staff, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuanJiaBaoUploadDataActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.llOfflineUI = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvChange = null;
    target.tvName = null;
    target.tvCheckJournal = null;
    target.llRoot = null;
    target.privateMessage = null;
    target.privateMessageNum = null;
    target.recyclerView = null;
  }
}
