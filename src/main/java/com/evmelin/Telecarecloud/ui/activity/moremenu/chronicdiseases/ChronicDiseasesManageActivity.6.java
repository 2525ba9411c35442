package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.model.ChronicSubsequents;
import com.evmelin.Telecarecloud.model.ChronicWhos;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * Form screen for chronic disease management. resetData2 maps one ChronicServicetypes record onto
 * its radio buttons, check boxes, select layouts and text fields.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener, WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener, WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {
    private RadioButton rbRefuse;
    private RadioButton rbNotEvaluate;
    private RadioButton rbEvaluate;
    private TextView tvScreeningDate;
    private WHOSelectLayout whoSelectA1;
    private WHOSelectLayout whoSelectB1;
    private WHOSelectLayout whoSelectB2;
    private WHOSelectLayout whoSelectC1;
    private WHOSelectLayout whoSelectC2;
    private WHOSelectLayout whoSelectD1;
    private WHOSelectLayout whoSelectD2;
    private EditText etMemory1;
    private WHOSelectLayout whoSelectD3;
    private EditText etMemory2;
    private EditText etMemory3;
    private WHOSelectLayout whoSelectE1;
    private WHOSelectLayout whoSelectE2;
    private WHOSelectLayout whoSelectE3;
    private WHOSelectLayout whoSelectF1;
    private WHOSelectLayout whoSelectF2;
    private WHOSelectLayout whoSelectF3;
    private WHOSelectLayout whoSelectF4;
    private WHOSelectLayout whoSelectG1;
    private EditText etRightEyesight;
    private EditText etLeftEyesight;
    private EditText etRightGlassEyesight;
    private EditText etLeftGlassEyesight;
    private WHOSelectLayout whoSelectH1;
    private EditText etGripStrength;
    private WHOSelectLayout whoSelectI1;
    private EditText etWalkTime;
    private WHOEditLayout whoEditI1;
    private CheckBox cbService00;
    private WHOEditLayout welService01;
    private CheckBox cbService01;
    private WHOEditLayout welService02;
    private WHOFourFormSelectLayout wfslService02;
    private CheckBox cbService02;
    private WHOEditLayout welService03;
    private CheckBox cbService03;
    private WHOEditLayout welService04;
    private WHOSelectLayout whoService04_1;
    private WHOSelectLayout whoService04_2;
    private CheckBox cbService04;
    private WHOEditLayout welService05;
    private WHOSelectLayout whoService05_1;
    private WHOSelectLayout whoService05_2;
    private CheckBox cbService05;
    private WHOEditLayout welService06;
    private WHOSelectLayout whoService06_1;
    private WHOSelectLayout whoService06_2;
    private CheckBox cbService06;
    private WHOEditLayout welService07;
    private WHOSelectLayout whoService07_1;
    private WHOSelectLayout whoService07_2;
    private CheckBox cbService07;
    private WHOEditLayout welService08;
    private WHOSelectLayout whoService08_1;
    private WHOSelectLayout whoService08_2;
    private CheckBox cbService08;
    private WHOEditLayout welService09;
    private WHOSelectLayout whoService09;
    private CheckBox cbService09;
    private WHOEditLayout welService10;
    private WHOSelectLayout whoService10;
    private CheckBox cbService10;
    private WHOEditLayout welService11;
    private WHOSelectLayout whoService11;
    private CheckBox cbService11;
    private WHOEditLayout welService12;
    private WHOFourFormSelectLayout wfslService12_1;
    private WHOFourFormSelectLayout wfslService12_2;
    private CheckBox cbService12;
    private WHOEditLayout welService13;
    private WHOFourFormSelectLayout wfslService13;
    private CheckBox cbService13;
    private WHOEditLayout welService14;
    private CheckBox cbService14;
    /**
     * welService15 is the only service note without a matching check box.
     */
    private WHOEditLayout welService15;
    private RadioButton rbCollectYes;
    private RadioButton rbCollectNo;
    /**
     * These are check boxes, not radio buttons. resetData2 checks at most one of them, chosen by
     * the cognizanceno code.
     */
    private CheckBox rbCollectNo1;
    private CheckBox rbCollectNo2;
    private CheckBox rbCollectNo3;
    private CheckBox rbCollectNo4;
    private CheckBox rbCollectNo5;
    private WHOEditLayout welCollect;
    /**
     * Starts as an empty instance, so resetData2 can run before any record is loaded. Only a
     * reassignment to null makes it skip the fill.
     */
    private ChronicServicetypes mWHOServiceTypes = new ChronicServicetypes();

    /**
     * Fills the form views from the loaded mWHOServiceTypes record.
     */
    private void resetData2() {
        // A null record leaves every view untouched. This method only sets values and never clears
        // them, so text, check boxes and radio buttons filled by an earlier call stay as they were
        // unless the new record overwrites them. Only the select layouts reset below are put back
        // to a known state.
        if (mWHOServiceTypes != null) {
            if (CheckUtil.isInteger(mWHOServiceTypes.getExecution())) {
                if ("0".equals(mWHOServiceTypes.getExecution())) {
                    rbRefuse.setChecked(false);
                } else if ("0".equals(mWHOServiceTypes.getExecution())) {
                    rbNotEvaluate.setChecked(false);
                } else {
                    rbEvaluate.setChecked(true);
                }
            } else {
                rbEvaluate.setChecked(true);
            }

            // The isInteger check runs before Long.parseLong so that non-numeric text never
            // reaches the parse. If the check fails, the date label keeps its current text.
            if (CheckUtil.isInteger(mWHOServiceTypes.getScreeningdate())) {
                long lGriddate = Long.parseLong(mWHOServiceTypes.getScreeningdate());
                String strGriddate = DateFormatUtil.longDate2(lGriddate);
                // The fixed 西元 label comes before the text returned by DateFormatUtil.longDate2.
                tvScreeningDate.setText("西元 " + strGriddate);
            }

            whoSelectA1.setWhichCheck(3);
            whoSelectB1.setWhichCheck(3);
            whoSelectB2.setWhichCheck(3);
            whoSelectC1.setWhichCheck(3);
            whoSelectC2.setWhichCheck(3);
            whoSelectD1.setWhichCheck(3);
            whoSelectD2.setWhichCheck(3);
            whoSelectD3.setWhichCheck(3);
            whoSelectE1.setWhichCheck(3);
            whoSelectE2.setWhichCheck(3);
            whoSelectE3.setWhichCheck(3);
            whoSelectF1.setWhichCheck(3);
            whoSelectF2.setWhichCheck(3);
            whoSelectF3.setWhichCheck(3);
            whoSelectF4.setWhichCheck(3);
            whoSelectG1.setWhichCheck(3);
            whoSelectH1.setWhichCheck(3);
            whoSelectI1.setWhichCheck(3);

            if (!CheckUtil.isEmpty(mWHOServiceTypes.getWhos())) {
                for (ChronicWhos whos : mWHOServiceTypes.getWhos()) {
                    switch (whos.getType()) {
                        case "A":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectA1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                            }
                            break;
                        case "B":
                            // B needs exactly two problems, one for each row. A list of any other
                            // length fills neither row, so both keep the state 3 preset rather
                            // than being filled in part.
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 2) {
                                // Each element is cast to ChronicWhos.ChronicProblems. An element
                                // of any other type throws ClassCastException and stops the rest
                                // of the fill.
                                resetWHOProblems(whoSelectB1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                                resetWHOProblems(whoSelectB2, (ChronicWhos.ChronicProblems) whos.getProblems().get(1));
                            }
                            break;
                        case "C":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 2) {
                                resetWHOProblems(whoSelectC1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                                resetWHOProblems(whoSelectC2, (ChronicWhos.ChronicProblems) whos.getProblems().get(1));
                            }
                            break;
                        case "D":
                            // D needs exactly three problems and F needs exactly four. A list of
                            // the wrong length leaves all of that group's rows at the preset.
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 3) {
                                resetWHOProblems(whoSelectD1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                                resetWHOProblems(whoSelectD2, (ChronicWhos.ChronicProblems) whos.getProblems().get(1));
                                resetWHOProblems(whoSelectD3, (ChronicWhos.ChronicProblems) whos.getProblems().get(2));
                            }

                            // The three memory names are filled even when the D problem list fails
                            // the size check. Each empty name leaves its field unchanged.
                            if (!StringUtil.isEmpty(whos.getNameA())) {
                                etMemory1.setText(whos.getNameA());
                            }
                            if (!StringUtil.isEmpty(whos.getNameB())) {
                                etMemory2.setText(whos.getNameB());
                            }
                            if (!StringUtil.isEmpty(whos.getNameC())) {
                                etMemory3.setText(whos.getNameC());
                            }
                            break;
                        case "E":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 3) {
                                resetWHOProblems(whoSelectE1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                                resetWHOProblems(whoSelectE2, (ChronicWhos.ChronicProblems) whos.getProblems().get(1));
                                resetWHOProblems(whoSelectE3, (ChronicWhos.ChronicProblems) whos.getProblems().get(2));
                            }
                            break;
                        case "F":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 4) {
                                resetWHOProblems(whoSelectF1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                                resetWHOProblems(whoSelectF2, (ChronicWhos.ChronicProblems) whos.getProblems().get(1));
                                resetWHOProblems(whoSelectF3, (ChronicWhos.ChronicProblems) whos.getProblems().get(2));
                                resetWHOProblems(whoSelectF4, (ChronicWhos.ChronicProblems) whos.getProblems().get(3));
                            }
                            break;
                        case "G":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectG1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                            }

                            // A measurement is shown only when CheckUtil.isDigit accepts it. Any
                            // other value leaves the field's current text in place. The same rule
                            // applies to grip strength and walk time below.
                            if (CheckUtil.isDigit(whos.getNakedrighteye())) {
                                etRightEyesight.setText(whos.getNakedrighteye());
                            }
                            if (CheckUtil.isDigit(whos.getNakedlefteye())) {
                                etLeftEyesight.setText(whos.getNakedlefteye());
                            }
                            if (CheckUtil.isDigit(whos.getGlassesrighteye())) {
                                etRightGlassEyesight.setText(whos.getGlassesrighteye());
                            }
                            if (CheckUtil.isDigit(whos.getGlasseslefteye())) {
                                etLeftGlassEyesight.setText(whos.getGlasseslefteye());
                            }
                            break;
                        case "H":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectH1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                            }

                            if (CheckUtil.isDigit(whos.getGripstrengthvalue())) {
                                etGripStrength.setText(whos.getGripstrengthvalue());
                            }
                            break;
                        case "I":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectI1, (ChronicWhos.ChronicProblems) whos.getProblems().get(0));
                            }

                            if (CheckUtil.isDigit(whos.getGetuptime())) {
                                etWalkTime.setText(whos.getGetuptime());
                            }
                            if (!StringUtil.isEmpty(whos.getReason())) {
                                whoEditI1.setEditText(whos.getReason());
                            }
                            break;
                    }
                }
            }

            // A cognizance that is not an integer touches neither rbCollectYes nor rbCollectNo.
            // "0" selects No and reads the reason code. Any other integer selects Yes.
            if (CheckUtil.isInteger(mWHOServiceTypes.getCognizance())) {
                if ("0".equals(mWHOServiceTypes.getCognizance())) {
                    rbCollectNo.setChecked(true);

                    // The reason codes "0" to "4" map to rbCollectNo1 to rbCollectNo5. For
                    // example, "2" checks rbCollectNo3. Only the matching box is checked; the
                    // others are not cleared here. Any other code checks none of them.
                    if (CheckUtil.isInteger(mWHOServiceTypes.getCognizanceno())) {
                        if ("0".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo1.setChecked(true);
                        } else if ("1".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo2.setChecked(true);
                        } else if ("2".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo3.setChecked(true);
                        } else if ("3".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo4.setChecked(true);
                        } else if ("4".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo5.setChecked(true);
                            // The free-text reason from getOther is loaded only with code "4",
                            // which checks rbCollectNo5.
                            if (!StringUtil.isEmpty(mWHOServiceTypes.getOther())) {
                                welCollect.setEditText(mWHOServiceTypes.getOther());
                            }
                        }
                    }
                } else {
                    rbCollectYes.setChecked(true);
                }
            }

            // Each subsequent record is keyed by its type, "0" to "15". A record whose choose is
            // not "1" leaves its whole row alone, including its note and selects. A null type
            // throws NullPointerException in the String switch. Types outside this range are
            // skipped.
            if (!CheckUtil.isEmpty(mWHOServiceTypes.getSubsequents())) {
                for (ChronicSubsequents subsequents : mWHOServiceTypes.getSubsequents()) {
                    switch (subsequents.getType()) {
                        // Row 0 has only a check box and no note or select.
                        case "0":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService00.setChecked(true);
                            }
                            break;
                        case "1":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService01.setChecked(true);
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService01.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "2":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService02.setChecked(true);

                                // For the four-option selects, chooseA "0" to "3" maps to states 1
                                // to 4. For example, "2" gives setWhichCheck(3). A value that is
                                // not an integer gives state 5. An integer outside 0 to 3 leaves
                                // the select unchanged.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService02.setWhichCheck(5);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService02.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "3":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService03.setChecked(true);
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService03.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "4":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService04.setChecked(true);

                                // For the two-option selects, "0" maps to state 1 and "1" to state
                                // 2. A value that is not an integer gives state 3. Any other
                                // integer leaves the select as it was, because these selects get
                                // no preset state before the loop. Rows 5 to 8 follow the same
                                // mapping.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService04_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService04_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService04_1.setWhichCheck(3);
                                }
                                // chooseB drives the second select of the row on the same scale as
                                // chooseA.
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService04_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService04_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService04_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService04.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "5":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService05.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService05_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService05_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService05_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService05_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService05_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService05_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService05.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "6":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService06.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService06_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService06_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService06_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService06_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService06_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService06_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService06.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "7":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService07.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService07_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService07_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService07_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService07_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService07_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService07_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService07.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "8":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService08.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService08_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService08_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService08_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService08_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService08_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService08_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService08.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "9":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService09.setChecked(true);

                                // Rows 9 to 11 have a single two-option select read from chooseA
                                // only.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService09.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService09.setWhichCheck(2);
                                    }
                                } else {
                                    whoService09.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService09.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "10":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService10.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService10.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService10.setWhichCheck(2);
                                    }
                                } else {
                                    whoService10.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService10.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "11":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService11.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService11.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService11.setWhichCheck(2);
                                    }
                                } else {
                                    whoService11.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService11.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "12":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService12.setChecked(true);

                                // Row 12 has two four-option selects, chooseA for the first and
                                // chooseB for the second, each on the 1 to 5 scale used by row 2.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService12_1.setWhichCheck(5);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService12_2.setWhichCheck(5);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService12.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "13":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService13.setChecked(true);

                                // Row 13 uses the same four-option mapping as row 2, read from
                                // chooseA only.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService13.setWhichCheck(5);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService13.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "14":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService14.setChecked(true);
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService14.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        // Row 15 has no check box, so its note is loaded without testing choose.
                        case "15":
                            if (!StringUtil.isEmpty(subsequents.getNote())) {
                                welService15.setEditText(subsequents.getNote());
                            }
                            break;
                    }
                }
            }
        }
    }

}
