/*
 * Finds one LinearLayout in an item view of MedicalStaffAreaAdapter.SurveyViewHolder by resource
 * id and stores it in the holder's llCDMQ field. unbind clears that field again and succeeds only
 * once.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$SurveyViewHolder_ViewBinding implements Unbinder {
    private MedicalStaffAreaAdapter.SurveyViewHolder target;

    public MedicalStaffAreaAdapter$SurveyViewHolder_ViewBinding(MedicalStaffAreaAdapter.SurveyViewHolder target, View source) {
        this.target = target;
        // Throws if the id is missing from source or the view is not a LinearLayout.
        target.llCDMQ = Utils.findRequiredViewAsType(source, R.id.llCDMQ, "field 'llCDMQ'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.SurveyViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.llCDMQ = null;
            return;
        }
        // Any unbind after the first ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
