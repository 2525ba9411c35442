/*
 * Builds the screen in a fixed order in onCreate: read the extra, fill the staff area rows from
 * the kept settings, queue the reading and start an upload, then size the offline bar. The
 * activity and its adapter share three things: mReading, mStaffUserInfo and the row beans. A
 * choice made in a dialog sets one of their fields, and notifyDataSetChanged then redraws the rows
 * from it. Row taps come back through the adapter's listener methods, which open the add, journal,
 * ECG scan or transfer screens. A Change pick returns through onActivityResult and points every
 * row at the new person.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.adapter.MedicalStaffAreaAdapter;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.dbService.LastClubCacheService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21DataTransmitActivity;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21ScanMeasureActivity;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.model.MedicalStaffUserInfo;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleOffLineData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.model.AddModularData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.model.AddModularDataItem;
import com.evmelin.Telecarecloud.ui.activity.jump.BTAddBFJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.jump.BTAddBGJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.jump.BTAddBPJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.jump.BTAddUAJournalActivity;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Takes the readings another app hands over (the "jumpData" extra: the reading in modularInfo,
 * the person in userRegisterInfo when they have no account here) and uploads them to the
 * person's journal. Each reading waits in the offline queue (QJBUDUtils) until the server has it;
 * the offline bar shows while readings wait, and a tap on it tries again. The medical staff area
 * lists the kept device settings with the reading handed over and what the other app sends on
 * (sendToSmartNetDatas); a row's sync opens the add screen of its reading, and "change" lets the
 * staff pick another person (MedicalSwitchUserActivity) in the last club kept (LastClubCache, kept
 * by the main screen from the function list).
 */
