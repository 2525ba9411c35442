/*
 * Finds two LinearLayouts and one TextView in an item view of
 * MedicalStaffAreaAdapter.ManualViewHolder by resource id and stores them in the holder's matching
 * fields. unbind clears those fields again and may run only once.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$ManualViewHolder_ViewBinding implements Unbinder {
    private MedicalStaffAreaAdapter.ManualViewHolder target;

    public MedicalStaffAreaAdapter$ManualViewHolder_ViewBinding(MedicalStaffAreaAdapter.ManualViewHolder target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent or the view is not the requested class, so all
        // three views must exist in the layout.
        target.llReviewManual = Utils.findRequiredViewAsType(source, R.id.ll_review_manual, "field 'llReviewManual'", LinearLayout.class);
        target.llManual = Utils.findRequiredViewAsType(source, R.id.ll_manual, "field 'llManual'", LinearLayout.class);
        target.tvManual = Utils.findRequiredViewAsType(source, R.id.tv_manual, "field 'tvManual'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.ManualViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.llReviewManual = null;
            target.llManual = null;
            target.tvManual = null;
            return;
        }
        // Reached by any unbind after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
