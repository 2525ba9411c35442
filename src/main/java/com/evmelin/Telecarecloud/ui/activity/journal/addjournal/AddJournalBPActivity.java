/*
 * Parses the reading in onCreate, where a missing or unparsable JSON becomes an empty
 * DeviceJournalData, then fills the labels in initView and waits for Save or Remeasure. Save
 * disables itself and runs the upload on a SingleTask. The task posts UPLOAD_SUCCESS or
 * UPLOAD_FAIL to a main-looper Handler, which either finishes with "data" 1 or re-enables Save.
 * Remeasure finishes at once with "data" 2. The measured person is the "people" member, or the
 * logged-in user when that extra is absent.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

/**
 * Shows a blood pressure reading taken with the meter ("devicedata", DeviceJournalData JSON) for
 * the person measured ("people") and keeps it in that person's journal on the server. The result
 * tells the measuring screen what next: "data" 1 back to the home page, 2 measure again.
 */
public class AddJournalBPActivity extends BaseActivity implements View.OnClickListener {

    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_FAIL = 2;

    private DeviceJournalData mDeviceJournalData;
    private FamilyMemberData mFamilyMemberData;
    private TextView tvSave;

    /**
     * The Handler is bound to the main looper, so results posted from the upload thread update
     * views and finish on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    Utils.showToast(AddJournalBPActivity.this, getString(R.string.journal_bp_saved));
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case UPLOAD_FAIL:
                    // Save was disabled when the upload started, so it is enabled again here to
                    // allow a retry.
                    tvSave.setEnabled(true);
                    Utils.showToast(AddJournalBPActivity.this, getString(R.string.journal_bp_save_fail));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_journal_bp);
        Intent intent = getIntent();
        String json = intent.getStringExtra("devicedata");
        if (!StringUtil.isEmpty(json)) {
            mDeviceJournalData = JsonUtil.parseJson(json, DeviceJournalData.class);
        }
        // With an empty data object the views and the upload can read its fields without null
        // checks, and each empty value is shown as "--".
        if (mDeviceJournalData == null) {
            mDeviceJournalData = new DeviceJournalData();
        }
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        initView();
    }

    private void initView() {
        setTitle(R.string.journal_bp_title);
        ((TextView) findViewById(R.id.tv_high_presure)).setText(show(mDeviceJournalData.highPresure));
        ((TextView) findViewById(R.id.tv_low_presure)).setText(show(mDeviceJournalData.lowPresure));
        ((TextView) findViewById(R.id.tv_heart_rate)).setText(show(mDeviceJournalData.heartRate));
        String time = "--";
        if (!StringUtil.isEmpty(mDeviceJournalData.mesurePresureTime)) {
            // The measuring time is parsed as milliseconds. Text that is not a number is shown as
            // it stands.
            try {
                time = Utils.getDateFormat17(Long.parseLong(mDeviceJournalData.mesurePresureTime));
            } catch (NumberFormatException e) {
                time = mDeviceJournalData.mesurePresureTime;
            }
        }
        ((TextView) findViewById(R.id.tv_measure_time)).setText(time);
        // Without a "people" member, the logged-in user's name is shown, matching the uid used by
        // the upload.
        String name = mFamilyMemberData != null ? mFamilyMemberData.realname : User.getInstance().getRealname();
        ((TextView) findViewById(R.id.tv_measure_people)).setText(show(name));
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        findViewById(R.id.tv_remeasure).setOnClickListener(this);
    }

    private static String show(String value) {
        return StringUtil.isEmpty(value) ? "--" : value;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_save) {
            // Save is disabled before the upload starts, so another tap cannot start a second
            // upload while one runs. It is enabled again only on failure.
            tvSave.setEnabled(false);
            uploadJournal();
        } else if (id == R.id.tv_remeasure) {
            Intent intent = new Intent();
            intent.putExtra("data", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void uploadJournal() {
        new SingleTask() {
            @Override
            public void onRun() {
                BPJournalPost post = new BPJournalPost();
                // The entry goes to the member's uid, or to the logged-in uid when no member was
                // passed, while activeuid below is always the logged-in user.
                String uid = mFamilyMemberData != null ? mFamilyMemberData.uid : User.getInstance().getUid();
                post.setUid(uid);
                post.setHighPresure(mDeviceJournalData.highPresure);
                post.setLowPresure(mDeviceJournalData.lowPresure);
                post.setHeartRate(mDeviceJournalData.heartRate);
                post.setRecordTime(mDeviceJournalData.mesurePresureTime);
                post.setMacAddress(mDeviceJournalData.bloodPressureMacAddress);
                post.setPressurestate(mDeviceJournalData.pressurestate);
                post.setPresurespecialcase(mDeviceJournalData.presurespecialcase);
                post.setPressureUnit(User.getInstance().getPressureUnit() + "");
                try {
                    // Double.valueOf throws on a null or non-numeric pressure. If the high value
                    // fails, the low value is not set either, because both share one try.
                    post.setKpahighPresure(Utils.preasureUnitExchange(0, Double.valueOf(mDeviceJournalData.highPresure)) + "");
                    post.setKpalowPresure(Utils.preasureUnitExchange(0, Double.valueOf(mDeviceJournalData.lowPresure)) + "");
                } catch (Exception e) {
                    // A reading without numbers is sent without the kPa values.
                }
                post.setDevicefrom("1");
                post.putParam("activeuid", User.getInstance().getUid());
                UploadJournalReturn ujr = HttpUtils.hcMUploadbloodpressurehealthlog(post);
                // Only a non-null result whose status is exactly "true" counts as success.
                // Anything else, including a null return, takes the failure path.
                if (ujr != null && "true".equals(ujr.getStatus())) {
                    mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(UPLOAD_FAIL);
                }
            }
        }.execute();
    }
}
