/*
 * Shows one message's HTML content and, depending on its type code, lets the user answer a
 * family-circle ("6") or club ("22") invitation, call a contact, or open the health-journal entry
 * the message points to. onCreate fills the views from the "message" intent extra, then
 * showBottomUI decides whether the accept/reject bar is shown and whether it starts greyed. Taps
 * go through onClick to dearAgreeButton or dearRejectButton, for some types only after
 * loadInfoAndIntent has refreshed the family list into FamilyDataService. searchFamily then loads
 * the matching member into familyMemberData, and the journal fetchers hand that member to the
 * editor screens. Progress dialogs and connection errors are routed through mHandler, so every
 * task shows and closes them the same way.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommonBasePost;
import com.evmelin.Telecarecloud.okhttp.model.GetFamilyDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.okhttp.model.MessageThreeList;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBFActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalECGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalUAActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BFJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BPJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.UAJournalData;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.PermissionUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

/**
 * Implements View.OnClickListener so both bar buttons share the single onClick dispatcher, which
 * chooses its action from the type code in message.
 */
public class MessageContentThreeActivity extends BaseActivity implements View.OnClickListener {
    private Button btnReject;
    private Button btnAgree;
    private LinearLayout llBotton;

    private TextView tvContext;
    /**
     * Result codes for mHandler: each of the 1 to 5 cases shows a toast and then finishes the
     * screen, and the failure cases take the toast text from msg.obj, so anyone sending them must
     * attach a non-null object.
     */
    private static final int APPLY_USER_PRIVACY_SUCCESS = 1;
    private static final int APPLY_USER_PRIVACY_Fail = 2;
    private static final int JOIN_SOCIETY_SUCCESS = 3;
    private static final int JOIN_SOCIETY_Fail = 4;
    private static final int JOIN_FAMILY_Fail = 5;

    /**
     * Dialog control codes for mHandler: 101 and 102 show and dismiss mProgressDialog, while 103
     * only toasts the connection error and leaves the screen open.
     */
    private static final int SHOW_PROGRESS_DIALOG = 101;
    private static final int DISMISS_PROGRESS_DIALOG = 102;
    private static final int CONNECTION_ERROR = 103;

