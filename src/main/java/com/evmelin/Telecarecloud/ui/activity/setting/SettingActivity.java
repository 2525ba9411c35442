/*
 * Wires a fixed list of entry views to one click handler, which maps the clicked id to an activity
 * class and starts it. No result is awaited, so this screen keeps no state.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.HelpActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.ModularDeviceItemSettingActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.ModularItemSettingActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MedicalInstitutionsSettingActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.NoticeSettingActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.PersonalSettintActivity;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;

/**
 * 设置: the entries that lead to each setting screen.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each id is passed to findViewById and its result is used directly, so each one must exist in
     * activity_setting. Each id here also has a case in onClick; an id added without a case would
     * do nothing on tap.
     */
    private static final int[] ENTRIES = {R.id.tvPersonalInfo, R.id.tvAccountManager, R.id.tvDeviceSetting,
            R.id.tvDisplayDevice, R.id.tvDisplayData, R.id.tvNoticeSetting, R.id.tvPrivacySetting,
            R.id.tvMedicalInstitutions, R.id.tvEmergencyContact, R.id.tvReportProblem, R.id.tvHelp,
            R.id.tvAboutUs, R.id.tvDeviceManager, R.id.tvDeviceSyncTime, R.id.tvShownDevices, R.id.tvIllnessCase};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting_title);
        initView();
    }

    private void initView() {
        // A single listener serves every entry, and onClick tells them apart by view id.
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id with no case, and the check below then skips startActivity.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.tvPersonalInfo:
                target = PersonalInfoActivity.class;
                break;
            case R.id.tvAccountManager:
                target = AccountManagerActivity.class;
                break;
            case R.id.tvDeviceSetting:
                target = DeviceSettingActivity.class;
                break;
            case R.id.tvDisplayDevice:
                target = ModularDeviceItemSettingActivity.class;
                break;
            case R.id.tvDisplayData:
                target = ModularItemSettingActivity.class;
                break;
            case R.id.tvNoticeSetting:
                target = NoticeSettingActivity.class;
                break;
            case R.id.tvPrivacySetting:
                target = PersonalSettintActivity.class;
                break;
            case R.id.tvMedicalInstitutions:
                target = MedicalInstitutionsSettingActivity.class;
                break;
            case R.id.tvEmergencyContact:
                target = EmergencyContactActivity.class;
                break;
            case R.id.tvReportProblem:
                target = ReportProblemActivity.class;
                break;
            case R.id.tvHelp:
                target = HelpActivity.class;
                break;
            case R.id.tvAboutUs:
                target = AboutUsActivity.class;
                break;
            case R.id.tvDeviceManager:
                // Three different screens share the device-manager name: DeviceManagerActivityNew,
                // this package's DeviceManagerActivity, and the one in ui.activity.
                target = DeviceManagerActivityNew.class;
                break;
            case R.id.tvDeviceSyncTime:
                target = DeviceManagerActivity.class;
                break;
            case R.id.tvShownDevices:
                // Fully qualified because this package declares a class with the same simple name.
                target = com.evmelin.Telecarecloud.ui.activity.DeviceManagerActivity.class;
                break;
            case R.id.tvIllnessCase:
                target = IllnessCaseCollection.class;
                break;
        }
        // Only a matched entry starts an activity.
        if (target != null) {
            startActivity(new Intent(this, target));
        }
    }
}
