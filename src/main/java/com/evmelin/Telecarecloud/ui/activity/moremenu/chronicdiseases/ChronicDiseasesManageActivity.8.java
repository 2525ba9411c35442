package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicCaseInformation;
import com.evmelin.Telecarecloud.model.ChronicTrackingInformation;
import com.evmelin.Telecarecloud.model.ChronicWHO;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

// Handles click events for the chronic disease management screen: checkboxes, radio groups,
// date pickers and section toggles.
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener,
        WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
        WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

    private RadioButton rbMore65, rbMore65Disease;
    private CheckBox cbHyperlipidemia, cbDiabetes2, cbHighRiskOfKidney, cbHighRiskOfKidneyA, cbPrimaryKidney, cbEndKidney;
    private CheckBox cbHighRiskOfKidneyB, cbHighRiskOfKidneyC, cbHighRiskOfKidneyD, cbHighRiskOfKidneyE, cbHighRiskOfKidneyF, cbHighRiskOfKidneyG, cbHighRiskOfKidneyH;
    private RadioGroup rgDiabetes2, rgPrimaryKidney, rgEndKidney, rgCollectCase;
    private RadioButton rbDiabetes2Yes, rbDiabetes2Unclear, rbDiabetes2No;
    private RadioButton rbPrimaryKidneyYes, rbPrimaryKidneyUnclear, rbPrimaryKidneyNo;
    private RadioButton rbEndKidneyYes, rbEndKidneyUnclear, rbEndKidneyNo;
    private RadioButton rbCollectCaseYes, rbCollectCaseNo;
    private RadioButton rbDrugsYes, rbDrugsNo;
    private CheckBox cbDiabetes, cbHighBloodPressure, cbCheckYes, cbCheckNo;
    private TextView tvSignDate, tvScreeningDate, tvInspectDate, tvBirth;

    /**
     * isDiabetes, isHighBloodPressure and isHyperlipidemia keep the condition choices while
     * rbMore65 shows those boxes cleared, so rbMore65Disease can put them back.
     */
    private boolean isOpen1 = true, isOpen2 = true, isOpen3 = true, isDiabetes = false, isHighBloodPressure = false, isHyperlipidemia = false;
    /**
     * Remembers the eight kidney-risk sub-choices A to H by index. Unchecking cbHighRiskOfKidney
     * can then clear the boxes and checking it again can restore them.
     */
    private boolean[] isHighRiskOfKidney = new boolean[]{false, false, false, false, false, false, false, false};
    private String mGender;
    private LastClubCache mClub;
    // isDiabetes2 / isPrimaryKidney / isEndKidney: 0 = no, 1 = yes, 2 = unclear; isCollectCase: 0 = no, 1 = yes
    private int isCollectCase = 1, isDiabetes2 = 0, isPrimaryKidney = 0, isEndKidney = 0;

    /**
     * These start as empty objects and are replaced by the sortingData results on a successful
     * commit.
     */
    private ChronicCaseInformation mCaseInformation = new ChronicCaseInformation();
    private ChronicWHO mWHO = new ChronicWHO();
    private ChronicTrackingInformation mTrackingInformation = new ChronicTrackingInformation();

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard and calls clearFocus, before any branch runs.
        SoftKeyboardUtil.hide(this);
        clearFocus();
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.rbMale: {
                // Gender codes are "1" male, "2" female and "3" others. Each change re-runs
                // isCanCalculateEGFR so that it sees the new value.
                mGender = "1";
                isCanCalculateEGFR();
                break;
            }
            case R.id.rbFemale: {
                mGender = "2";
                isCanCalculateEGFR();
                break;
            }
            case R.id.rbOthers: {
                mGender = "3";
                isCanCalculateEGFR();
                break;
            }
            // rbMore65 and rbMore65Disease are set explicitly in both directions in the cases
            // below, rather than left to a radio group.
            case R.id.rbMore65: {
                // Only the boxes are cleared. The remembered flags are kept for a later switch to
                // rbMore65Disease.
                if (rbMore65.isChecked()) {
                    cbDiabetes.setChecked(false);
                    cbHighBloodPressure.setChecked(false);
                    cbHyperlipidemia.setChecked(false);
                }
                break;
            }

            case R.id.rbMore65Disease: {
                if (rbMore65Disease.isChecked()) {
                    cbDiabetes.setChecked(isDiabetes);
                    cbHighBloodPressure.setChecked(isHighBloodPressure);
                    cbHyperlipidemia.setChecked(isHyperlipidemia);
                }
                break;
            }
            // Only ticking the diabetes box moves the selection to rbMore65Disease. The blood
            // pressure and lipid boxes below move it whether they are ticked or unticked.
            case R.id.cbDiabetes: {
                isDiabetes = cbDiabetes.isChecked();
                if (cbDiabetes.isChecked()) {
                    rbMore65Disease.setChecked(true);
                    rbMore65.setChecked(false);
                }
                break;
            }
            case R.id.cbHighBloodPressure: {
                isHighBloodPressure = cbHighBloodPressure.isChecked();
                rbMore65Disease.setChecked(true);
                rbMore65.setChecked(false);
                break;
            }
            case R.id.cbHyperlipidemia: {
                SoftKeyboardUtil.hide(this);
                isHyperlipidemia = cbHyperlipidemia.isChecked();
                rbMore65Disease.setChecked(true);
                rbMore65.setChecked(false);
                break;
            }
            // Every answer, including "no" (0), ticks cbDiabetes2. isDiabetes2 keeps the last
            // answer so that re-ticking the box restores it.
            case R.id.rbDiabetes2Yes: {
                if (rbDiabetes2Yes.isChecked()) {
                    isDiabetes2 = 1;
                    cbDiabetes2.setChecked(true);
                }
                break;
            }
            case R.id.rbDiabetes2Unclear: {
                if (rbDiabetes2Unclear.isChecked()) {
                    isDiabetes2 = 2;
                    cbDiabetes2.setChecked(true);
                }
                break;
            }
            case R.id.rbDiabetes2No: {
                if (rbDiabetes2No.isChecked()) {
                    isDiabetes2 = 0;
                    cbDiabetes2.setChecked(true);
                }
                break;
            }
            // Re-ticking restores the radio button for the remembered answer. Unticking clears the
            // group but keeps isDiabetes2, so the answer returns on the next tick.
            case R.id.cbDiabetes2: {
                if (cbDiabetes2.isChecked()) {
                    if (isDiabetes2 == 0) {
                        rbDiabetes2No.setChecked(true);
                    } else if (isDiabetes2 == 1) {
                        rbDiabetes2Yes.setChecked(true);
                    } else if (isDiabetes2 == 2) {
                        rbDiabetes2Unclear.setChecked(true);
                    }
                } else {
                    rgDiabetes2.clearCheck();
                }
                break;
            }
            case R.id.cbHighRiskOfKidney: {
                // Unchecking the parent clears every sub-box but leaves isHighRiskOfKidney as it
                // was, so checking the parent again brings back the earlier choices.
                if (!cbHighRiskOfKidney.isChecked()) {
                    cbHighRiskOfKidneyA.setChecked(false);
                    cbHighRiskOfKidneyB.setChecked(false);
                    cbHighRiskOfKidneyC.setChecked(false);
                    cbHighRiskOfKidneyD.setChecked(false);
                    cbHighRiskOfKidneyE.setChecked(false);
                    cbHighRiskOfKidneyF.setChecked(false);
                    cbHighRiskOfKidneyG.setChecked(false);
                    cbHighRiskOfKidneyH.setChecked(false);
                } else {
                    if (isHighRiskOfKidney[0]) {
                        cbHighRiskOfKidneyA.setChecked(true);
                    }
                    if (isHighRiskOfKidney[1]) {
                        cbHighRiskOfKidneyB.setChecked(true);
                    }
                    if (isHighRiskOfKidney[2]) {
                        cbHighRiskOfKidneyC.setChecked(true);
                    }
                    if (isHighRiskOfKidney[3]) {
                        cbHighRiskOfKidneyD.setChecked(true);
                    }
                    if (isHighRiskOfKidney[4]) {
                        cbHighRiskOfKidneyE.setChecked(true);
                    }
                    if (isHighRiskOfKidney[5]) {
                        cbHighRiskOfKidneyF.setChecked(true);
                    }
                    if (isHighRiskOfKidney[6]) {
                        cbHighRiskOfKidneyG.setChecked(true);
                    }
                    if (isHighRiskOfKidney[7]) {
                        cbHighRiskOfKidneyH.setChecked(true);
                    }
                }
                break;
            }
            case R.id.cbHighRiskOfKidneyA: {
                // Any checked sub-box forces the parent on. The parent is never unchecked from
                // here, even when the last sub-box is cleared.
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                // The flag is flipped on each click rather than read from the box. It stays in
                // step because setChecked calls made elsewhere in this method do not fire onClick,
                // so the parent's clear-and-restore never flips it.
                isHighRiskOfKidney[0] = !isHighRiskOfKidney[0];
                break;
            }
            case R.id.cbHighRiskOfKidneyB: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[1] = !isHighRiskOfKidney[1];
                break;
            }
            case R.id.cbHighRiskOfKidneyC: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[2] = !isHighRiskOfKidney[2];
                break;
            }
            case R.id.cbHighRiskOfKidneyD: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[3] = !isHighRiskOfKidney[3];
                break;
            }
            case R.id.cbHighRiskOfKidneyE: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[4] = !isHighRiskOfKidney[4];
                break;
            }
            case R.id.cbHighRiskOfKidneyF: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[5] = !isHighRiskOfKidney[5];
                break;
            }
            case R.id.cbHighRiskOfKidneyG: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[6] = !isHighRiskOfKidney[6];
                break;
            }
            case R.id.cbHighRiskOfKidneyH: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[7] = !isHighRiskOfKidney[7];
                break;
            }

            // Same pattern as cbDiabetes2: ticking restores the remembered answer (0 no, 1 yes, 2
            // unclear) and unticking clears the group while keeping isPrimaryKidney.
            case R.id.cbPrimaryKidney: {
                if (cbPrimaryKidney.isChecked()) {
                    if (isPrimaryKidney == 0) {
                        rbPrimaryKidneyNo.setChecked(true);
                    } else if (isPrimaryKidney == 1) {
                        rbPrimaryKidneyYes.setChecked(true);
                    } else if (isPrimaryKidney == 2) {
                        rbPrimaryKidneyUnclear.setChecked(true);
                    }
                } else {
                    rgPrimaryKidney.clearCheck();
                }
                break;
            }
            // Choosing any answer also ticks the parent box, so a selected answer always has a
            // ticked parent.
            case R.id.rbPrimaryKidneyYes: {
                if (rbPrimaryKidneyYes.isChecked()) {
                    isPrimaryKidney = 1;
                    cbPrimaryKidney.setChecked(true);
                }
                break;
            }

            case R.id.rbPrimaryKidneyNo: {
                if (rbPrimaryKidneyNo.isChecked()) {
                    isPrimaryKidney = 0;
                    cbPrimaryKidney.setChecked(true);
                }
                break;
            }
            case R.id.rbPrimaryKidneyUnclear: {
                if (rbPrimaryKidneyUnclear.isChecked()) {
                    isPrimaryKidney = 2;
                    cbPrimaryKidney.setChecked(true);
                }
                break;
            }
            // Same pattern for end-stage kidney: the answer in isEndKidney survives an untick and
            // comes back on the next tick.
            case R.id.cbEndKidney: {
                if (cbEndKidney.isChecked()) {
                    if (isEndKidney == 0) {
                        rbEndKidneyNo.setChecked(true);
                    } else if (isEndKidney == 1) {
                        rbEndKidneyYes.setChecked(true);
                    } else if (isEndKidney == 2) {
                        rbEndKidneyUnclear.setChecked(true);
                    }
                } else {
                    rgEndKidney.clearCheck();
                }
                break;
            }
            // Any answer ticks cbEndKidney, including "no".
            case R.id.rbEndKidneyYes: {
                if (rbEndKidneyYes.isChecked()) {
                    isEndKidney = 1;
                    cbEndKidney.setChecked(true);
                }
                break;
            }

            case R.id.rbEndKidneyNo: {
                if (rbEndKidneyNo.isChecked()) {
                    isEndKidney = 0;
                    cbEndKidney.setChecked(true);
                }
                break;
            }
            case R.id.rbEndKidneyUnclear: {
                if (rbEndKidneyUnclear.isChecked()) {
                    isEndKidney = 2;
                    cbEndKidney.setChecked(true);
                }
                break;
            }
            // Answering the collect-case question implies rbDrugsYes. isCollectCase keeps the
            // answer so that choosing rbDrugsYes again can restore it.
            case R.id.rbCollectCaseYes: {
                if (rbCollectCaseYes.isChecked()) {
                    isCollectCase = 1;
                    rbDrugsYes.setChecked(true);
                }
                break;
            }

            case R.id.rbCollectCaseNo: {
                if (rbCollectCaseNo.isChecked()) {
                    isCollectCase = 0;
                    rbDrugsYes.setChecked(true);
                }
                break;
            }

            // Restores the remembered collect-case answer. With the default isCollectCase of 1
            // this selects rbCollectCaseYes.
            case R.id.rbDrugsYes: {
                if (rbDrugsYes.isChecked()) {
                    if (isCollectCase == 0) {
                        rbCollectCaseNo.setChecked(true);
                    } else if (isCollectCase == 1) {
                        rbCollectCaseYes.setChecked(true);
                    }
                }
                break;
            }

            // rbDrugsNo only clears the collect-case group. isCollectCase keeps its value for a
            // later rbDrugsYes.
            case R.id.rbDrugsNo: {
                if (rbDrugsNo.isChecked()) {
                    rgCollectCase.clearCheck();
                }
                break;
            }
            // cbCheckYes and cbCheckNo exclude each other, but both may be left unticked.
            case R.id.cbCheckYes: {
                if (cbCheckYes.isChecked()) {
                    cbCheckNo.setChecked(false);
                }
                break;
            }
            case R.id.cbCheckNo: {
                if (cbCheckNo.isChecked()) {
                    cbCheckYes.setChecked(false);
                }
                break;
            }

            case R.id.tvSignDate: {
                // substring(3) drops the first three characters of the label and passes the rest
                // as the current date. A label shorter than three characters throws
                // StringIndexOutOfBoundsException.
                showDatePopwindow(tvSignDate.getText().toString().substring(3), dayCallBackInterface1);
                break;
            }
            case R.id.tvBirth: {
                showDatePopwindow(tvBirth.getText().toString().substring(3), dayCallBackInterface2);
                break;
            }
            case R.id.tvScreeningDate: {
                // Screening date pairs with dayCallBackInterface4 and inspect date with
                // dayCallBackInterface3. The callback numbers do not follow the order of the
                // fields.
                showDatePopwindow(tvScreeningDate.getText().toString().substring(3), dayCallBackInterface4);
                break;
            }
            case R.id.tvInspectDate: {
                showDatePopwindow(tvInspectDate.getText().toString().substring(3), dayCallBackInterface3);
                break;
            }
            case R.id.tvCaseInformation: {
                // Sections start open (true), so the first tap sets the flag to false before
                // setOpen1 applies it.
                isOpen1 = !isOpen1;
                setOpen1();
                break;
            }
            case R.id.tvWHO: {
                isOpen2 = !isOpen2;
                setOpen2();
                break;
            }
            case R.id.tvTrackingInformation: {
                isOpen3 = !isOpen3;
                setOpen3();
                break;
            }
            case R.id.tvChronicCommit: {
                // The network check comes before any validation. Offline, the form is neither
                // checked nor built.
                if (!Utils.getNetWorkStatus(this)) {
                    Utils.showToast(this, getString(R.string.fail_by_network));
                    return;
                }
                // The checks short-circuit, so CheckData2 and CheckData3 run only after the
                // earlier ones pass. The three models are replaced only when all pass.
                if (CheckData1() && CheckData2() && CheckData3()) {
                    mCaseInformation = sortingData1();
                    mWHO = sortingData2();
                    mTrackingInformation = sortingData3();
                    // Without a club, or with an empty societyId, the data is still built into the
                    // fields but nothing is uploaded and no message is shown.
                    if (mClub != null && !StringUtil.isEmpty(mClub.societyId)) {
                        uploadCaseInformationAndTrackingInformation(mCaseInformation, mWHO, mTrackingInformation);
                    }
                }
                break;
            }
        }
    }
}
