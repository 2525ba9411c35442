/*
 * Binds the row views of MedicalStaffAreaAdapter.UserInfoViewHolder from an inflated item view,
 * and later releases them. The constructor looks up each view by its resource id inside source and
 * writes it into the matching holder field, so the holder's fields are ready as soon as
 * construction returns. unbind reverses this by nulling the same fields. It may run only once per
 * binding instance, because the target field is the shared state that records whether the bindings
 * are still live.
 */
package com.evmelin.Telecarecloud.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class MedicalStaffAreaAdapter$UserInfoViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is set in the constructor and cleared to null by
     * unbind, which uses the null value to detect a second call.
     */
    private MedicalStaffAreaAdapter.UserInfoViewHolder target;

    /**
     * source must be the root of the inflated item layout, and each lookup searches its view tree.
     * Butter Knife's findRequiredViewAsType throws IllegalStateException when an id is not found
     * or the view is not of the requested class, and the quoted field name appears in that
     * message. A layout missing any of these ids therefore fails here rather than leaving null
     * fields to break later.
     */
    public MedicalStaffAreaAdapter$UserInfoViewHolder_ViewBinding(MedicalStaffAreaAdapter.UserInfoViewHolder target, View source) {
        // Stored before the lookups so that unbind can later reach the same holder.
        this.target = target;

        target.tvEcgName = Utils.findRequiredViewAsType(source, R.id.tvEcgName, "field 'tvEcgName'", TextView.class);
        target.tvEcgAge = Utils.findRequiredViewAsType(source, R.id.tvEcgAge, "field 'tvEcgAge'", TextView.class);
        target.tvEcgIdCard = Utils.findRequiredViewAsType(source, R.id.tvEcgIdCard, "field 'tvEcgIdCard'", TextView.class);
        // Field names and resource ids do not always match in spelling. For example, ivBedArrow
        // comes from R.id.iv_bed_arrow, so renaming an id in the layout means changing the id
        // argument here, not the field.
        target.ivBedArrow = Utils.findRequiredViewAsType(source, R.id.iv_bed_arrow, "field 'ivBedArrow'", ImageView.class);
        target.tvEcgBedId = Utils.findRequiredViewAsType(source, R.id.tvEcgBedId, "field 'tvEcgBedId'", TextView.class);
        target.llBedNum = Utils.findRequiredViewAsType(source, R.id.ll_bed_num, "field 'llBedNum'", LinearLayout.class);
        target.tvSyncBPContinue = Utils.findRequiredViewAsType(source, R.id.tvSyncBPContinue, "field 'tvSyncBPContinue'", TextView.class);
        target.llMeasureHome = Utils.findRequiredViewAsType(source, R.id.ll_MeasureHome, "field 'llMeasureHome'", LinearLayout.class);
        target.llImmediatePowerBp = Utils.findRequiredViewAsType(source, R.id.ll_immediate_power_bp, "field 'llImmediatePowerBp'", LinearLayout.class);
        target.llImmediatePowerEcg = Utils.findRequiredViewAsType(source, R.id.ll_immediate_power_ecg, "field 'llImmediatePowerEcg'", LinearLayout.class);
        target.llImmediatePowerS68 = Utils.findRequiredViewAsType(source, R.id.ll_immediate_power_s68, "field 'llImmediatePowerS68'", LinearLayout.class);
        target.rlMeasureContinue = Utils.findRequiredViewAsType(source, R.id.rl_MeasureContinue, "field 'rlMeasureContinue'", RelativeLayout.class);

        target.tvMeasureContinueDevice = Utils.findRequiredViewAsType(source, R.id.tvMeasureContinueDevice, "field 'tvMeasureContinueDevice'", TextView.class);
        target.tvBPContinueOnceTime = Utils.findRequiredViewAsType(source, R.id.tvBPContinueOnceTime, "field 'tvBPContinueOnceTime'", TextView.class);
        target.tvBPContinueAllTime = Utils.findRequiredViewAsType(source, R.id.tvBPContinueAllTime, "field 'tvBPContinueAllTime'", TextView.class);
        target.tvMeasureContinueModel = Utils.findRequiredViewAsType(source, R.id.tvMeasureContinueModel, "field 'tvMeasureContinueModel'", TextView.class);
        target.tvECGContinueAllTime = Utils.findRequiredViewAsType(source, R.id.tvECGContinueAllTime, "field 'tvECGContinueAllTime'", TextView.class);
        target.tvs68MeasureContinueModel = Utils.findRequiredViewAsType(source, R.id.tvs68MeasureContinueModel, "field 'tvs68MeasureContinueModel'", TextView.class);
        target.tvs68openBreath = Utils.findRequiredViewAsType(source, R.id.tvs68open_breath, "field 'tvs68openBreath'", TextView.class);
        target.tvs68MeasureContinueIntervalTime = Utils.findRequiredViewAsType(source, R.id.tvs68MeasureContinue_interval_time, "field 'tvs68MeasureContinueIntervalTime'", TextView.class);
        target.tvs68ContinueAllTime = Utils.findRequiredViewAsType(source, R.id.tvs68ContinueAllTime, "field 'tvs68ContinueAllTime'", TextView.class);
        // Only the reference to the nested RecyclerView is bound here; nothing in this binding
        // gives it an adapter or layout manager.
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
        target.ivBPImmediateSetting = Utils.findRequiredViewAsType(source, R.id.ivBPImmediateSetting, "field 'ivBPImmediateSetting'", ImageView.class);
        target.ivECGImmediateSetting = Utils.findRequiredViewAsType(source, R.id.ivECGImmediateSetting, "field 'ivECGImmediateSetting'", ImageView.class);
        target.ivS68ImmediateSetting = Utils.findRequiredViewAsType(source, R.id.ivS68ImmediateSetting, "field 'ivS68ImmediateSetting'", ImageView.class);
        target.llBarCode = Utils.findRequiredViewAsType(source, R.id.ll_BarCode, "field 'llBarCode'", LinearLayout.class);
        target.tvEcgBarCodeName = Utils.findRequiredViewAsType(source, R.id.tvEcgBarCodeName, "field 'tvEcgBarCodeName'", TextView.class);
        target.tvEcgBarCodeValue = Utils.findRequiredViewAsType(source, R.id.tvEcgBarCodeValue, "field 'tvEcgBarCodeValue'", TextView.class);
        // The field j21MeasureContinueItem comes from ll_j21_measure_continue_item. The quoted
        // string is only used in the error message when the lookup fails.
        target.j21MeasureContinueItem = Utils.findRequiredViewAsType(source, R.id.ll_j21_measure_continue_item, "field 'j21MeasureContinueItem'", LinearLayout.class);
        target.q21MeasureContinueItem = Utils.findRequiredViewAsType(source, R.id.ll_q21_measure_continue_item, "field 'q21MeasureContinueItem'", LinearLayout.class);
        target.s68MeasureContinueItem = Utils.findRequiredViewAsType(source, R.id.ll_s68_measure_continue_item, "field 's68MeasureContinueItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so the instance field can be cleared before the holder fields
        // are nulled.
        MedicalStaffAreaAdapter.UserInfoViewHolder target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference drops the binding's hold on the holder, and it is what makes any
        // later unbind call fail on the check above.
        this.target = null;

        // Each field set in the constructor is nulled here. After unbind, holder code that still
        // touches these views gets a NullPointerException, so the holder must be rebound before it
        // is reused.
        target.tvEcgName = null;
        target.tvEcgAge = null;
        target.tvEcgIdCard = null;
        target.ivBedArrow = null;
        target.tvEcgBedId = null;
        target.llBedNum = null;
        target.tvSyncBPContinue = null;
        target.llMeasureHome = null;
        target.llImmediatePowerBp = null;
        target.llImmediatePowerEcg = null;
        target.llImmediatePowerS68 = null;
        target.rlMeasureContinue = null;

        target.tvMeasureContinueDevice = null;
        target.tvBPContinueOnceTime = null;
        target.tvBPContinueAllTime = null;
        target.tvMeasureContinueModel = null;
        target.tvECGContinueAllTime = null;
        target.tvs68MeasureContinueModel = null;
        target.tvs68openBreath = null;
        target.tvs68MeasureContinueIntervalTime = null;
        target.tvs68ContinueAllTime = null;
        target.rvInfo = null;
        target.ivBPImmediateSetting = null;
        target.ivECGImmediateSetting = null;
        target.ivS68ImmediateSetting = null;
        target.llBarCode = null;
        target.tvEcgBarCodeName = null;
        target.tvEcgBarCodeValue = null;
        target.j21MeasureContinueItem = null;
        target.q21MeasureContinueItem = null;
        target.s68MeasureContinueItem = null;
    }
}
