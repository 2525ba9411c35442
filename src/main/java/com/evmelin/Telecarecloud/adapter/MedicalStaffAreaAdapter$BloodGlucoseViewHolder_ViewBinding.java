/*
 * Finds six views inside an item view of MedicalStaffAreaAdapter.BloodGlucoseViewHolder by
 * resource id and assigns each to the holder field of the same name. Binding happens in the
 * constructor, and unbind later sets the same fields back to null. unbind can succeed only once
 * per instance.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$BloodGlucoseViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value here marks the bindings as
     * released.
     */
    private MedicalStaffAreaAdapter.BloodGlucoseViewHolder target;

    public MedicalStaffAreaAdapter$BloodGlucoseViewHolder_ViewBinding(MedicalStaffAreaAdapter.BloodGlucoseViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view is not the given class,
        // and the quoted text names the field in that error.
        target.reviewSyncBG = Utils.findRequiredViewAsType(source, R.id.ll_review_SyncBG, "field 'reviewSyncBG'", LinearLayout.class);
        target.tvTitleBG = Utils.findRequiredViewAsType(source, R.id.tv_title_BG, "field 'tvTitleBG'", TextView.class);
        target.tvSyncBG = Utils.findRequiredViewAsType(source, R.id.tvSyncBG, "field 'tvSyncBG'", TextView.class);
        target.tvBGTimeSlot = Utils.findRequiredViewAsType(source, R.id.tvBGTimeSlot, "field 'tvBGTimeSlot'", TextView.class);
        target.tvBGUnit = Utils.findRequiredViewAsType(source, R.id.tv_bg_unit, "field 'tvBGUnit'", TextView.class);
        target.tvBG = Utils.findRequiredViewAsType(source, R.id.tvBG, "field 'tvBG'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.BloodGlucoseViewHolder target = this.target;
        if (target != null) {
            // Cleared before the fields, so a repeat call finds null and throws instead of
            // clearing again.
            this.target = null;
            target.reviewSyncBG = null;
            target.tvTitleBG = null;
            target.tvSyncBG = null;
            target.tvBGTimeSlot = null;
            target.tvBGUnit = null;
            target.tvBG = null;
            return;
        }
        // Any unbind after the first lands here, because the first one already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
