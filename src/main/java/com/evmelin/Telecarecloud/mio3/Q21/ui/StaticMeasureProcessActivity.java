/*
 * Guides the user through attaching the chosen electrode tool, line or sheet, to a Q21 device,
 * then runs a five-second countdown and opens MeasureQ21Activity. Device events arrive through
 * listeners registered on Q21MioUtil, and Bluetooth state arrives through a broadcast receiver;
 * both post their work to mHandler. A detected tool that matches the choice starts the countdown.
 * A mismatch shows a W6 prompt back to Q21PreMeasureActivity and escalates to E2 after repeats. A
 * disconnect shows W3 and charging shows W5. The isStartCountDown and remainFuture fields carry
 * the countdown across configuration changes, and isStartCountDown is mirrored in Q21DataModel.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.LeadLineInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio3.C21.ui.MeasurePersonLayout;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.view.CountDownView;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class StaticMeasureProcessActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivReturn;
    /**
     * Tool codes read from the "measureTool" extra. The branches below compare measureTool with
     * the literals 0 and 1, which equal these fields' initial values.
     */
    public static int ELECTRODE_LINE = 0;
    public static int ELECTRODE_SHEET = 1;

    private GifDrawable gifSheetDrawable;
    private GifDrawable gifLineDrawable1;
    private TextView tvMeasureMode;
    private TextView tvInsertLine;
    private TextView tvPastLine;
    private TextView tvUseElectrodeSheet;
    private LinearLayout llLine;
    private LinearLayout llSheet;
    private CountDownView countDownView;
    private TextView tvCountDown;
    private LinearLayout llCountDown;
    private MeasurePersonLayout personLayout;
    private GifImageView givSheet;
    private GifImageView givLine1;

    /**
     * Each countdown tick is 1000 ms, and total is five ticks, 5000 ms. stopCountDown always
     * returns remainFuture to total.
     */
    private int duration = 1 * 1000;
    private int total = 5 * duration;

    private int measureType  = 0;
    private int measureTool  = ELECTRODE_SHEET;
    private int measureTime = 30;
    /**
     * Read from the shared data model when the activity is constructed. initView replaces it with
     * the uid of the familyData extra when that extra is present, and it is passed on when
     * returning to Q21PreMeasureActivity.
     */
    private String measureUserId  = Q21DataModel.getInstance().measureUid;
    private FamilyMemberData familyMemberData;
    /**
     * Set on the first disconnect report so the W3 dialog is raised once. Nothing in this class
     * sets it back to false.
     */
    private boolean isDisConnect = false;
    /**
     * Milliseconds left in the countdown, updated on every tick. countDown starts from this value,
     * so a countdown restarted after rotation resumes: with 3000 ms left at rotation, the new view
     * counts from 3000 rather than 5000.
     */
    private int remainFuture = total;
    /**
     * Local copy of the flag that is also written to Q21DataModel. initData reads it to choose
     * between resuming the countdown and showing the setup step.
     */
    private boolean isStartCountDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_static_measure_process);
        // initView must run before initData, because initData uses the views and GIF drawables
        // that initView finds. The status request is made here, and lead-state callbacks reach
        // leadLineInterface once onResume registers it.
        initView();
        initData();
        checkQ21Status();
        setEventListener();
        regiestBluetoothBroast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume. Each exit path of this screen registers null to detach it.
        Q21MioUtil.RegisterQ21LeadLineInterface(leadLineInterface);
        registerDeviceInfoInterface();
    }

    /**
     * Receives lead-state reports and posts the handling to the main thread, so views and dialogs
     * are touched there. Line status is tested before electrode status, so when both read 1 only
     * the line branch runs. A match closes any W6 dialog and starts the countdown, a mismatch
     * counts toward W6, and no lead at all resets the setup step and clears the countdown flag in
     * both places.
     */
    LeadLineInterface leadLineInterface = new LeadLineInterface() {
        @Override
        public void leadLineConnect() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(Q21DataModel.getInstance().getLeadLineStatus() == 1){
                        if (measureTool == 0) {

                            if(w6Dialog != null && w6Dialog.isShowing()){
                                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                                w6Dialog.dismiss();
                            }

                            Q21DataModel.getInstance().isStartCountDown = true;
                            isStartCountDown = true;
                            countDown();

                        } else {
                            // The count is read before this mismatch is saved, so the test sees
                            // the value stored by earlier mismatches for this device address. At 3
                            // the device is cancelled and E2 is shown instead of the W6 prompt.
                            int errorNum = Q21MioUtil.getMoreTimeErrorNum("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            if (errorNum == 3) {
                                Q21MioUtil.cancel(true);
                                dealE2DialogEvent();
                            } else {
                                gotoReChiocePage();
                            }
                        }
                    }else if (Q21DataModel.getInstance().getElectrodeStatus() == 1){
                        if (measureTool == 1) {


                            if(w6Dialog != null && w6Dialog.isShowing()){
                                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                                w6Dialog.dismiss();
                            }

                            Q21DataModel.getInstance().isStartCountDown = true;
                            isStartCountDown = true;
                            countDown();
                        } else {

                            int errorNum = Q21MioUtil.getMoreTimeErrorNum("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            if (errorNum == 3) {
                                Q21MioUtil.cancel(true);
                                dealE2DialogEvent();
                            } else {
                                gotoReChiocePage1();
                            }
                        }
                    }else{

                        // No lead detected: connectLine or connectSheet stops any running
                        // countdown and resets it to 5000 ms.
                        if (measureTool == 0) {
                            connectLine();
                        } else {
                            connectSheet();
                        }
                        Q21DataModel.getInstance().isStartCountDown = false;
                        isStartCountDown = false;
                    }
                }
            });
        }
    };

    /**
     * Handles the case where the sheet was chosen but a line was detected. It closes an open W6
     * dialog, then raises W6 again with text naming both tools.
     */
    private void gotoReChiocePage() {

        if (isFinishing()) {
            return;
        }

        if(w6Dialog != null && w6Dialog.isShowing()){
            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
            w6Dialog.dismiss();
        }

        String strError = "您選擇的量測工具為「電極片」，與系統偵測到的「電極線」並不相符。";
        dealW6DialogEvent(strError);



    }

    /**
     * Mirror of gotoReChiocePage for the case where the line was chosen but a sheet was detected.
     */
    private void gotoReChiocePage1() {

        if (isFinishing()) {
            return;
        }

        if(w6Dialog != null && w6Dialog.isShowing()){
            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
            w6Dialog.dismiss();
        }

        String strError = "您選擇的量測工具為「電極線」，與系統偵測到的「電極片」並不相符。";
        dealW6DialogEvent(strError);



    }

    private void initView() {
        // When extras are absent, the defaults are measureType 0, the sheet tool and a measureTime
        // of 30.
        measureType = getIntent().getIntExtra("measureType", 0);
        measureTool = getIntent().getIntExtra("measureTool", ELECTRODE_SHEET);
        measureTime = getIntent().getIntExtra("measureTime", 30);
        familyMemberData = (FamilyMemberData)getIntent().getSerializableExtra("familyData");
        if(familyMemberData != null){
            measureUserId = familyMemberData.uid;
        }

        ivReturn = (ImageView) findViewById(R.id.ib_back);
        tvMeasureMode = (TextView) findViewById(R.id.tv_measure_mode);
        tvInsertLine = (TextView) findViewById(R.id.tv_insert_line);
        tvPastLine = (TextView) findViewById(R.id.tv_past_line);
        llLine = (LinearLayout) findViewById(R.id.ll_electrode_line);
        llSheet = (LinearLayout) findViewById(R.id.ll_electrode_sheet);
        personLayout = (MeasurePersonLayout) findViewById(R.id.personLayout);
        countDownView = (CountDownView) findViewById(R.id.countDownView);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        llCountDown = (LinearLayout) findViewById(R.id.ll_step_countdown);
        tvUseElectrodeSheet = (TextView) findViewById(R.id.tv_use_electrode_sheet);
        givSheet = (GifImageView) findViewById(R.id.givSheet);
        givLine1 = (GifImageView) findViewById(R.id.giv_1);

        // A failure to load either GIF resource is only logged.
        try {
            GifDrawable gifline01  = new GifDrawable(getResources(), R.drawable.q21_line_step_01);
            givLine1.setImageDrawable(gifline01);

            GifDrawable gifsheet01  = new GifDrawable(getResources(), R.drawable.q21_sheet_step_01);
            givSheet.setImageDrawable(gifsheet01);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

        // Kept so connectLine, connectSheet and countDown can start and pause the two animations.
        gifSheetDrawable = (GifDrawable) givSheet.getDrawable();
        gifLineDrawable1 = (GifDrawable) givLine1.getDrawable();
        setupUserInfo();
    }

    private void setupUserInfo(){

        // Without familyData, the person layout keeps the content the layout file gives it.
        if(familyMemberData == null){
            return;
        }

        personLayout.setTextName(familyMemberData.realname);
        personLayout.setAvatar(familyMemberData);
    }

    /**
     * Shows the panel for the chosen tool and hides the other one. Any other measureTool value
     * leaves both panels and the mode text as the layout defines them. The countdown is resumed
     * only when the flag survived a configuration change.
     */
    private void initData() {
        if (measureTool == ELECTRODE_LINE) {
            tvMeasureMode.setText(getResources().getString(R.string.measure_mode) + ":" + getResources().getString(R.string.static_electrode_line));
            llLine.setVisibility(View.VISIBLE);
            llSheet.setVisibility(View.GONE);
            if(isStartCountDown){
                countDown();
            }else{
                connectLine();
            }

        } else if (measureTool == ELECTRODE_SHEET) {
            tvMeasureMode.setText(getResources().getString(R.string.measure_mode) + ":" + getResources().getString(R.string.static_electrode_sheet));
            llLine.setVisibility(View.GONE);
            llSheet.setVisibility(View.VISIBLE);
            if(isStartCountDown){
                countDown();
            }else{
                connectSheet();
            }

        }

    }

    private void checkQ21Status() {
        // Calls the presenter's nextAction, then requests the lead-line status. The answer is
        // handled by leadLineInterface.
        Presenter.getInstance().nextAction();
        Q21MioUtil.checkQ21LineStatus();
    }

    private void setEventListener() {
        ivReturn.setOnClickListener(this);
        personLayout.setHasFamily(false);
        countDownView.setCountDownListener(new CountDownView.CountDownListener() {
            @Override
            public void onTick() {
                // Records the time still to run, so a later countDown call can resume from it.
                remainFuture = countDownView.getRemainFuture();
            }

            @Override
            public void onFinish() {
                // The lead listener is detached first so later status reports no longer reach this
                // screen. The measurement screen receives the same four extras this one received.
                if(!isFinishing()){
                    Q21MioUtil.RegisterQ21LeadLineInterface(null);
                    Intent mIntent = new Intent(StaticMeasureProcessActivity.this,MeasureQ21Activity.class);
                    mIntent.putExtra("measureType" , measureType);
                    mIntent.putExtra("measureTool" , measureTool);
                    mIntent.putExtra("measureTime" , measureTime);
                    mIntent.putExtra("familyData" , familyMemberData);
                    startActivity(mIntent);
                    unRegisterInterface();
                    finish();
                }

            }
        });
    }

    /**
     * Setup step for the line tool. It stops and resets the countdown, highlights the line panel
     * and plays its animation.
     */
    private void connectLine() {
        if(!isFinishing()){
            stopCountDown();
            llLine.setBackground(getResources().getDrawable(R.drawable.shape_green_measure_01));
            tvInsertLine.setTextColor(getResources().getColor(R.color.text_color));
            tvPastLine.setTextColor(getResources().getColor(R.color.text_color));
            gifLineDrawable1.start();
        }
    }

    /**
     * Starts the countdown from remainFuture in 1000 ms ticks and highlights the countdown row. It
     * also pauses both animations and greys both setup rows; landscape uses the bordered gray
     * drawable and portrait uses a white fill.
     */
    private void countDown() {
        countDownView.setInterval(remainFuture,duration);
        countDownView.start();
        llCountDown.setBackground(getResources().getDrawable(R.drawable.shape_green_measure_01));
        tvCountDown.setTextColor(getResources().getColor(R.color.hint_color));
        gifSheetDrawable.pause();
        gifLineDrawable1.pause();
        if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            llLine.setBackground(getResources().getDrawable(R.drawable.shape_gray_solid_border));
        }else{
            llLine.setBackgroundColor(getResources().getColor(R.color.white));
        }
        tvInsertLine.setTextColor(getResources().getColor(R.color.hint_color));
        tvPastLine.setTextColor(getResources().getColor(R.color.hint_color));
        tvUseElectrodeSheet.setTextColor(getResources().getColor(R.color.hint_color));
        if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            llSheet.setBackground(getResources().getDrawable(R.drawable.shape_gray_solid_border));
        }else{
            llSheet.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Stops the view and resets remainFuture to 5000 ms, so the next countDown runs a full five
     * seconds.
     */
    private void stopCountDown(){
        if(!isFinishing()){
            countDownView.stop();
            remainFuture = total;
            countDownView.setInterval(remainFuture,duration);
            if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE){
                llCountDown.setBackground(getResources().getDrawable(R.drawable.shape_gray_solid_border));
            }else{
                llCountDown.setBackgroundColor(getResources().getColor(R.color.white));
            }
            tvCountDown.setTextColor(getResources().getColor(R.color.hint_color));
        }

    }

    /**
     * Sheet counterpart of connectLine. Here isFinishing is tested only inside stopCountDown, so
     * the highlight and animation are applied either way.
     */
    private void connectSheet() {
        stopCountDown();
        llSheet.setBackground(getResources().getDrawable(R.drawable.shape_green_measure_01));
        tvUseElectrodeSheet.setTextColor(getResources().getColor(R.color.text_color));
        gifSheetDrawable.start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownView.stop();
        // Clears the shared countdown flag so it does not outlast this screen.
        Q21DataModel.getInstance().isStartCountDown = false;
        unregisterReceiver(stateChangeReceiver);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;

        }
    }

    private Dialog w3Dialog;
    private Dialog w5Dialog;
    private Dialog w6Dialog;
    private Dialog e2Dialog;

    /**
     * Called when Bluetooth turns off. It returns to the setup step for the chosen tool, then
     * shows W3 only on the first disconnect.
     */
    public void disConnectBle(){
        if (measureTool == 0) {
            connectLine();
        } else {
            connectSheet();
        }
        if(!isDisConnect){
            isDisConnect = true;
            dealW3DialogEvent();
        }


    }

    private void reScan() {
        // Detaches the listeners before finishing, then opens the scan screen.
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        Intent intent1 = new Intent().setClass(StaticMeasureProcessActivity.this, Q21ScanMeasureActivity.class);
        startActivity(intent1);
        unRegisterInterface();
        finish();
    }

    private void goToMain() {

        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        // Result code GOTO_MAIN_PAGE is delivered to whichever activity started this one for a
        // result.
        setResult(Q21ScanMeasureActivity.GOTO_MAIN_PAGE);
        unRegisterInterface();
        finish();
    }

    private void unRegisterInterface() {
        // Registers null for the lead-line, battery and measurement listeners, which are the three
        // this screen installs.
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        Q21MioUtil.registerBatteryInterface(null);
        Q21MioUtil.registerInterface(null);

    }

    /**
     * Created on the main thread, so posted runnables run there. handleMessage adds nothing, and
     * the handler is used only through post.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void registerDeviceInfoInterface() {

        BatteryInterface batteryInterface = new BatteryInterface() {
            // Ignores its argument and reads the charging flag from Q21DataModel. A value of 1
            // shows W5 on the main thread.
            public void isCharge(int flag){
                int chargingFlag = Q21DataModel.getInstance().getIsCharging();
                if(chargingFlag == 1){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealW5DialogEvent();

                        }
                    });
                }
            }
            public void battery(String q21Battery){

            }
        };
        Q21MioUtil.registerBatteryInterface(batteryInterface);

        Q21MeasureInterface q21interface = new Q21MeasureInterface() {
            public void rawDataReceive(List<Float> rawdata){
            }

            public void battery(String blestate, int battery){
            }
            public void stopMeasure(){
            }

            // A false state is treated like Bluetooth turning off: the setup step is reset and W3
            // is posted to the main thread, once per activity. A true state is ignored.
            public void connect(boolean state) {

                if (!state) {
                    if (!state) {
                        if(!isDisConnect){
                            if (measureTool == 0) {
                                connectLine();
                            } else {
                                connectSheet();
                            }
                            isDisConnect = true;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dealW3DialogEvent();
                                }
                            });
                        }

                    }
                }
            }

            public void wifiSetStatus(boolean wifiStatus) {
            }

            @Override
            public void ErrorString(String error) {

            }

            @Override
            public void endStaticMeasure(long l, int total_size) {

            }

            @Override
            public void staticMeasureFlag(int endFlag) {

            }

        };
        // Called again on each resume and each configuration change, with new listener objects
        // each time.
        Q21MioUtil.registerInterface(q21interface);

    }



    /**
     * All four dialog methods follow the same order. They ask Q21MioUtil which dialog type to
     * dismiss, dismiss the matching local dialog, then show their own dialog only if
     * shouldShowDialog allows it.
     */
    private void dealW3DialogEvent(){

        if(isFinishing()){
            return;
        }

        int removeFlag = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W3);
        removeErrorDialog(removeFlag);

        if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3)) {
            // Saves the W3 occurrence for this device address. Both buttons call removeCurDialog
            // for W3 before leaving: the first rescans and the second returns to the main page.
            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3", Q21DataModel.getInstance().getMacAddress());

            w3Dialog = DialogUtils.showComplexChoiceDialog(this, "", getResources().getString(R.string.q21_ble_disconnect_3),getResources().getString(R.string.q21_reconnect_message_3), getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                    reScan();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                    goToMain();
                }
            });

        }

    }

    private void dealW6DialogEvent(String errorMsg){

        if(isFinishing()){
            LogUtils.logDebug("staticmeasureprocessactivity", "isFinishing");
            return;
        }

        int removeFlag = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W6);
        removeErrorDialog(removeFlag);

        if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W6)){

            // The button sends the user back to tool selection with the current extras. It passes
            // measureUserId rather than the familyData object.
            w6Dialog = DialogUtils.showSingleChoiceDialog(this, "", errorMsg, "重新選擇", new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                    Q21MioUtil.RegisterQ21LeadLineInterface(null);
                    Intent mIntent = new Intent(StaticMeasureProcessActivity.this,Q21PreMeasureActivity.class);
                    mIntent.putExtra("measureType" , measureType);
                    mIntent.putExtra("measureTool" , measureTool);
                    mIntent.putExtra("measureTime" , measureTime);
                    mIntent.putExtra("measureUserId" , measureUserId);
                    startActivity(mIntent);
                    unRegisterInterface();
                    finish();

                }
            });

        }
    }

    /**
     * Reached after repeated tool mismatches. Its only button detaches the listeners and closes
     * this screen without opening another.
     */
    private void dealE2DialogEvent(){

        if(isFinishing()){
            return;
        }

        int removeFlag = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E2);
        removeErrorDialog(removeFlag);

        if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E2)) {
            e2Dialog = DialogUtils.showSingleChoiceDialog(this, "", "發生錯誤: E2" + "\n設備異常，請聯絡客服", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    Q21MioUtil.RegisterQ21LeadLineInterface(null);
                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E2);
                    unRegisterInterface();
                    finish();
                }
            });
        }

    }


    /**
     * Shown while the device reports charging. Its button calls Q21MioUtil.cancel(true), detaches
     * the listeners and closes the screen.
     */
    private void dealW5DialogEvent(){

        if(isFinishing()){
            return;
        }

        int removeFlag = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W5);
        removeErrorDialog(removeFlag);

        if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5)) {
            w5Dialog = DialogUtils.showSingleChoiceDialog(this, "", "充電時無法進行量測，請移除充電器後再進行量測。", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
                    Q21MioUtil.cancel(true);
                    unRegisterInterface();
                    finish();
                }
            });
        }


    }


    /**
     * Dismisses the locally held dialog whose type matches. A type that matches none of the four,
     * or a dialog that is not showing, leaves everything unchanged.
     */
    private void removeErrorDialog(int dialogType){

        if (dialogType == Q21ErrorMessageHelpUtils.W3){
            if(w3Dialog != null && w3Dialog.isShowing()){
                w3Dialog.dismiss();
            }
        } else if(dialogType == Q21ErrorMessageHelpUtils.W5) {
            if(w5Dialog != null && w5Dialog.isShowing()){
                w5Dialog.dismiss();
            }
        } else if(dialogType == Q21ErrorMessageHelpUtils.W6) {
            if(w6Dialog != null && w6Dialog.isShowing()){
                w6Dialog.dismiss();
            }
        }else if(dialogType == Q21ErrorMessageHelpUtils.E2) {
            if(e2Dialog != null && e2Dialog.isShowing()){
                e2Dialog.dismiss();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.fragment_static_measure_process);
        if(countDownView != null){
            countDownView.stop();
        }
        initView();
        initData();
        setEventListener();
        regiestBluetoothBroast();
        Q21MioUtil.RegisterQ21LeadLineInterface(leadLineInterface);
        registerDeviceInfoInterface();
    }

    private int getConfigOrientation(){
        // Read from the current resources on each call, so backgrounds follow the orientation in
        // effect.
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation;
    }

    private void regiestBluetoothBroast() {
        IntentFilter bIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver,bIntentFilter);
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only STATE_OFF triggers a reaction. Other states are ignored, as is a missing extra,
            // which defaults to ERROR.
            int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (intExtra == BluetoothAdapter.STATE_OFF) {
                disConnectBle();
            }
        }
    };


    @Override
    public void onBackPressed() {
        // After the default back handling, detaches the listeners and opens tool selection with
        // the current extras, as the W6 button does.
        super.onBackPressed();
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        unRegisterInterface();
        Intent mIntent = new Intent(StaticMeasureProcessActivity.this,Q21PreMeasureActivity.class);
        mIntent.putExtra("measureType" , measureType);
        mIntent.putExtra("measureTool" , measureTool);
        mIntent.putExtra("measureTime" , measureTime);
        mIntent.putExtra("measureUserId" , measureUserId);
        startActivity(mIntent);
    }

}
