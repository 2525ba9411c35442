/*
 * Binds twenty-five views of an item view to the fields of MedicalStaffAreaAdapter.Q21ViewHolder.
 * The constructor looks each one up by resource id, checks its class and writes it into the
 * holder, and unbind writes null into the same fields. The holder reference is kept only so that
 * unbind can reverse the binding, so the constructor comes first and unbind succeeds once. Any
 * field added to the holder for binding needs both a lookup here and a matching null in unbind.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$Q21ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of a successful unbind; a null value means
     * the views were already released.
     */
    private MedicalStaffAreaAdapter.Q21ViewHolder target;

    public MedicalStaffAreaAdapter$Q21ViewHolder_ViewBinding(MedicalStaffAreaAdapter.Q21ViewHolder target, View source) {
        this.target = target;
        // Lookups throw when an id is missing from source or names a view of another class,
        // quoting the field text, so one absent view stops the whole binding.
        target.tvTitleECG = Utils.findRequiredViewAsType(source, R.id.tv_title_ecg, "field 'tvTitleECG'", TextView.class);
        target.tvSyncECG = Utils.findRequiredViewAsType(source, R.id.tvSyncECG, "field 'tvSyncECG'", TextView.class);
        target.tvECGDefault = Utils.findRequiredViewAsType(source, R.id.tvECGDefault, "field 'tvECGDefault'", TextView.class);
        target.tvECGFTP = Utils.findRequiredViewAsType(source, R.id.tvECGFTP, "field 'tvECGFTP'", TextView.class);
        // These five ids must be LinearLayouts and the next one a RelativeLayout; every other view
        // in this binding is a TextView.
        target.llECGNormalType = Utils.findRequiredViewAsType(source, R.id.llECGNormalType, "field 'llECGNormalType'", LinearLayout.class);
        target.llECGMeasureTime = Utils.findRequiredViewAsType(source, R.id.llECGMeasureTime, "field 'llECGMeasureTime'", LinearLayout.class);
        target.llECGMeasureResult = Utils.findRequiredViewAsType(source, R.id.llECGMeasureResult, "field 'llECGMeasureResult'", LinearLayout.class);
        target.llECGTimes = Utils.findRequiredViewAsType(source, R.id.llECGTimes, "field 'llECGTimes'", LinearLayout.class);
        target.llECGMeasureHeartRate = Utils.findRequiredViewAsType(source, R.id.llECGMeasureHeartRate, "field 'llECGMeasureHeartRate'", LinearLayout.class);
        target.rlECGDynamicCount = Utils.findRequiredViewAsType(source, R.id.rlECGDynamicCount, "field 'rlECGDynamicCount'", RelativeLayout.class);
        target.tvECGTime = Utils.findRequiredViewAsType(source, R.id.tvECGTime, "field 'tvECGTime'", TextView.class);
        target.tvECGStaticAndDynamic = Utils.findRequiredViewAsType(source, R.id.tvECGStaticAndDynamic, "field 'tvECGStaticAndDynamic'", TextView.class);
        target.tvECGTimeTotal = Utils.findRequiredViewAsType(source, R.id.tvECGTimeTotal, "field 'tvECGTimeTotal'", TextView.class);
        target.tvECGMeasureTime = Utils.findRequiredViewAsType(source, R.id.tvECGMeasureTime, "field 'tvECGMeasureTime'", TextView.class);
        target.tvECGResult = Utils.findRequiredViewAsType(source, R.id.tvECGResult, "field 'tvECGResult'", TextView.class);
        target.tvECGMeasureHeartRate = Utils.findRequiredViewAsType(source, R.id.tvECGMeasureHeartRate, "field 'tvECGMeasureHeartRate'", TextView.class);
        target.tvECGTimes = Utils.findRequiredViewAsType(source, R.id.tvECGTimes, "field 'tvECGTimes'", TextView.class);
        // From here on the fields come in Num and Percent pairs for NoException, Exception, NoHR
        // and Total, and each pair is bound together.
        target.tvNoExceptionNum = Utils.findRequiredViewAsType(source, R.id.tvNoExceptionNum, "field 'tvNoExceptionNum'", TextView.class);
        target.tvNoExceptionPercent = Utils.findRequiredViewAsType(source, R.id.tvNoExceptionPercent, "field 'tvNoExceptionPercent'", TextView.class);
        target.tvExceptionNum = Utils.findRequiredViewAsType(source, R.id.tvExceptionNum, "field 'tvExceptionNum'", TextView.class);
        target.tvExceptionPercent = Utils.findRequiredViewAsType(source, R.id.tvExceptionPercent, "field 'tvExceptionPercent'", TextView.class);
        target.tvNoHRNum = Utils.findRequiredViewAsType(source, R.id.tvNoHRNum, "field 'tvNoHRNum'", TextView.class);
        target.tvNoHRPercent = Utils.findRequiredViewAsType(source, R.id.tvNoHRPercent, "field 'tvNoHRPercent'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.tvTotalPercent = Utils.findRequiredViewAsType(source, R.id.tvTotalPercent, "field 'tvTotalPercent'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MedicalStaffAreaAdapter.Q21ViewHolder target = this.target;
        if (target != null) {
            // Nulling the reference first means a repeat call finds it null and throws instead of
            // clearing again.
            this.target = null;
            // Releases every field bound above, in the same order, so the holder keeps no view
            // references after unbind.
            target.tvTitleECG = null;
            target.tvSyncECG = null;
            target.tvECGDefault = null;
            target.tvECGFTP = null;
            target.llECGNormalType = null;
            target.llECGMeasureTime = null;
            target.llECGMeasureResult = null;
            target.llECGTimes = null;
            target.llECGMeasureHeartRate = null;
            target.rlECGDynamicCount = null;
            target.tvECGTime = null;
            target.tvECGStaticAndDynamic = null;
            target.tvECGTimeTotal = null;
            target.tvECGMeasureTime = null;
            target.tvECGResult = null;
            target.tvECGMeasureHeartRate = null;
            target.tvECGTimes = null;
            target.tvNoExceptionNum = null;
            target.tvNoExceptionPercent = null;
            target.tvExceptionNum = null;
            target.tvExceptionPercent = null;
            target.tvNoHRNum = null;
            target.tvNoHRPercent = null;
            target.tvTotalNum = null;
            target.tvTotalPercent = null;
            return;
        }
        // Thrown for any unbind after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
