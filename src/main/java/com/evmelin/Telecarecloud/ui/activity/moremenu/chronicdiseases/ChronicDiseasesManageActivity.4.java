package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import java.util.Date;

/**
 * This activity is the single listener for every select, edit, four-form and check widget on the
 * screen, so each callback must tell its source apart by the view it receives.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener,
        WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
        WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

    private WHOSelectLayout whoSelectA1, whoSelectB1, whoSelectB2, whoSelectC1,
            whoSelectC2;
    private WHOSelectLayout whoSelectD1, whoSelectD2, whoSelectD3, whoSelectE1,
            whoSelectE2;
    private WHOSelectLayout whoSelectE3, whoSelectF1, whoSelectF2, whoSelectF3,
            whoSelectF4;
    private WHOSelectLayout whoSelectG1, whoSelectH1, whoSelectI1,
            whoService04_1, whoService04_2;
    private WHOSelectLayout whoService05_1, whoService05_2, whoService06_1,
            whoService06_2,
            whoService07_1, whoService07_2;
    private WHOSelectLayout whoService08_1, whoService08_2, whoService09,
            whoService10,
            whoService11;

    //服务项
    private WHOEditLayout welService01, welService02, welService03,
            welService04, welService05;
    private WHOEditLayout welService06, welService07, welService08,
            welService09, welService10;
    private WHOEditLayout welService11, welService12, welService13,
            welService14, welService15;
    private CheckBox cbService01, cbService02, cbService03, cbService04,
            cbService05;
    private CheckBox cbService06, cbService07, cbService08, cbService09,
            cbService10;
    private CheckBox cbService11, cbService12, cbService13, cbService14,
            cbService15;

    //日常采集项
    private WHOEditLayout welCollect;
    private WHOEditLayout whoEditI1;

    /**
     * rbCollectNo is a RadioButton, while rbCollectNo1 to rbCollectNo5 are CheckBoxes despite the
     * shared prefix, so only the five sub-items can be unchecked by a tap.
     */
    private RadioButton rbCollectNo;
    private CheckBox rbCollectNo1, rbCollectNo2, rbCollectNo3, rbCollectNo4,
            rbCollectNo5;

    //视力
    private EditText etRightEyesight, etLeftEyesight, etRightGlassEyesight,
            etLeftGlassEyesight, etGripStrength, etWalkTime;

    private TextView tvMemoryNum1, tvMemoryNum2, tvMemoryNum3;
    private EditText etMemory1, etMemory2, etMemory3;

    private CheckBox cbService00;

    private TextView tvScreeningDate;
    private CheckBox cbCheckYes, cbCheckNo;

    /**
     * This is captured once, when the activity object is created, so the screening date shows that
     * moment and does not advance while the screen stays open.
     */
    private Long mCurrentTime = new Date().getTime();

    private EditText etHeight, etWeight, etBP, etDBP, etBloodSugar, etHbA1C,
            etLDL, etCREA,
            etPRO, etUPCR, etUACR;
    private CheckBox cbBP, cbDBP;
    private TextView tvInspectDate, tvBMI, tveGFR;

    private WHOFourFormSelectLayout wfslService02, wfslService12_1,
            wfslService12_2, wfslService13;


    /**
     * Must run after the content view is set. findViewById returns null for an id that is not in
     * the current layout, and the casts throw ClassCastException if a layout id names a different
     * widget type.
     */
    private void initView3() {

        tvInspectDate = (TextView) findViewById(R.id.tvInspectDate);
        tvBMI = (TextView) findViewById(R.id.tvBMI);
        tveGFR = (TextView) findViewById(R.id.tveGFR);

        etHeight = (EditText) findViewById(R.id.etHeight);
        etWeight = (EditText) findViewById(R.id.etWeight);
        etBP = (EditText) findViewById(R.id.etBP);
        etDBP = (EditText) findViewById(R.id.etDBP);
        etBloodSugar = (EditText) findViewById(R.id.etBloodSugar);
        etHbA1C = (EditText) findViewById(R.id.etHbA1C);
        etLDL = (EditText) findViewById(R.id.etLDL);
        etCREA = (EditText) findViewById(R.id.etCREA);
        etPRO = (EditText) findViewById(R.id.etPRO);
        etUPCR = (EditText) findViewById(R.id.etUPCR);
        etUACR = (EditText) findViewById(R.id.etUACR);

        cbBP = (CheckBox) findViewById(R.id.cbBP);
        cbDBP = (CheckBox) findViewById(R.id.cbDBP);

        cbCheckNo = (CheckBox) findViewById(R.id.cbCheckNo);
        cbCheckYes = (CheckBox) findViewById(R.id.cbCheckYes);
    }

    /**
     * Every view used here must already be bound, or the first call on a null field throws
     * NullPointerException.
     */
    private void initData2() {
        tvScreeningDate.setOnClickListener(this);

        // The fixed prefix and a space come before the formatted capture time, not the time at
        // which this line runs.
        tvScreeningDate.setText("\u897f\u5143 " + DateFormatUtil.longDate2(mCurrentTime.longValue()));

        // whoEditI1 gets only the click callback, while welCollect below also gets the confirm
        // callback.
        whoEditI1.setOnEditOnclickListener(this);
        welCollect.setOnEditOnclickListener(this);


        welCollect.setOnEditConfirmListener(this);
        whoSelectA1.setOnSelectChangeListener(this);
        whoSelectB1.setOnSelectChangeListener(this);
        whoSelectB2.setOnSelectChangeListener(this);
        whoSelectC1.setOnSelectChangeListener(this);
        whoSelectC2.setOnSelectChangeListener(this);
        whoSelectD1.setOnSelectChangeListener(this);
        whoSelectD2.setOnSelectChangeListener(this);
        whoSelectD3.setOnSelectChangeListener(this);
        whoSelectE1.setOnSelectChangeListener(this);
        whoSelectE2.setOnSelectChangeListener(this);
        whoSelectE3.setOnSelectChangeListener(this);
        whoSelectF1.setOnSelectChangeListener(this);
        whoSelectF2.setOnSelectChangeListener(this);
        whoSelectF3.setOnSelectChangeListener(this);
        whoSelectF4.setOnSelectChangeListener(this);
        whoSelectG1.setOnSelectChangeListener(this);
        whoSelectH1.setOnSelectChangeListener(this);
        whoSelectI1.setOnSelectChangeListener(this);

        // Both listeners are needed. onClick fires only on a user tap, while onCheckedChanged also
        // fires when setChecked is called in code, such as from the rbCollectNo handler below.
        rbCollectNo1.setOnClickListener(this);
        rbCollectNo2.setOnClickListener(this);
        rbCollectNo3.setOnClickListener(this);
        rbCollectNo4.setOnClickListener(this);
        rbCollectNo5.setOnClickListener(this);

        rbCollectNo1.setOnCheckedChangeListener(this);
        rbCollectNo2.setOnCheckedChangeListener(this);
        rbCollectNo3.setOnCheckedChangeListener(this);
        rbCollectNo4.setOnCheckedChangeListener(this);
        rbCollectNo5.setOnCheckedChangeListener(this);

        // cbService00 gets a click listener but, unlike cbService01 to cbService15, no
        // checked-change listener, so setting it in code reaches no callback here.
        cbService00.setOnClickListener(this);
        cbService01.setOnClickListener(this);
        cbService02.setOnClickListener(this);
        cbService03.setOnClickListener(this);
        cbService04.setOnClickListener(this);
        cbService05.setOnClickListener(this);
        cbService06.setOnClickListener(this);
        cbService07.setOnClickListener(this);
        cbService08.setOnClickListener(this);
        cbService09.setOnClickListener(this);
        cbService10.setOnClickListener(this);
        cbService11.setOnClickListener(this);
        cbService12.setOnClickListener(this);
        cbService13.setOnClickListener(this);
        cbService14.setOnClickListener(this);
        cbService15.setOnClickListener(this);

        cbService01.setOnCheckedChangeListener(this);
        cbService02.setOnCheckedChangeListener(this);
        cbService03.setOnCheckedChangeListener(this);
        cbService04.setOnCheckedChangeListener(this);
        cbService05.setOnCheckedChangeListener(this);
        cbService06.setOnCheckedChangeListener(this);
        cbService07.setOnCheckedChangeListener(this);
        cbService08.setOnCheckedChangeListener(this);
        cbService09.setOnCheckedChangeListener(this);
        cbService10.setOnCheckedChangeListener(this);
        cbService11.setOnCheckedChangeListener(this);
        cbService12.setOnCheckedChangeListener(this);
        cbService13.setOnCheckedChangeListener(this);
        cbService14.setOnCheckedChangeListener(this);
        cbService15.setOnCheckedChangeListener(this);

        wfslService02.setOnFourSelectChangeListener(this);
        wfslService12_1.setOnFourSelectChangeListener(this);
        wfslService12_2.setOnFourSelectChangeListener(this);
        wfslService13.setOnFourSelectChangeListener(this);

        welService01.setOnEditOnclickListener(this);
        welService02.setOnEditOnclickListener(this);
        welService03.setOnEditOnclickListener(this);
        welService04.setOnEditOnclickListener(this);
        welService05.setOnEditOnclickListener(this);
        welService06.setOnEditOnclickListener(this);
        welService07.setOnEditOnclickListener(this);
        welService08.setOnEditOnclickListener(this);
        welService09.setOnEditOnclickListener(this);
        welService10.setOnEditOnclickListener(this);
        welService11.setOnEditOnclickListener(this);
        welService12.setOnEditOnclickListener(this);
        welService13.setOnEditOnclickListener(this);
        welService14.setOnEditOnclickListener(this);
        welService15.setOnEditOnclickListener(this);

        welService01.setOnEditConfirmListener(this);
        welService02.setOnEditConfirmListener(this);
        welService03.setOnEditConfirmListener(this);
        welService04.setOnEditConfirmListener(this);
        welService05.setOnEditConfirmListener(this);
        welService06.setOnEditConfirmListener(this);
        welService07.setOnEditConfirmListener(this);
        welService08.setOnEditConfirmListener(this);
        welService09.setOnEditConfirmListener(this);
        welService10.setOnEditConfirmListener(this);
        welService11.setOnEditConfirmListener(this);
        welService12.setOnEditConfirmListener(this);
        welService13.setOnEditConfirmListener(this);
        welService14.setOnEditConfirmListener(this);
        welService15.setOnEditConfirmListener(this);

        whoService04_1.setOnSelectChangeListener(this);
        whoService04_2.setOnSelectChangeListener(this);
        whoService05_1.setOnSelectChangeListener(this);
        whoService05_2.setOnSelectChangeListener(this);
        whoService06_1.setOnSelectChangeListener(this);
        whoService06_2.setOnSelectChangeListener(this);
        whoService07_1.setOnSelectChangeListener(this);
        whoService07_2.setOnSelectChangeListener(this);
        whoService08_1.setOnSelectChangeListener(this);
        whoService08_2.setOnSelectChangeListener(this);
        whoService09.setOnSelectChangeListener(this);
        whoService10.setOnSelectChangeListener(this);
        whoService11.setOnSelectChangeListener(this);

        // The listeners are attached above first, so any change notice these defaults raise goes
        // to this activity. A1, H1 and I1 start from a different default than the others.
        whoSelectA1.setWhichCheck(2);
        whoSelectB1.setWhichCheck(1);
        whoSelectB2.setWhichCheck(1);
        whoSelectC1.setWhichCheck(1);
        whoSelectC2.setWhichCheck(1);
        whoSelectD1.setWhichCheck(1);
        whoSelectD2.setWhichCheck(1);
        whoSelectD3.setWhichCheck(1);
        whoSelectE1.setWhichCheck(1);
        whoSelectE2.setWhichCheck(1);
        whoSelectE3.setWhichCheck(1);
        whoSelectF1.setWhichCheck(1);
        whoSelectF2.setWhichCheck(1);
        whoSelectF3.setWhichCheck(1);
        whoSelectF4.setWhichCheck(1);
        whoSelectG1.setWhichCheck(1);
        whoSelectH1.setWhichCheck(2);
        whoSelectI1.setWhichCheck(2);

        etMemory1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The "/10" is display text only. This watcher counts characters and does not cap
                // the input. For example, "abcd" shows "(4/10)".
                tvMemoryNum1.setText("(" + etMemory1.getText().toString().length() + "/10)");
            }
        });

        etMemory2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMemoryNum2.setText("(" + etMemory2.getText().toString().length() + "/10)");
            }
        });


        etMemory3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMemoryNum3.setText("(" + etMemory3.getText().toString().length() + "/10)");

            }
        });

        //视力
        etRightEyesight.addTextChangedListener(new TextWatcher() {
            // The five checks run on every keystroke in this order, and each receives the same
            // text s. Changing the order can change which check acts first on a given input.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // All four eyesight fields share this exact chain, including avoidOverTen. Keep
                // them in step when one is changed.
                ChronicDiseasesUtils.setDecimal(s, etRightEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etRightEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etRightEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etRightEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etRightEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //视力
        etLeftEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ChronicDiseasesUtils.setDecimal(s, etLeftEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etLeftEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etLeftEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etLeftEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etLeftEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //视力
        etRightGlassEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ChronicDiseasesUtils.setDecimal(s, etRightGlassEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etRightGlassEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etRightGlassEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etRightGlassEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etRightGlassEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //视力
        etLeftGlassEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ChronicDiseasesUtils.setDecimal(s, etLeftGlassEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etLeftGlassEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etLeftGlassEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etLeftGlassEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etLeftGlassEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        //握力
        etGripStrength.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grip strength has no avoidZeroIntegerBegin or upper-bound check, unlike the
                // eyesight and walk-time fields.
                ChronicDiseasesUtils.setDecimal(s, etGripStrength, 1);
                ChronicDiseasesUtils.setPointValid(s, etGripStrength);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etGripStrength);
                // This is called on every keystroke with the raw text, which may be empty or end
                // in a point, such as "3.", so CheckStrengthFromSex must accept partial numbers.
                CheckStrengthFromSex(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //步速
        etWalkTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChronicDiseasesUtils.setDecimal(s, etWalkTime, 1);
                ChronicDiseasesUtils.setPointValid(s, etWalkTime);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etWalkTime);
                // Here avoidZeroIntegerBegin runs before the upper-bound check, the reverse of the
                // eyesight fields, and the bound is avoidOverThousand rather than avoidOverTen.
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etWalkTime);
                ChronicDiseasesUtils.avoidOverThousand(s, etWalkTime);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //日常采集:勾选时选中第一项,取消时全部取消
        rbCollectNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Each setChecked below that actually changes a box fires this activity's
            // onCheckedChanged for that box, but not its onClick.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking changes only rbCollectNo1; boxes 2 to 5 keep whatever state they
                    // had.
                    rbCollectNo1.setChecked(true);
                } else {
                    // All five are cleared, so unchecking and then checking again leaves only the
                    // first one selected.
                    rbCollectNo1.setChecked(false);
                    rbCollectNo2.setChecked(false);
                    rbCollectNo3.setChecked(false);
                    rbCollectNo4.setChecked(false);
                    rbCollectNo5.setChecked(false);
                }
            }
        });


    }

}
