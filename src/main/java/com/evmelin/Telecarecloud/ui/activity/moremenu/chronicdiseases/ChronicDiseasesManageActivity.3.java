package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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

/**
 * This single activity instance implements the click, focus, check and custom layout callbacks, so
 * it can be passed as the listener to every control on the form.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        WHOSelectLayout.SelectChangeListener, WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
        WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {


    private TextView tvScreeningDate, tvFollowUp, tvMemoryNum1, tvMemoryNum2, tvMemoryNum3; //筛查时间
    private RadioButton rbRefuse, /*随访状态*/
            rbEvaluate, rbNotEvaluate, rbCollectNo, rbCollectYes; /*是否收集到临床生化检验结果*/
    /**
     * There are sixteen boxes, from cbService00 to cbService15, but only fifteen edit layouts,
     * from welService01 to welService15. cbService00 has no matching welService field.
     */
    private CheckBox cbService00, cbService01, cbService02, cbService03, cbService04, cbService05, cbService06, cbService07, cbService08, cbService09,
            cbService10, cbService11, cbService12, cbService13, cbService14, cbService15; /*CheckBoxGroup*/

    private WHOSelectLayout whoSelectA1, //A
            whoSelectB1, whoSelectB2, //B
            whoSelectC1, whoSelectC2, //C
            whoSelectD1, whoSelectD2, whoSelectD3, //D
            whoSelectE1, whoSelectE2, whoSelectE3, //E
            whoSelectF1, whoSelectF2, whoSelectF3, whoSelectF4, //F
            whoSelectG1, //G
            whoSelectH1, //H
            whoSelectI1; //I
    private EditText etMemory1, etMemory2, etMemory3,
            etRightEyesight, etLeftEyesight, etRightGlassEyesight, etLeftGlassEyesight, //视力检查结果
            etGripStrength, etWalkTime;

    private WHOEditLayout whoEditI1,
            welCollect,
            welService01,
            welService02,
            welService03,
            welService04,
            welService05,
            welService06,
            welService07,
            welService08,
            welService09,
            welService10,
            welService11,
            welService12,
            welService13,
            welService14,
            welService15;
    /**
     * These fields are typed and cast as CheckBox, so more than one can be checked at a time. The
     * views with these ids must be CheckBoxes.
     */
    private CheckBox rbCollectNo1, rbCollectNo2, rbCollectNo3, rbCollectNo4, rbCollectNo5;
    /**
     * Service 12 has two four-option selectors, and services 02 and 13 have one each.
     */
    private WHOFourFormSelectLayout wfslService02,
            wfslService12_1, wfslService12_2,
            wfslService13;

    /**
     * Services 04 to 08 each have a _1 and a _2 selector, while 09, 10 and 11 have one each.
     */
    private WHOSelectLayout whoService04_1,
            whoService04_2,
            whoService05_1,
            whoService05_2,
            whoService06_1,
            whoService06_2,
            whoService07_1,
            whoService07_2,
            whoService08_1,
            whoService08_2,
            whoService09,
            whoService10, whoService11;

    /**
     * This method only binds fields to views and registers no listeners. It must run after the
     * content view holding all these ids is set. Otherwise each lookup returns null and later use
     * of the field fails. Each cast must match the view type declared in the layout for that id,
     * or it throws ClassCastException.
     */
    private void initView2() {
        rbRefuse = (RadioButton) findViewById(R.id.rbRefuse);
        rbNotEvaluate = (RadioButton) findViewById(R.id.rbNotEvaluate);
        rbEvaluate = (RadioButton) findViewById(R.id.rbEvaluate);
        tvScreeningDate = (TextView) findViewById(R.id.tvScreeningDate);
        tvFollowUp = (TextView) findViewById(R.id.tvFollowUp);
        // The order of concatenation matters because the spans below are placed by position, with
        // the first resource at the front.
        String title = getString(R.string.followup_service)+getString(R.string.followup_service_sub);
        Spannable span=new SpannableString(title);
        //设置字体大小（绝对值,单位:dip），前4个字加粗
        span.setSpan(new AbsoluteSizeSpan(13,true), 4, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD),0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text must be set after both spans are applied, because the spans go onto this
        // SpannableString before it is handed to the TextView.
        tvFollowUp.setText(span);


        whoSelectA1 = (WHOSelectLayout) findViewById(R.id.whoSelectA1);
        whoSelectB1 = (WHOSelectLayout) findViewById(R.id.whoSelectB1);
        whoSelectB2 = (WHOSelectLayout) findViewById(R.id.whoSelectB2);
        whoSelectC1 = (WHOSelectLayout) findViewById(R.id.whoSelectC1);
        whoSelectC2 = (WHOSelectLayout) findViewById(R.id.whoSelectC2);
        whoSelectD1 = (WHOSelectLayout) findViewById(R.id.whoSelectD1);
        whoSelectD2 = (WHOSelectLayout) findViewById(R.id.whoSelectD2);
        whoSelectD3 = (WHOSelectLayout) findViewById(R.id.whoSelectD3);
        whoSelectE1 = (WHOSelectLayout) findViewById(R.id.whoSelectE1);
        whoSelectE2 = (WHOSelectLayout) findViewById(R.id.whoSelectE2);
        whoSelectE3 = (WHOSelectLayout) findViewById(R.id.whoSelectE3);
        whoSelectF1 = (WHOSelectLayout) findViewById(R.id.whoSelectF1);
        whoSelectF2 = (WHOSelectLayout) findViewById(R.id.whoSelectF2);
        whoSelectF3 = (WHOSelectLayout) findViewById(R.id.whoSelectF3);
        whoSelectF4 = (WHOSelectLayout) findViewById(R.id.whoSelectF4);
        whoSelectG1 = (WHOSelectLayout) findViewById(R.id.whoSelectG1);
        whoSelectH1= (WHOSelectLayout) findViewById(R.id.whoSelectH1);
        whoSelectI1= (WHOSelectLayout) findViewById(R.id.whoSelectI1);

        tvMemoryNum1 = (TextView) findViewById(R.id.tvMemoryNum1);
        tvMemoryNum2 = (TextView) findViewById(R.id.tvMemoryNum2);
        tvMemoryNum3 = (TextView) findViewById(R.id.tvMemoryNum3);

        etMemory1 = (EditText) findViewById(R.id.etMemory1);
        etMemory2 = (EditText) findViewById(R.id.etMemory2);
        etMemory3 = (EditText) findViewById(R.id.etMemory3);
        etRightEyesight = (EditText) findViewById(R.id.etRightEyesight);
        etLeftEyesight = (EditText) findViewById(R.id.etLeftEyesight);
        etRightGlassEyesight = (EditText) findViewById(R.id.etRightGlassEyesight);
        etLeftGlassEyesight = (EditText) findViewById(R.id.etLeftGlassEyesight);
        etGripStrength = (EditText) findViewById(R.id.etGripStrength);
        etWalkTime = (EditText) findViewById(R.id.etWalkTime);
        whoEditI1 = (WHOEditLayout) findViewById(R.id.whoEditI1);


        welCollect = (WHOEditLayout) findViewById(R.id.welCollect);
        welService01 = (WHOEditLayout) findViewById(R.id.welService01);
        welService02 = (WHOEditLayout) findViewById(R.id.welService02);
        welService03 = (WHOEditLayout) findViewById(R.id.welService03);
        welService04 = (WHOEditLayout) findViewById(R.id.welService04);
        welService05 = (WHOEditLayout) findViewById(R.id.welService05);
        welService06 = (WHOEditLayout) findViewById(R.id.welService06);
        welService07 = (WHOEditLayout) findViewById(R.id.welService07);
        welService08 = (WHOEditLayout) findViewById(R.id.welService08);
        welService09 = (WHOEditLayout) findViewById(R.id.welService09);
        welService10 = (WHOEditLayout) findViewById(R.id.welService10);
        welService11 = (WHOEditLayout) findViewById(R.id.welService11);
        welService12 = (WHOEditLayout) findViewById(R.id.welService12);
        welService13 = (WHOEditLayout) findViewById(R.id.welService13);
        welService14 = (WHOEditLayout) findViewById(R.id.welService14);
        welService15 = (WHOEditLayout) findViewById(R.id.welService15);
        rbCollectNo1 = (CheckBox) findViewById(R.id.rbCollectNo1);
        rbCollectNo2 = (CheckBox) findViewById(R.id.rbCollectNo2);
        rbCollectNo3 = (CheckBox) findViewById(R.id.rbCollectNo3);
        rbCollectNo4 = (CheckBox) findViewById(R.id.rbCollectNo4);
        rbCollectNo5 = (CheckBox) findViewById(R.id.rbCollectNo5);
        // These two are RadioButtons, unlike the CheckBox fields bound just above with similar
        // names.
        rbCollectNo = (RadioButton) findViewById(R.id.rbCollectNo);
        rbCollectYes = (RadioButton) findViewById(R.id.rbCollectYes);
        cbService00 = (CheckBox) findViewById(R.id.cbService00);
        cbService01 = (CheckBox) findViewById(R.id.cbService01);
        cbService02 = (CheckBox) findViewById(R.id.cbService02);
        cbService03 = (CheckBox) findViewById(R.id.cbService03);
        cbService04 = (CheckBox) findViewById(R.id.cbService04);
        cbService05 = (CheckBox) findViewById(R.id.cbService05);
        cbService06 = (CheckBox) findViewById(R.id.cbService06);
        cbService07 = (CheckBox) findViewById(R.id.cbService07);
        cbService08 = (CheckBox) findViewById(R.id.cbService08);
        cbService09 = (CheckBox) findViewById(R.id.cbService09);
        cbService10 = (CheckBox) findViewById(R.id.cbService10);
        cbService11 = (CheckBox) findViewById(R.id.cbService11);
        cbService12 = (CheckBox) findViewById(R.id.cbService12);
        cbService13 = (CheckBox) findViewById(R.id.cbService13);
        cbService14 = (CheckBox) findViewById(R.id.cbService14);
        cbService15 = (CheckBox) findViewById(R.id.cbService15);
        wfslService02 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService02);
        wfslService12_1 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService12_1);
        wfslService12_2 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService12_2);
        wfslService13 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService13);
        whoService04_1 = (WHOSelectLayout) findViewById(R.id.whoService04_1);
        whoService04_2 = (WHOSelectLayout) findViewById(R.id.whoService04_2);
        whoService05_1 = (WHOSelectLayout) findViewById(R.id.whoService05_1);
        whoService05_2 = (WHOSelectLayout) findViewById(R.id.whoService05_2);
        whoService06_1 = (WHOSelectLayout) findViewById(R.id.whoService06_1);
        whoService06_2 = (WHOSelectLayout) findViewById(R.id.whoService06_2);
        whoService07_1 = (WHOSelectLayout) findViewById(R.id.whoService07_1);
        whoService07_2 = (WHOSelectLayout) findViewById(R.id.whoService07_2);
        whoService08_1 = (WHOSelectLayout) findViewById(R.id.whoService08_1);
        whoService08_2 = (WHOSelectLayout) findViewById(R.id.whoService08_2);
        whoService09 = (WHOSelectLayout) findViewById(R.id.whoService09);
        whoService10 = (WHOSelectLayout) findViewById(R.id.whoService10);
        whoService11 = (WHOSelectLayout) findViewById(R.id.whoService11);
    }

}