public class QuanJiaBaoUploadDataActivity extends BaseActivity implements View.OnClickListener,
        MedicalStaffAreaAdapter.OnItemClickListener {

    /** The uid the readings of people without an account here are kept under. */
    public static final String UNREGISTERED_UID = "99999999";
    private static final String CHECK_JOURNAL_SCREEN = "com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity";
    private static final String SWITCH_USER_SCREEN = "com.evmelin.Telecarecloud.ui.activity.user.MedicalSwitchUserActivity";
    /**
     * Request code of the switch-user screen; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int CHANGE_USER = 1;

    @BindView(R.id.llOfflineUI)
    LinearLayout llOfflineUI;
    @BindView(R.id.ib_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCheckJournal)
    TextView tvCheckJournal;
    @BindView(R.id.llRoot)
    View llRoot;
    @BindView(R.id.rl_private_message)
    RelativeLayout privateMessage;
    @BindView(R.id.tv_private_message_num)
    TextView privateMessageNum;
    @BindView(R.id.recycler_view_medical_staff)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private JumpData mJumpData;
    private LastClubCache mClub;
    private List<DataTypeSettingReturn.DataListBean> mStaffAreaList;
    private MedicalStaffUserInfo mStaffUserInfo = new MedicalStaffUserInfo();
    private MedicalStaffAreaAdapter mStaffAreaAdapter;
    private DeviceJournalData mReading;
    private FamilyMemberData mPicked;

    /**
     * Each "OfflineUI_beitou" broadcast re-counts the offline queue, so the bar appears or hides
     * as readings are queued or sent. The refresh is posted to the UI thread because it changes a
     * view.
     */
    private final BroadcastReceiver offlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOfflineUI();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanjiabao_upload_data);
        unbinder = ButterKnife.bind(this);
        // Null when the extra is absent; every reader of mJumpData checks for that.
        mJumpData = (JumpData) getIntent().getSerializableExtra("jumpData");
        initView();
        // Registered here and unregistered in onDestroy, so broadcasts reach the screen only while
        // it exists.
        registerReceiver(offlineReceiver, new IntentFilter("OfflineUI_beitou"));
        // Non-null only when the other app sent userRegisterInfo, that is, for a person without an
        // account here.
        JumpUserRegisterInfo person = getPerson();
        tvName.setText(personName(person));
        // Must run before keepHandedOverReading, which empties modularInfo; handedOverReading
        // inside this call still needs to read it.
        initStaffArea(person);
        // An upload is started only when a reading was actually queued; the bar below reflects the
        // queue as it stands right now.
        if (keepHandedOverReading(person)) {
            QJBUDUtils.uploadModuleOfflineData();
        }
        showOfflineUI();
    }

    private void initView() {
        tvTitle.setText(R.string.quanjiabao_upload_title);
        ivBack.setOnClickListener(this);
        llOfflineUI.setOnClickListener(this);
        tvCheckJournal.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        privateMessage.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initStaffArea(JumpUserRegisterInfo person) {
        mClub = LastClubCacheService.queryWithUid(User.getInstance().getUid());
        // An empty cache stands in when nothing is kept, so every row and the Change extra get a
        // club object.
        if (mClub == null) {
            mClub = new LastClubCache();
        }
        SendSmartNetData sendSmartNetData = mJumpData == null || StringUtil.isEmpty(mJumpData.sendToSmartNetDatas)
                ? new SendSmartNetData() : JsonUtil.parseJson(mJumpData.sendToSmartNetDatas, SendSmartNetData.class);
        mStaffAreaList = ModularizationUtils.getModularizationDeviceCodeList();
        // The rows read the person measured until another is picked with Change.
        UploadOnlineModel measured = new UploadOnlineModel();
        // Picks the uid by the same rule as keepHandedOverReading. An unregistered person gets
        // UNREGISTERED_UID. A jump with mIsJump "1" and a uid gets JumpData.uid. Anyone else gets
        // the logged-in user's uid.
        measured.setUid(person != null ? UNREGISTERED_UID
                : "1".equals(JumpData.mIsJump) && !StringUtil.isEmpty(JumpData.uid) ? JumpData.uid : User.getInstance().getUid());
        measured.setRealname(personName(person));
        measured.setGender(person != null ? person.gender : User.getInstance().getGender());
        measured.setBirthday(person != null ? person.birthday : User.getInstance().getBirthday());
        // All rows share this one measured object until a pick replaces it.
        for (DataTypeSettingReturn.DataListBean bean : mStaffAreaList) {
            bean.setCurrentClub(mClub);
            bean.setOnlineModel(measured);
        }
        // Built after mStaffAreaList is filled, because the typeId lookup in handedOverReading
        // walks that list.
        mReading = handedOverReading();
        mStaffAreaAdapter = new MedicalStaffAreaAdapter(this, mStaffAreaList, sendSmartNetData);
        mStaffAreaAdapter.setDeviceJournalData(mReading);
        mStaffAreaAdapter.setMedicalStaffUserInfo(mStaffUserInfo);
        mStaffAreaAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mStaffAreaAdapter);
    }

    /**
     * The reading handed over (modularInfo, the journal's upload form: typeId and items with
     * item_id, itemCode and itemValue) as the staff area's rows show it.
     */
    private DeviceJournalData handedOverReading() {
        // An empty reading comes back rather than null, so the adapter and the timeslot choice
        // always have an object to use.
        DeviceJournalData reading = new DeviceJournalData();
        AddModularData data = mJumpData == null || StringUtil.isEmpty(mJumpData.modularInfo)
                ? null : JsonUtil.parseJson(mJumpData.modularInfo, AddModularData.class);
        if (data == null || data.itemList == null) {
            return reading;
        }
        String deviceCode = "";
        // If several rows share the typeId, the last one's device code wins.
        for (DataTypeSettingReturn.DataListBean bean : mStaffAreaList) {
            if (data.typeId != null && data.typeId.equals(bean.getTypeId())) {
                deviceCode = bean.getDeviceCode();
            }
        }
        // Systolic, diastolic and heart rate are matched by item code. Any other item becomes
        // glucose only when the typeId matched the "Blood Glucose" row. For example, an item
        // valued "5.6" under that row sets bloodGlucose to "5.6".
        for (AddModularDataItem item : data.itemList) {
            if ("Systolic".equals(item.itemCode)) {
                reading.highPresure = item.itemValue;
            } else if ("Diastolic".equals(item.itemCode)) {
                reading.lowPresure = item.itemValue;
            } else if ("Heart rate".equals(item.itemCode)) {
                reading.heartRate = item.itemValue;
            } else if ("Blood Glucose".equals(deviceCode)) {
                reading.bloodGlucose = item.itemValue;
            }
        }
        return reading;
    }

    private JumpUserRegisterInfo getPerson() {
        // A missing extra or an empty userRegisterInfo means the reading belongs to a registered
        // person.
        if (mJumpData == null || StringUtil.isEmpty(mJumpData.userRegisterInfo)) {
            return null;
        }
        return JsonUtil.parseJson(mJumpData.userRegisterInfo, JumpUserRegisterInfo.class);
    }

    /**
     * Uses the first name found: the unregistered person's realname, then JumpData.realName on a
     * jump, then the logged-in user's name.
     */
    private String personName(JumpUserRegisterInfo person) {
        if (person != null && !StringUtil.isEmpty(person.realname)) {
            return person.realname;
        }
        if ("1".equals(JumpData.mIsJump) && !StringUtil.isEmpty(JumpData.realName)) {
            return JumpData.realName;
        }
        return User.getInstance().getRealname();
    }

    /**
     * Puts the reading handed over in the offline queue; false when there is none.
     */
    private boolean keepHandedOverReading(JumpUserRegisterInfo person) {
        // When no reading was handed over, nothing is queued and onCreate starts no upload.
        if (mJumpData == null || StringUtil.isEmpty(mJumpData.modularInfo)) {
            return false;
        }
        hcModuleUploadhealthlogPost post = new hcModuleUploadhealthlogPost();
        // An unregistered person's whole registration travels with the reading, under the shared
        // UNREGISTERED_UID.
        if (person != null) {
            post.setUid(UNREGISTERED_UID);
            post.setRealname(person.realname);
            post.setBirthday(person.birthday);
            post.setGender(person.gender);
            post.setWorknumber(person.worknumber);
            post.setUnitid(person.unitid);
            post.setStationid(person.stationid);
            post.setNickname(person.nickname);
            post.setWay(person.way);
            post.setIdentity(person.identity);
            post.setSocietyId(person.societyId);
            post.setAppFrom(person.appFrom);
        } else {
            post.setUid("1".equals(JumpData.mIsJump) && !StringUtil.isEmpty(JumpData.uid) ? JumpData.uid : User.getInstance().getUid());
        }
        // The active uid is always the logged-in user, who does the uploading, whoever was
        // measured.
        post.setActiveuid(User.getInstance().getUid());
        // The handed-over JSON goes into the post unparsed.
        post.setDataList(mJumpData.modularInfo);
        // The record time is the moment of queueing, in milliseconds since the epoch, written as a
        // string.
        post.setRecordTime(String.valueOf(System.currentTimeMillis()));
        post.setDevicefrom("1");
        QJBUDUtils.saveModuleUploadHealthLogPost(post);
        // Handed over once: a new start of the screen does not queue it again.
        mJumpData.modularInfo = "";
        return true;
    }

    private void showOfflineUI() {
        // A Runnable posted by the receiver can run after onDestroy's unbind has set the views to
        // null.
        if (llOfflineUI == null) {
            return;
        }
        // Any queued reading at all, even a single one, shows the bar.
        boolean waiting = DaoHelper.getInstance().countAll(ModuleOffLineData.class) > 0;
        llOfflineUI.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.llOfflineUI) {
            // A tap on the bar retries the upload of everything in the queue.
            QJBUDUtils.uploadModuleOfflineData();
        } else if (id == R.id.tvCheckJournal) {
            startActivity(new Intent().setClassName(this, CHECK_JOURNAL_SCREEN));
        } else if (id == R.id.tvChange) {
            // The switch screen is handed the kept club; its pick comes back to onActivityResult
            // under CHANGE_USER.
            startActivityForResult(new Intent().setClassName(this, SWITCH_USER_SCREEN).putExtra("club", mClub), CHANGE_USER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and results with no "onlineModel" change nothing.
        UploadOnlineModel onlineModel = resultCode == RESULT_OK && requestCode == CHANGE_USER && data != null
                ? (UploadOnlineModel) data.getSerializableExtra("onlineModel") : null;
        if (onlineModel == null) {
            return;
        }
        // The nickname is shown when there is no realname.
        tvName.setText(StringUtil.isEmpty(onlineModel.getRealname()) ? onlineModel.getNickname() : onlineModel.getRealname());
        // mStaffUserInfo is the same object the adapter holds, so the rows see the new uid at the
        // next redraw.
        mStaffUserInfo.currentUid = onlineModel.getUid();
        // mPicked stays null until the first pick, so until then the add screens get no person in
        // "people".
        mPicked = new FamilyMemberData();
        mPicked.uid = onlineModel.getUid();
        // Taken from the label, so this holds the nickname when the realname was empty.
        mPicked.realname = tvName.getText().toString();
        // Replaces the shared measured model in every row with the picked person's model.
        for (DataTypeSettingReturn.DataListBean bean : mStaffAreaList) {
            bean.setOnlineModel(onlineModel);
        }
        mStaffAreaAdapter.notifyDataSetChanged();
    }

    /**
     * A row's sync: the add screen of its meter's reading, for the person picked or the user; the
     * ECG row's opens the recorder's scan.
     */
    @Override
    public void jumpToAddData(int position) {
        String deviceCode = mStaffAreaList.get(position).getDeviceCode();
        // Maps the row's device code to an add screen. For example, "Uric Acid" opens
        // BTAddUAJournalActivity; unknown codes map to null, and the tap then does nothing.
        Class<?> screen = "Blood Pressure".equals(deviceCode) ? BTAddBPJournalActivity.class
                : "Blood Glucose".equals(deviceCode) ? BTAddBGJournalActivity.class
                : "Total Cholesterol".equals(deviceCode) ? BTAddBFJournalActivity.class
                : "Uric Acid".equals(deviceCode) ? BTAddUAJournalActivity.class : null;
        // The ECG code "Q21" is tested first and opens the scan screen instead of an add screen.
        if ("Q21".equals(deviceCode)) {
            startActivity(new Intent(this, Q21ScanMeasureActivity.class));
        } else if (screen != null) {
            // The reading is sent as JSON, including any timeslot chosen in choiceSituation.
            startActivity(new Intent(this, screen).putExtra("devicedata", JsonUtil.object2Json(mReading))
                    .putExtra("people", mPicked));
        }
    }

    @Override
    public void jumpToReviewData(int position) {
        // The position is not used; every row opens the same journal screen.
        startActivity(new Intent().setClassName(this, CHECK_JOURNAL_SCREEN));
    }

    @Override
    public void choiceSituation(int position) {
        // The names array keeps the list's order, so the dialog's "which" indexes straight back
        // into situations.
        final List<DataTypeSettingReturn.DataListBean.SituationListBean> situations = mStaffAreaList.get(position).getSituationList();
        String[] names = new String[situations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = situations.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The timeslot is set on the shared mReading, so it applies to the add screen
                // opened from any row.
                mReading.timeslot = situations.get(which).getId();
                mStaffAreaAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    /** The switch of immediate measuring: 0 blood pressure, 1 ECG, 2 S68. */
    @Override
    public void measureModelSetting(int device) {
        // Any device value other than 0 or 1 toggles the S68 switch.
        if (device == 0) {
            mStaffUserInfo.bpSettingIsOpen = !mStaffUserInfo.bpSettingIsOpen;
        } else if (device == 1) {
            mStaffUserInfo.ecgSettingIsOpen = !mStaffUserInfo.ecgSettingIsOpen;
        } else {
            mStaffUserInfo.s68SettingIsOpen = !mStaffUserInfo.s68SettingIsOpen;
        }
        mStaffAreaAdapter.notifyDataSetChanged();
    }

    @Override
    public void choiceBedNum(int position, final List<String> dataList) {
        // The bed number is stored in the shared mStaffUserInfo, which every row displays.
        new AlertDialog.Builder(this).setItems(dataList.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mStaffUserInfo.bedNum = dataList.get(which);
                mStaffAreaAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    /** The ECG row's transfer: the recorder's transfer screen for the person measured. */
    @Override
    public void dataTransmission(int position) {
        DataTypeSettingReturn.DataListBean bean = mStaffAreaList.get(position);
        if ("Q21".equals(bean.getDeviceCode())) {
            // The uid comes from the row's model: the person measured, or the person picked
            // through Change.
            startActivity(new Intent(this, Q21DataTransmitActivity.class).putExtra("measureUid", bean.getOnlineModel().getUid()));
        }
    }

    // The continuous home measuring row: no setting of its is in the staff area.
    @Override
    public void choiceMeasureParam1(int position) {
    }

    @Override
    public void choiceMeasureParam2(int position) {
    }

    @Override
    public void choiceMeasureParam3(int position) {
    }

    @Override
    public void choiceMeasureParam4(int position) {
    }

    @Override
    public void choiceMeasureS68Param1(int position) {
    }

    @Override
    public void choiceMeasureS68Param2(int position) {
    }

    @Override
    public void choiceMeasureS68Param3(int position) {
    }

    @Override
    public void choiceMeasureS68Param4(int position) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the unbind, so no new broadcast arrives while the views are being
        // released.
        unregisterReceiver(offlineReceiver);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
