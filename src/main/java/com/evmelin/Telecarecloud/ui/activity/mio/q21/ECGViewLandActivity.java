/*
 * Shows the ECG block from the portrait RawdataDialogActivity in landscape, without the title and
 * summary. It decodes the block from that activity's static hexData1 and priorEcgrawString. It
 * reads and writes the static play state there (isPlayed, progress, xChanged), so playback
 * position carries over in both directions. Leaving the screen by any route starts
 * RawdataDialogActivity again with the same extras and finishes this one.
 */
package com.evmelin.Telecarecloud.ui.activity.mio.q21;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarBackgroundView;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramCoordinate;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramPlayView;
import com.evmelin.Telecarecloud.mio3.Q21.ui.RawdataDialogActivity;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;

import java.util.List;

/**
 * 心電圖橫屏: the block RawdataDialogActivity shows (its hexData1 / priorEcgrawString), wide and
 * without the summary; closing it goes back to the portrait screen with the same extras.
 */
public class ECGViewLandActivity extends BaseActivity implements View.OnClickListener {

    private ElectrocarDiogramPlayView ecgView;
    private ElectrocarDiogramCoordinate ecgCoordinate;
    private ElectrocarBackgroundView ecgBackground;
    private ImageView ivPlay;
    private TextView tvStartTime, tvEndTime, tvECGStartEndTime;
    private SeekBar seekBar;

    private boolean isFirstBlock;
    private boolean mECGIfDynamic;
    private String pause;
    private String timeStr;
    private ECGBlockList eCGBlockList;
    private int seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rawdata_dialog_activity);
        // These extras are kept in fields only so that onBackPressed can hand them back unchanged.
        isFirstBlock = getIntent().getBooleanExtra("isFirstBlock", false);
        mECGIfDynamic = getIntent().getBooleanExtra("mECGIfDynamic", false);
        pause = getIntent().getStringExtra("pause");
        timeStr = getIntent().getStringExtra("timeStr");
        eCGBlockList = (ECGBlockList) getIntent().getSerializableExtra("blockList");
        // The block length in seconds is 60 for a dynamic measurement and 30 otherwise. It sets
        // the seek bar range and the auto-play length.
        seconds = mECGIfDynamic ? 60 : 30;
        initView();
        initData();
    }

    private void initView() {
        // The title bar and info panel are hidden so the chart gets the full width.
        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.llInfo).setVisibility(View.GONE);
        ecgView = (ElectrocarDiogramPlayView) findViewById(R.id.ecgView);
        ecgCoordinate = (ElectrocarDiogramCoordinate) findViewById(R.id.ecgCoordinate);
        ecgBackground = (ElectrocarBackgroundView) findViewById(R.id.ecgBackground);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvECGStartEndTime = (TextView) findViewById(R.id.tvECGStartEndTime);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The seek bar only follows playback and cannot be dragged.
        seekBar.setEnabled(false);
        tvECGStartEndTime.setText(timeStr);
        tvEndTime.setText(mECGIfDynamic ? "01:00" : "00:30");
        // Progress counts hundredths of a second, so a 30 s block has a maximum of 3000 and a 60 s
        // block a maximum of 6000.
        seekBar.setMax(seconds * 100);
        ecgView.setMeasureType(mECGIfDynamic ? 1 : 0);
        ecgBackground.setLineColor(getResources().getColor(mECGIfDynamic ? R.color.ecg_moving_line_color : R.color.ecg_static_line_color));
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.ivChange).setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        // When playback ends, the shared static state is reset so the portrait screen also starts
        // from the beginning.
        ecgView.registerPlayInterface(new ElectrocarDiogramPlayView.PlayInterface() {
            @Override
            public void playOver() {
                RawdataDialogActivity.isPlayed = false;
                RawdataDialogActivity.progress = 0;
                RawdataDialogActivity.xChanged = 0;
                ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.q21_play));
            }
        });
    }

    private void initData() {
        Q21RawDataModel model;
        if (mECGIfDynamic) {
            model = Q21MioUtil.getQ21DeviceDiaryDataFromServerMoving(RawdataDialogActivity.hexData1, RawdataDialogActivity.priorEcgrawString);
        } else {
            model = Q21MioUtil.getQ21DeviceDiaryDataFromServer(RawdataDialogActivity.hexData1, RawdataDialogActivity.priorEcgrawString);
        }
        // If decoding gives no data, nothing is plotted, and only the first list of values is
        // drawn.
        if (model == null || model.getDatasInMV().isEmpty()) {
            return;
        }
        List<Integer> datas = model.getDatasInMV().get(0);
        ecgView.reflashUI(datas, model, isFirstBlock);
        ecgCoordinate.reflashUI(datas);
        ecgView.setAutoPlayProgressInterface(seconds, autoPlayProgressInterface);
        // A saved position is restored only when both xChanged and progress are non-zero. The
        // integer division gives whole seconds, so a progress of 1234 moves to second 12.
        if (RawdataDialogActivity.xChanged != 0.0f && RawdataDialogActivity.progress != 0) {
            ecgView.moveTo(RawdataDialogActivity.xChanged, mECGIfDynamic, RawdataDialogActivity.progress / 100, this);
            ecgCoordinate.reflash(RawdataDialogActivity.xChanged);
            seekBar.setProgress(RawdataDialogActivity.progress);
        }
    }

    private final ElectrocarDiogramPlayView.AutoPlayProgressInterface autoPlayProgressInterface = new ElectrocarDiogramPlayView.AutoPlayProgressInterface() {
        @Override
        public void playProgress(int progress) {
            // Progress is clamped at 0 and turned into whole seconds. For example, 1234 gives 12
            // and "00:12", 500 gives 5 and "00:05", and 6000 gives "01:00".
            int time = Math.max(0, progress) / 100;
            tvStartTime.setText(time == 60 ? "01:00" : (time < 10 ? "00:0" + time : "00:" + time));
            // This is stored in the portrait activity's static field so the position survives the
            // switch back.
            RawdataDialogActivity.progress = progress;
            seekBar.setProgress(progress);
        }

        @Override
        public void xChanged(float xChanged) {
            RawdataDialogActivity.xChanged = xChanged;
            ecgCoordinate.reflash(xChanged);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlay:
                // The icon is chosen from the play state before startAutoPlay is called. It shows
                // the pause image when playback was not running.
                RawdataDialogActivity.isPlayed = !ecgView.getStartAuto();
                ivPlay.setImageDrawable(getResources().getDrawable(RawdataDialogActivity.isPlayed ? R.drawable.q21_unplay : R.drawable.q21_play));
                ecgView.startAutoPlay(seconds, autoPlayProgressInterface);
                break;
            case R.id.ivClose:
            // Both the close button and the rotate button leave the same way as the back key.
            case R.id.ivChange:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If auto-play is still running, startAutoPlay is called once more before leaving. The
        // play button uses the same call to switch playback.
        if (ecgView.getStartAuto()) {
            ecgView.startAutoPlay(seconds, autoPlayProgressInterface);
        }
        Intent i = new Intent(this, RawdataDialogActivity.class);
        i.putExtra("isFirstBlock", isFirstBlock);
        i.putExtra("mECGIfDynamic", mECGIfDynamic);
        i.putExtra("pause", pause);
        i.putExtra("timeStr", timeStr);
        i.putExtra("blockList", eCGBlockList);
        // comeFromLand marks the new portrait screen as opened from this one.
        i.putExtra("comeFromLand", true);
        startActivity(i);
        // Finishing keeps only one ECG screen on the stack.
        finish();
    }
}
