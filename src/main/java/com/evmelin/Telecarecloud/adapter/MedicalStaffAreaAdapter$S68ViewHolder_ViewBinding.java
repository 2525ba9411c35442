/*
 * Binds twenty-three views of an item view to the fields of MedicalStaffAreaAdapter.S68ViewHolder.
 * The constructor finds each one by resource id, checks its class and writes it into the holder,
 * and unbind writes null into the same fields. The holder is kept only so unbind can reach it, and
 * unbind works once. Every field bound here must also be cleared there.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$S68ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind, and null afterwards, which makes further
     * unbind calls throw.
     */
    private MedicalStaffAreaAdapter.S68ViewHolder target;

    public MedicalStaffAreaAdapter$S68ViewHolder_ViewBinding(MedicalStaffAreaAdapter.S68ViewHolder target, View source) {
        this.target = target;
        // Throws if the id is absent from source or the view is not the requested class, naming
        // the field through the quoted text, so the layout must hold all of these ids.
        target.s68DataUpload = Utils.findRequiredViewAsType(source, R.id.tv_s68_data_upload, "field 's68DataUpload'", TextView.class);
        target.s68title = Utils.findRequiredViewAsType(source, R.id.tv_title_s68, "field 's68title'", TextView.class);
        target.s68Value = Utils.findRequiredViewAsType(source, R.id.tv_value_s68, "field 's68Value'", TextView.class);
        target.syncS68 = Utils.findRequiredViewAsType(source, R.id.tv_sync_s68, "field 'syncS68'", TextView.class);
        // The only LinearLayout here; every other view in this binding is a TextView.
        target.llS68DataShow = Utils.findRequiredViewAsType(source, R.id.ll_s68_data_show, "field 'llS68DataShow'", LinearLayout.class);
        target.tvJournalTime = Utils.findRequiredViewAsType(source, R.id.tvJournalTime, "field 'tvJournalTime'", TextView.class);
        target.tvBreatheMeasureFunction = Utils.findRequiredViewAsType(source, R.id.tvBreatheMeasureFunction, "field 'tvBreatheMeasureFunction'", TextView.class);
        target.tvMeasureFrequency = Utils.findRequiredViewAsType(source, R.id.tvMeasureFrequency, "field 'tvMeasureFrequency'", TextView.class);
        // From here the fields form a grid of rows Max, Min, Average, Out and Normal, each bound
        // for BOT, BR and HR in that order.
        target.tvBOTMax = Utils.findRequiredViewAsType(source, R.id.tvBOTMax, "field 'tvBOTMax'", TextView.class);
        target.tvBRMax = Utils.findRequiredViewAsType(source, R.id.tvBRMax, "field 'tvBRMax'", TextView.class);
        target.tvHRMax = Utils.findRequiredViewAsType(source, R.id.tvHRMax, "field 'tvHRMax'", TextView.class);
        target.tvBOTMin = Utils.findRequiredViewAsType(source, R.id.tvBOTMin, "field 'tvBOTMin'", TextView.class);
        target.tvBRMin = Utils.findRequiredViewAsType(source, R.id.tvBRMin, "field 'tvBRMin'", TextView.class);
        target.tvHRMin = Utils.findRequiredViewAsType(source, R.id.tvHRMin, "field 'tvHRMin'", TextView.class);
        target.tvBOTAverage = Utils.findRequiredViewAsType(source, R.id.tvBOTAverage, "field 'tvBOTAverage'", TextView.class);
        target.tvBRAverage = Utils.findRequiredViewAsType(source, R.id.tvBRAverage, "field 'tvBRAverage'", TextView.class);
        target.tvHRAverage = Utils.findRequiredViewAsType(source, R.id.tvHRAverage, "field 'tvHRAverage'", TextView.class);
        target.tvBOTOut = Utils.findRequiredViewAsType(source, R.id.tvBOTOut, "field 'tvBOTOut'", TextView.class);
        target.tvBROut = Utils.findRequiredViewAsType(source, R.id.tvBROut, "field 'tvBROut'", TextView.class);
        target.tvHROut = Utils.findRequiredViewAsType(source, R.id.tvHROut, "field 'tvHROut'", TextView.class);
        target.tvBOTNormal = Utils.findRequiredViewAsType(source, R.id.tvBOTNormal, "field 'tvBOTNormal'", TextView.class);
        target.tvBRNormal = Utils.findRequiredViewAsType(source, R.id.tvBRNormal, "field 'tvBRNormal'", TextView.class);
        target.tvHRNormal = Utils.findRequiredViewAsType(source, R.id.tvHRNormal, "field 'tvHRNormal'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.S68ViewHolder target = this.target;
        if (target != null) {
            // Cleared before the fields, so a second call reaches the exception below.
            this.target = null;
            // Clears the same twenty-three fields in the order they were bound.
            target.s68DataUpload = null;
            target.s68title = null;
            target.s68Value = null;
            target.syncS68 = null;
            target.llS68DataShow = null;
            target.tvJournalTime = null;
            target.tvBreatheMeasureFunction = null;
            target.tvMeasureFrequency = null;
            target.tvBOTMax = null;
            target.tvBRMax = null;
            target.tvHRMax = null;
            target.tvBOTMin = null;
            target.tvBRMin = null;
            target.tvHRMin = null;
            target.tvBOTAverage = null;
            target.tvBRAverage = null;
            target.tvHRAverage = null;
            target.tvBOTOut = null;
            target.tvBROut = null;
            target.tvHROut = null;
            target.tvBOTNormal = null;
            target.tvBRNormal = null;
            target.tvHRNormal = null;
            return;
        }
        // Reached only when target was already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
