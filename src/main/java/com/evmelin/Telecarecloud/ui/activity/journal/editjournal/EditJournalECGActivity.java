/*
 * Shows one ECG record's details. onCreate wires the views and sets the type label from the static
 * curSelectMode, then fills the screen in one of two ways: from the serialized "ECGJournalData"
 * extra, or by fetching the record on a background UiTask whose onUiRun passes the result to show.
 * show stores the start time and timezone in fields that export reads, so the export icon does
 * nothing until show has received a non-empty start time. curSelectMode is read both for the label
 * and for the export status, so it must be set before this activity starts.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.newdata.ECGExportActivity;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电日志详情: one ECG record, resting or dynamic (curSelectMode, set by the caller), with its
 * start, length and blocks. It comes from the server by "diaryId" and "curEcgUid", or, without
 * network, from the "ECGJournalData" the caller hands over. The title's export icon opens
 * ECGExportActivity for this record, as EditJournalBOActivity opens BOExportActivity.
 */
public class EditJournalECGActivity extends BaseActivity {

    /** How the record is shown: Q21MioUtil.ECG_DETAIL_STATIC or ECG_DETAIL_DYNAMIC. */
    public static int curSelectMode = Q21MioUtil.ECG_DETAIL_STATIC;
    /** The block whose raw data dialog is open; -1 for none. */
    public static int showDialogPosition = -1;

    private TextView tvEcgType, tvStartTime, tvTotalTime, tvEmpty;
    private ListView lvBlocks;
    private final List<String> mBlocks = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Written only by show. export refuses to run while mStartTime is null or empty.
     */
    private String mStartTime, mTimezonesec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_journal_ecg_activity);
        setTitle(R.string.ecg);
        tvEcgType = (TextView) findViewById(R.id.tvEcgType);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        lvBlocks = (ListView) findViewById(R.id.lvBlocks);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mBlocks);
        lvBlocks.setAdapter(mAdapter);
        findViewById(R.id.title_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export();
            }
        });
        // Chosen once here. Any mode other than ECG_DETAIL_DYNAMIC is shown as resting.
        tvEcgType.setText(curSelectMode == Q21MioUtil.ECG_DETAIL_DYNAMIC ? R.string.ecg_type_holter : R.string.ecg_type_resting);

        // When the offline record is present it takes precedence and no network request is made.
        ECGJournalData offline = (ECGJournalData) getIntent().getSerializableExtra("ECGJournalData");
        if (offline != null) {
            show(offline.ecgstartTime, offline.measuretotaltime, offline.timezonesec, offline.blockList);
        } else {
            loadData(getIntent().getStringExtra("curEcgUid"), getIntent().getStringExtra("diaryId"));
        }
    }

    private void loadData(final String uid, final String diaryId) {
        new UiTask() {
            // Written in onRun on the worker thread and read in onUiRun. It stays null if the
            // request throws.
            HcMGetecghealthdetailReturn mReturn;

            @Override
            public void onRun() {
                try {
                    HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                    post.setUid(uid);
                    post.setDiaryId(diaryId);
                    mReturn = HttpUtils.hcMGetecghealthdetail(post);
                } catch (Exception e) {
                    // The exception is only logged; the null mReturn then leads onUiRun into the
                    // toast-and-empty path.
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // Skips touching the views if the activity is already closing when the request
                // returns.
                if (isFinishing()) {
                    return;
                }
                if (mReturn == null || !mReturn.isSuccessful()) {
                    Utils.showToast(EditJournalECGActivity.this, R.string.error_code_message_network_exception);
                    // Clears the screen: both times show "--", the list is emptied, tvEmpty is
                    // shown, and mStartTime becomes null, so export stays disabled.
                    show(null, null, null, null);
                    return;
                }
                show(mReturn.getEcgstartTime(), mReturn.getMeasuretotaltime(), mReturn.getTimezonesec(), mReturn.getBlockList());
            }
        }.execute();
    }

    /** Opens the export of this record once its start time is known. */
    private void export() {
        if (StringUtil.isEmpty(mStartTime)) {
            return;
        }
        // Reads the intent extras again rather than using the fields, so the identifiers match
        // what the caller passed.
        ECGJournalData offline = (ECGJournalData) getIntent().getSerializableExtra("ECGJournalData");
        FamilyMemberData people = (FamilyMemberData) getIntent().getSerializableExtra("people");
        String uid = getIntent().getStringExtra("curEcgUid");
        Intent intent = new Intent(this, ECGExportActivity.class);
        intent.putExtra(ECGExportActivity.ECGTIME, mStartTime);
        intent.putExtra(ECGExportActivity.ECGTIMESEC, mTimezonesec);
        // The diary id comes from the offline record when one was given, otherwise from the
        // "diaryId" extra.
        intent.putExtra(ECGExportActivity.DIARYID, offline != null ? offline.diaryId : getIntent().getStringExtra("diaryId"));
        // The uid falls back in order: the "curEcgUid" extra, then the "people" member's uid, then
        // null.
        intent.putExtra(ECGExportActivity.UID, uid != null ? uid : people == null ? null : people.uid);
        // ECGExportActivity: "0" ambulatory, "1" resting
        intent.putExtra(ECGExportActivity.ECGSTATUS, curSelectMode == Q21MioUtil.ECG_DETAIL_DYNAMIC ? "0" : "1");
        // With no "people" extra, the family name is sent as an empty string.
        intent.putExtra("familyName", people == null ? "" : people.realname);
        startActivity(intent);
    }

    private void show(String startTime, String totalTime, String timezonesec, List<ECGBlockList> blocks) {
        mStartTime = startTime;
        mTimezonesec = timezonesec;
        try {
            // startTime is parsed as a long and formatted with timezonesec. Text that is not a
            // number falls into the catch below and is shown unchanged.
            tvStartTime.setText(StringUtil.isEmpty(startTime) ? "--"
                    : DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(startTime), timezonesec));
        } catch (NumberFormatException e) {
            tvStartTime.setText(startTime);
        }
        // The total time is shown exactly as received.
        tvTotalTime.setText(StringUtil.isEmpty(totalTime) ? "--" : totalTime);
        // Cleared before refilling, so a second call to show replaces the rows instead of
        // appending to them.
        mBlocks.clear();
        if (blocks != null) {
            for (ECGBlockList block : blocks) {
                // Each row is the result text followed by two spaces, the heart rate and " bpm".
                // For example, "Normal" with "72" gives "Normal  72 bpm". A block with both fields
                // empty still adds an empty row, which keeps tvEmpty hidden.
                mBlocks.add((StringUtil.isEmpty(block.measurementresults) ? "" : block.measurementresults)
                        + (StringUtil.isEmpty(block.averageheartrate) ? "" : "  " + block.averageheartrate + " bpm"));
            }
        }
        // mBlocks backs the adapter, so the ListView only redraws after this notification.
        mAdapter.notifyDataSetChanged();
        // The empty text is shown only when there are no blocks at all.
        tvEmpty.setVisibility(mBlocks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
