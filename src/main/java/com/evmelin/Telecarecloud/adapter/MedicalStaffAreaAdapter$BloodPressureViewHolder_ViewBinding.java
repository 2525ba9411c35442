/*
 * Finds seven views inside an item view of MedicalStaffAreaAdapter.BloodPressureViewHolder by
 * resource id and assigns each to the holder field of the same name: one LinearLayout, five
 * TextViews and one ImageView. unbind sets them back to null. Binding happens in the constructor,
 * and unbind works once per instance.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$BloodPressureViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder between binding and unbind, and is null afterwards.
     */
    private MedicalStaffAreaAdapter.BloodPressureViewHolder target;

    public MedicalStaffAreaAdapter$BloodPressureViewHolder_ViewBinding(MedicalStaffAreaAdapter.BloodPressureViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of another class makes this throw, with the quoted field text in
        // the message, so the layout and the field type must match.
        target.reviewSyncBP = Utils.findRequiredViewAsType(source, R.id.ll_review_SyncBP, "field 'reviewSyncBP'", LinearLayout.class);
        target.tvTitleSBP = Utils.findRequiredViewAsType(source, R.id.tv_title_SBP, "field 'tvTitleSBP'", TextView.class);
        target.tvSyncBP = Utils.findRequiredViewAsType(source, R.id.tvSyncBP, "field 'tvSyncBP'", TextView.class);
        target.tvSBP = Utils.findRequiredViewAsType(source, R.id.tvSBP, "field 'tvSBP'", TextView.class);
        target.tvDBP = Utils.findRequiredViewAsType(source, R.id.tvDBP, "field 'tvDBP'", TextView.class);
        target.tvHeartBeat = Utils.findRequiredViewAsType(source, R.id.tvHeartBeat, "field 'tvHeartBeat'", TextView.class);
        // The only lookup here typed as ImageView, so the view with this id must be an ImageView
        // or a subclass of it.
        target.ivAfib = Utils.findRequiredViewAsType(source, R.id.ivAfib, "field 'ivAfib'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.BloodPressureViewHolder target = this.target;
        if (target != null) {
            // Cleared before the fields so that any later unbind call throws.
            this.target = null;
            target.reviewSyncBP = null;
            target.tvTitleSBP = null;
            target.tvSyncBP = null;
            target.tvSBP = null;
            target.tvDBP = null;
            target.tvHeartBeat = null;
            target.ivAfib = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