    /**
     * The message handed in by the launching intent; showBottomUI, the click handlers and every
     * network task read it, so it must be set before onCreate reaches showBottomUI.
     */
    private MessageThreeList message;
    /**
     * Member found by searchFamily for the message's abnormal uid; the BP, BG, BF and UA fetchers
     * pass it on as the "people" extra, which is why dearRejectButton runs searchFamily before any
     * fetch.
     */
    private FamilyMemberData familyMemberData;
    private boolean isFamilyMemberExsit = false;
    /**
     * Server response from the latest loadInfoAndIntent call, also written into FamilyDataService
     * so that searchFamily can find members in the local store.
     */
    private GetFamilyDataReturn getFamilyDataReturn;
    /**
     * Each journal field is filled by its fetcher in onRun and checked in onUiRun: null means no
     * response, otherwise isSuccessful decides between opening the editor and showing the
     * deleted-entry toast.
     */
    ECGJournalData ecgJournalData;
    BPJournalData bpJournalData;
    BGJournalData bgJournalData;
    BFJournalData bfJournalData;
    UAJournalData uaJournalData;
    private String sortType;
    /**
     * Tags passed to loadInfoAndIntent so its onUiRun knows which button handler to run next; any
     * other value, such as the -1 from the no-argument overload, runs neither.
     */
    private static final int CLICK_AGREE_BUTTOM = 0x201;
    private static final int CLICK_REJECT_BUTTOM = 0x201;
    /**
     * Created with the no-argument constructor, so the handler binds to the looper of the thread
     * that builds the activity; messages are handled in send order, so a DISMISS sent after a SHOW
     * is handled after it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APPLY_USER_PRIVACY_SUCCESS:
                    Utils.showToast(MessageContentThreeActivity.this, getString(R.string.messsge_apply_success));
                    finish();
                    break;

                case APPLY_USER_PRIVACY_Fail:
                case JOIN_FAMILY_Fail:
                    Utils.showToast(MessageContentThreeActivity.this, msg.obj.toString());
                    finish();
                    break;

                case JOIN_SOCIETY_SUCCESS:
                    Utils.showToast(MessageContentThreeActivity.this, getString(R.string.messsge_apply_add));
                    finish();
                    break;

                case JOIN_SOCIETY_Fail:
                    Utils.showToast(MessageContentThreeActivity.this, msg.obj.toString());
                    finish();
                    break;

                case CONNECTION_ERROR:
                    Utils.showToast(MessageContentThreeActivity.this, getString(R.string.connection_error));
                    break;

                case SHOW_PROGRESS_DIALOG:
                    // Skips creating a dialog once the activity is finishing, since showing a
                    // window on a finishing activity can fail.
                    if (MessageContentThreeActivity.this.isFinishing()){
                        break;
                    }
                    try {
                        // Any earlier dialog is dismissed and dropped first, so overlapping SHOW
                        // requests leave only one dialog on screen.
                        if(mProgressDialog != null){
                            if (mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }

                        // msg.obj is cast to String as the dialog text; every SHOW in this class
                        // is sent with sendEmptyMessage, so it arrives as null.
                        mProgressDialog = Utils.getProgressDialog(MessageContentThreeActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                case DISMISS_PROGRESS_DIALOG:

                    try {
                        // Only dismisses: the reference is kept, and the next SHOW dismisses it if
                        // needed and replaces it.
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Progress dialog owned by mHandler; only its SHOW and DISMISS cases create or close it.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_content_activity);
        setTitle(getResources().getString(R.string.message_details));
        initView();

        // showBottomUI needs both the views and message that initView sets, so it must follow that
        // call.
        showBottomUI(message.getType());

    }

    private void initView() {

        // Callers must supply a serialized MessageThreeList under "message", because getContent is
        // called on it below with no null check.
        if (getIntent() != null) {
            if ((MessageThreeList) getIntent().getSerializableExtra("message") != null) {
                message = (MessageThreeList) getIntent().getSerializableExtra("message");
            }
        }
        tvContext = (TextView) findViewById(R.id.more_msg_info_context);
        llBotton = (LinearLayout) findViewById(R.id.llBotton);
        btnReject = (Button) findViewById(R.id.btnReject);
        btnAgree = (Button) findViewById(R.id.btnAgree);


        // Html.fromHtml renders the markup in the content, such as bold text or line breaks,
        // instead of showing the raw tags.
        tvContext.setText(Html.fromHtml(message.getContent()));
        btnReject.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
    }

    /**
     * Only "6" and "22" leave the bar visible. For "15" the bar is made visible, the agree button
     * is hidden and reject is relabelled, but the last call hides the bar again, so GONE wins.
     * Every other code, including 0 to 5, hides the bar.
     */
    private void showBottomUI(String messageType) {
        if ("15".equals(messageType)) {
            llBotton.setVisibility(View.VISIBLE);
            btnAgree.setVisibility(View.GONE);
            btnReject.setText(getResources().getString(R.string.message_click_detail));
            llBotton.setVisibility(View.GONE);
        } else if ("6".equals(messageType)) {
            llBotton.setVisibility(View.VISIBLE);
            // When familyHandle is "1", both buttons start greyed and unclickable, which is the
            // same state a successful Familycircleinvitationprocessing call leaves them in.
            if ("1".equals(message.getFamilyHandle())) {
                setButtonGray(btnReject);
                setButtonGray(btnAgree);
            }
        } else if ("22".equals(messageType)) {
            llBotton.setVisibility(View.VISIBLE);
            // Same rule for club invitations: a clubHandle of "1" starts both buttons greyed,
            // which is the state a successful clubInvite call leaves them in.
            if ("1".equals(message.getClubHandle())) {
                setButtonGray(btnReject);
                setButtonGray(btnAgree);
            }
        } else {
            llBotton.setVisibility(View.GONE);
        }
    }

    /**
     * on view Click
     */
    @Override
    public void onClick(View v) {
        // For types 1 to 5 and 15, either button first refreshes the family list through
        // loadInfoAndIntent and acts only once that finishes; any other type, such as 0, 6 or 22,
        // goes straight to the handlers.
        switch (v.getId()) {
            case R.id.btnAgree:
                String agreeType = message.getType();
                if ("1".equals(agreeType) || "2".equals(agreeType) || "3".equals(agreeType) || "4".equals(agreeType) || "5".equals(agreeType) || "15".equals(agreeType)) {
                    loadInfoAndIntent(CLICK_AGREE_BUTTOM);
                } else {
                    dearAgreeButton(message.getType());
                }
                break;
            case R.id.btnReject:
                String rejectType = message.getType();
                if ("1".equals(rejectType) || "2".equals(rejectType) || "3".equals(rejectType) || "4".equals(rejectType) || "5".equals(rejectType) || "15".equals(rejectType)) {
                    loadInfoAndIntent(CLICK_REJECT_BUTTOM);
                } else {
                    dearRejectButton(message.getType());
                }

                break;


            default:
                break;
        }
    }


