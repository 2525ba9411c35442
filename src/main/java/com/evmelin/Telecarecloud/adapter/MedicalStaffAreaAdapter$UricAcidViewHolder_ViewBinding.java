/*
 * Finds five views, one LinearLayout and four TextViews, in an item view of
 * MedicalStaffAreaAdapter.UricAcidViewHolder by resource id and writes them into the holder's
 * matching fields. unbind writes null into those fields and works only once per instance.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$UricAcidViewHolder_ViewBinding implements Unbinder {
    private MedicalStaffAreaAdapter.UricAcidViewHolder target;

    public MedicalStaffAreaAdapter$UricAcidViewHolder_ViewBinding(MedicalStaffAreaAdapter.UricAcidViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or the view is not the requested
        // class, quoting the field text, so the layout must contain all five views.
        target.reviewSyncUA = Utils.findRequiredViewAsType(source, R.id.ll_review_SyncUA, "field 'reviewSyncUA'", LinearLayout.class);
        target.tvTitleUA = Utils.findRequiredViewAsType(source, R.id.tv_title_UA, "field 'tvTitleUA'", TextView.class);
        target.tvSyncUA = Utils.findRequiredViewAsType(source, R.id.tvSyncUA, "field 'tvSyncUA'", TextView.class);
        target.tvUAUnit = Utils.findRequiredViewAsType(source, R.id.tv_ua_unit, "field 'tvUAUnit'", TextView.class);
        target.tvUA = Utils.findRequiredViewAsType(source, R.id.tvUA, "field 'tvUA'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.UricAcidViewHolder target = this.target;
        if (target != null) {
            // Nulled before the fields, so a later call throws instead of clearing again.
            this.target = null;
            target.reviewSyncUA = null;
            target.tvTitleUA = null;
            target.tvSyncUA = null;
            target.tvUAUnit = null;
            target.tvUA = null;
            return;
        }
        // Reached only when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
