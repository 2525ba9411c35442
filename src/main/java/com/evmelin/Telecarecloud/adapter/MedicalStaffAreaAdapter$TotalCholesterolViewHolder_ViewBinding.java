/*
 * Finds five views, one LinearLayout and four TextViews, in an item view of
 * MedicalStaffAreaAdapter.TotalCholesterolViewHolder by resource id and writes them into the
 * holder's matching fields. unbind writes null into those fields and succeeds only once per
 * instance.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$TotalCholesterolViewHolder_ViewBinding implements Unbinder {
    private MedicalStaffAreaAdapter.TotalCholesterolViewHolder target;

    public MedicalStaffAreaAdapter$TotalCholesterolViewHolder_ViewBinding(MedicalStaffAreaAdapter.TotalCholesterolViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes the lookup throw, with the quoted field
        // text in its message, so the layout must hold all five ids.
        target.reviewSyncBF = Utils.findRequiredViewAsType(source, R.id.ll_review_SyncBF, "field 'reviewSyncBF'", LinearLayout.class);
        target.tvTitleBF = Utils.findRequiredViewAsType(source, R.id.tv_title_BF, "field 'tvTitleBF'", TextView.class);
        target.tvSyncBF = Utils.findRequiredViewAsType(source, R.id.tvSyncBF, "field 'tvSyncBF'", TextView.class);
        target.tvBFUnit = Utils.findRequiredViewAsType(source, R.id.tv_bf_unit, "field 'tvBFUnit'", TextView.class);
        target.tvBF = Utils.findRequiredViewAsType(source, R.id.tvBF, "field 'tvBF'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.TotalCholesterolViewHolder target = this.target;
        if (target != null) {
            // Nulled first, so a repeat call falls through to the exception.
            this.target = null;
            target.reviewSyncBF = null;
            target.tvTitleBF = null;
            target.tvSyncBF = null;
            target.tvBFUnit = null;
            target.tvBF = null;
            return;
        }
        // Thrown on any unbind after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