    /**
     * Reject path, which also acts for messages that are not invitations. Type 0 offers to call
     * the message's telephone, 1 to 5 open the journal entry of the matching kind, and 6 and 22
     * send a decline ("1"). Types 0 to 5 and 15 first need searchFamily to find the abnormal uid
     * locally; 15 passes that check but matches no fetcher, so nothing more happens.
     */
    private void dearRejectButton(String messageType) {
        if ("0".equals(messageType)) {
            if (searchFamily()) {
                callPhone(message.getTelephone());
            }
        } else if ("1".equals(messageType) || "2".equals(messageType) || "3".equals(messageType) || "4".equals(messageType) || "5".equals(messageType) || "15".equals(messageType)) {
            if (searchFamily()) {
                if ("1".equals(messageType)) {
                    getBPJournalData();
                } else if ("2".equals(messageType)) {
                    getBGJournalData();
                } else if ("3".equals(messageType)) {
                    getBFJournalData();
                } else if ("4".equals(messageType)) {
                    getUAJournalData();
                } else if ("5".equals(messageType)) {
                    getECGJournalData();
                }
            }
        } else if ("6".equals(messageType)) {
            Familycircleinvitationprocessing("1");
        } else if ("22".equals(messageType)) {
            clubInvite("1");
        }
    }

    /**
     * Accept path: for 0 to 5 and 15 it only starts a family-list refresh through the -1 overload,
     * with no follow-up handler; 6 and 22 send an accept ("0") to the matching invitation
     * endpoint.
     */
    private void dearAgreeButton(String messageType) {
        if ("0".equals(messageType) || "1".equals(messageType) || "2".equals(messageType) || "3".equals(messageType) || "4".equals(messageType) || "5".equals(messageType) || "15".equals(messageType)) {
            loadInfoAndIntent();
        }
        // This is a separate if rather than an else-if, but the two sets of codes do not overlap,
        // so at most one request is sent.
        if ("6".equals(messageType)) {
            Familycircleinvitationprocessing("0");
        } else if ("22".equals(messageType)) {
            clubInvite("0");
        }
    }

    /**
     * Sends the user's answer to a family-circle invitation, "0" to accept and "1" to decline. The
     * request carries the logged-in uid, the inviting uidFamily and familyId, and messageId from
     * message, with pathway fixed at "1".
     */
    private void Familycircleinvitationprocessing(final String type) {
        new UiTask() {
            private BaseReturn mReturn;

            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("uidFamily", message.getUidFamily());
                basePost.putParam("familyId", message.getFamilyId());
                basePost.putParam("type", type);
                basePost.putParam("pathway", "1");
                basePost.putParam("messageId", message.getMessageId());
                mReturn = HttpUtils.hcFamilycircleinvitationprocessing(basePost);
            }

            @Override
            public void onUiRun() {
                // A null return is treated as a network failure; the buttons stay active, so the
                // user can tap again.
                if (mReturn == null) {
                    Utils.showToast(MessageContentThreeActivity.this, R.string.error_code_message_network_exception);
                    return;
                }
                if (mReturn.isSuccessful()) {
                    // Only acceptance gets a confirmation toast, with the family title put into
                    // the message_numb_add format string; both answers then grey the buttons so
                    // the invitation cannot be answered twice.
                    if (type.equals("0")) {
                        Utils.showToast(MessageContentThreeActivity.this, String.format(MessageContentThreeActivity.this.getResources().getString(R.string.message_numb_add), message.getFamilyTitle()));
                    }
                    setButtonGray(btnReject);
                    setButtonGray(btnAgree);
                } else {
                    // Any other failure maps the server's code to text through ErrorMessageUtils,
                    // and the buttons stay clickable.
                    String errorMessage = ErrorMessageUtils.getErrorMessage(MessageContentThreeActivity.this, mReturn.getCode());
                    Utils.showToast(MessageContentThreeActivity.this, errorMessage);
                }
            }
        }.execute();
    }

    /**
     * Same answer flow as Familycircleinvitationprocessing, for a club invitation ("0" accept, "1"
     * decline), but the request needs only uid, type and messageId, and success shows no toast.
     */
    private void clubInvite(final String type) {
        new UiTask() {
            private BaseReturn mReturn;

            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("type", type);
                basePost.putParam("messageId", message.getMessageId());
                mReturn = HttpUtils.hcCommunityinvited(basePost);
            }

            @Override
            public void onUiRun() {
                if (mReturn == null) {
                    Utils.showToast(MessageContentThreeActivity.this, R.string.error_code_message_network_exception);
                    return;
                }
                if (mReturn.isSuccessful()) {
                    setButtonGray(btnReject);
                    setButtonGray(btnAgree);
                } else {
                    String errorMessage = ErrorMessageUtils.getErrorMessage(MessageContentThreeActivity.this, mReturn.getCode());
                    Utils.showToast(MessageContentThreeActivity.this, errorMessage);
                }
            }
        }.execute();
    }

    /**
     * Only forwards to the superclass; this screen starts its editors with startActivity, so they
     * return no result here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Greys the text and background and clears clickable, which stops further taps reaching
     * onClick; nothing in this class sets it back, so the state lasts as long as the screen.
     */
    private void setButtonGray(TextView TV) {
        TV.setTextColor(Color.parseColor("#959595"));
        TV.setBackgroundResource(R.drawable.button_gray_round);
        TV.setClickable(false);
    }

    /**
     * 打电话
     */
    private void callPhone(final String phone) {
        // An empty or missing number shows no dialog at all, and the cancel choice does nothing.
        if (!StringUtil.isEmpty(phone)) {
            DialogUtils.showPhoneChoiceDialog(MessageContentThreeActivity.this, "", phone, getString(R.string.messsge_call),
                    getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            // If the call-phone permission check fails, the confirm tap does
                            // nothing.
                            if (PermissionUtils.haveCallPhonePromission(MessageContentThreeActivity.this)) {
                                // ACTION_DIAL only opens the dialer with the number filled in; it
                                // does not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                // FLAG_ACTIVITY_NEW_TASK launches the dialer in a task of its own.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });
        }

    }

    /**
     * Refresh-only variant: -1 matches neither click constant, so onUiRun just dismisses the
     * dialog.
     */
    private void loadInfoAndIntent() {
        loadInfoAndIntent(-1);
    }

    /**
     * Shows the progress dialog, downloads the logged-in user's family members and stores them
     * with FamilyDataService, then closes the dialog and runs the button handler chosen by
     * messageType. The refresh has to finish first because searchFamily only queries the local
     * store.
     */
    private void loadInfoAndIntent(final int messageType) {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                getFamilyDataReturn = HttpUtils.hcMGetinformationfamilymembers(new CommonBasePost());
                FamilyDataService.insertData(getFamilyDataReturn);
            }

            @Override
            public void onUiRun() {
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                // The reject constant is tested before the agree constant.
                if (messageType == CLICK_REJECT_BUTTOM) {
                    dearRejectButton(message.getType());
                } else if (messageType == CLICK_AGREE_BUTTOM) {
                    dearAgreeButton(message.getType());
                }
            }
        }.execute();
    }

    /**
     * Looks up the message's abnormal uid in the local family store twice: once to test it and
     * once to keep the result in familyMemberData. On a miss it shows the messsge_family_group
     * toast and returns false, which stops the caller's phone call or journal fetch.
     */
    private boolean searchFamily() {
        if (FamilyDataService.queryWithUid(message.getAbnormaluid()) != null) {
            familyMemberData = FamilyDataService.queryWithUid(message.getAbnormaluid());
            return true;
        } else {
            Utils.showToast(MessageContentThreeActivity.this, getString(R.string.messsge_family_group));
            return false;
        }
    }

    /**
     * Fetches the entry named by the message's abnormal uid and diaryId through
     * hcMGetpressurelogdetail and opens EditJournalBPActivity with that entry, its id and
     * familyMemberData. A null reply gives the connection toast and an unsuccessful one gives
     * messsge_has_deleted. The dialog is dismissed on every one of these paths.
     */
    private void getBPJournalData() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                post.setUid(message.getAbnormaluid());
                post.setDiaryId(message.getDiaryId());
                bpJournalData = HttpUtils.hcMGetpressurelogdetail(post);
            }

            @Override
            public void onUiRun() {
                if (bpJournalData == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } else if (bpJournalData.isSuccessful()) {
                    Intent mIntent = new Intent(MessageContentThreeActivity.this, EditJournalBPActivity.class);
                    mIntent.putExtra("journalid", message.getDiaryId());
                    mIntent.putExtra("data", bpJournalData);
                    mIntent.putExtra("people", familyMemberData);
                    startActivity(mIntent);
                } else {
                    Utils.showToast(MessageContentThreeActivity.this, MessageContentThreeActivity.this.getString(R.string.messsge_has_deleted));
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Same flow as getBPJournalData, using hcMGetsugarlogdetail and EditJournalBGActivity.
     */
    private void getBGJournalData() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                post.setUid(message.getAbnormaluid());
                post.setDiaryId(message.getDiaryId());
                bgJournalData = HttpUtils.hcMGetsugarlogdetail(post);
            }

            @Override
            public void onUiRun() {
                if (bgJournalData == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } else if (bgJournalData.isSuccessful()) {
                    Intent mIntent = new Intent(MessageContentThreeActivity.this, EditJournalBGActivity.class);
                    mIntent.putExtra("journalid", message.getDiaryId());
                    mIntent.putExtra("data", bgJournalData);
                    mIntent.putExtra("people", familyMemberData);
                    startActivity(mIntent);
                } else {
                    Utils.showToast(MessageContentThreeActivity.this, MessageContentThreeActivity.this.getString(R.string.messsge_has_deleted));
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Same flow as getBPJournalData, using hcMGetecholesterollogdetail and EditJournalBFActivity.
     */
    private void getBFJournalData() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                post.setUid(message.getAbnormaluid());
                post.setDiaryId(message.getDiaryId());
                bfJournalData = HttpUtils.hcMGetecholesterollogdetail(post);
            }

            @Override
            public void onUiRun() {
                if (bfJournalData == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } else if (bfJournalData.isSuccessful()) {

                    Intent mIntent = new Intent(MessageContentThreeActivity.this, EditJournalBFActivity.class);
                    mIntent.putExtra("journalid", message.getDiaryId());
                    mIntent.putExtra("data", bfJournalData);
                    mIntent.putExtra("people", familyMemberData);
                    startActivity(mIntent);
                } else {
                    Utils.showToast(MessageContentThreeActivity.this, MessageContentThreeActivity.this.getString(R.string.messsge_has_deleted));
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Same flow as getBPJournalData, using hcMGeturicacidlogdetail and EditJournalUAActivity.
     */
    private void getUAJournalData() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                post.setUid(message.getAbnormaluid());
                post.setDiaryId(message.getDiaryId());
                uaJournalData = HttpUtils.hcMGeturicacidlogdetail(post);
            }

            @Override
            public void onUiRun() {
                if (uaJournalData == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } else if (uaJournalData.isSuccessful()) {

                    Intent mIntent = new Intent(MessageContentThreeActivity.this, EditJournalUAActivity.class);
                    mIntent.putExtra("journalid", message.getDiaryId());
                    mIntent.putExtra("data", uaJournalData);
                    mIntent.putExtra("people", familyMemberData);
                    startActivity(mIntent);
                } else {
                    Utils.showToast(MessageContentThreeActivity.this, MessageContentThreeActivity.this.getString(R.string.messsge_has_deleted));
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Same request as the other fetchers, but the fetched object only serves as a success check.
     * The editor gets the uid, the diaryId, a diary type of 2 and dataForm "0" instead of the
     * data, and no "people" extra.
     */
    private void getECGJournalData() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                post.setUid(message.getAbnormaluid());
                post.setDiaryId(message.getDiaryId());
                ecgJournalData = HttpUtils.hcMGetecghealthdetailMessage(post);

            }

            @Override
            public void onUiRun() {
                if (ecgJournalData == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } else if (ecgJournalData.isSuccessful()) {

                    Intent mIntent = new Intent(MessageContentThreeActivity.this, EditJournalECGActivity.class);
                    // curSelectMode is a static field of the editor class, set before
                    // startActivity so it already holds 1 when the editor is created.
                    EditJournalECGActivity.curSelectMode = 1;
                    mIntent.putExtra("curEcgUid", message.getAbnormaluid());
                    mIntent.putExtra("mECGDiaryType", 2);
                    mIntent.putExtra("diaryId", message.getDiaryId());
                    mIntent.putExtra("dataForm", "0");
                    startActivity(mIntent);
                } else {
                    Utils.showToast(MessageContentThreeActivity.this, MessageContentThreeActivity.this.getString(R.string.messsge_has_deleted));
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }
}
