/*
 * Shows when the user's devices last synced, using an equipment list fetched from the server for
 * the current user. onCreate loads the local BpData records and starts hcGetEquipmentList. Its
 * UiTask stores the response in dataReturn in onRun, and onUiRun reads it back to fill the views.
 * An equipment named "0" fills and reveals the main device row, one named "2" fills the second
 * row's sync time, and an empty list hides the rows and shows the empty-data text. setUiShow
 * instead fills the main row from the first local BpData record.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.model.BpData;
import com.evmelin.Telecarecloud.okhttp.model.HcGetEquipmentListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetEquipmentListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

public class DeviceManagerActivity extends BaseActivity {
    private LinearLayout llDeviceLayout;
    private RelativeLayout rlDevice,rlTizhichengDevice;
    private TextView tvEmptyText,tvSyncTime,tvSyncTimeTizhicheng;



    /**
     * The field starts as an empty response, so the null check in onUiRun fires only when
     * HttpUtils returns null; if the request throws, the field keeps its earlier value.
     */
    private HcGetEquipmentListReturn dataReturn = new HcGetEquipmentListReturn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GA.getInstance().onScreenView("設備管理");
        setContentView(R.layout.device_manager_activity);
        initView();
        hcGetEquipmentList(DaoHelper.getInstance().queryAll(BpData.class));
    }

    private void initView() {
        setTitle(getString(R.string.device_manager));

        rlDevice = (RelativeLayout) findViewById(R.id.device_layout);
        rlTizhichengDevice = (RelativeLayout) findViewById(R.id.device_tizhiji);
        tvSyncTime = (TextView) findViewById(R.id.tv_device_sync_time);
        tvSyncTimeTizhicheng = (TextView) findViewById(R.id.tv_device_sync_time_tizhicheng);
        llDeviceLayout = (LinearLayout) findViewById(R.id.llDeviceLayout);
        tvEmptyText = (TextView) findViewById(R.id.empty_text);
    }

    private void setUiShow(){
        List<BpData> getDataList = DaoHelper.getInstance().queryAll(BpData.class);
        if(getDataList.size()>0){
            rlDevice.setVisibility(View.VISIBLE);
            // The stored sync time is parsed as a long, and a non-numeric string throws
            // NumberFormatException out of this method.
            tvSyncTime.setText(Utils.getDateFormat17(Long.parseLong(getDataList.get(0).getSyncTime())));
        }else {
            rlDevice.setVisibility(View.GONE);
            llDeviceLayout.setVisibility(View.GONE);
            tvEmptyText.setText(getResources().getString(R.string.empty_data_comment));
        }
    }

    private void hcGetEquipmentList(final List<BpData> getDataList) {
        new UiTask() {
            @Override
            public void onRun() {
                HcGetEquipmentListPost getEquipmentListPost = new HcGetEquipmentListPost();
                getEquipmentListPost.setUid(User.getInstance().getUid());
                try {
                    dataReturn = HttpUtils.hcGetEquipmentList(getEquipmentListPost);
                    // This runs only when the request itself returned. An exception from either
                    // call is logged, and onUiRun still runs with whatever dataReturn holds.
                    ErrorMessageUtils.handleError(dataReturn);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // Being offline wins over any response: the empty-data text is shown and the rows
                // keep their layout defaults.
                if (!NetworkUtil.isNetworkAvailable(DeviceManagerActivity.this)) {
                    tvEmptyText.setText(getResources().getString(R.string.empty_data_comment));
                    return;
                }
                if (dataReturn == null) {
                    tvEmptyText.setText(getResources().getString(R.string.empty_data_comment));
                    return;
                }
                // The status is compared as a string, so a null or "false" status leaves the views
                // untouched.
                if ("true".equals(dataReturn.getStatus())) {
                    try {
                        if (dataReturn.getEquipmentList().size()>0){
                            // Later entries with the same name overwrite earlier ones. For
                            // example, entries named "0", "2" and "1" set both sync times and the
                            // "1" entry is ignored.
                            for (int i = 0;i<dataReturn.getEquipmentList().size();i++){
                                // A null name or timestamp throws inside this try, and the catch
                                // then stops the loop, leaving the rows that earlier entries
                                // filled as they are.
                                if (dataReturn.getEquipmentList().get(i).getEquipmentName().equals("0")){
                                    tvSyncTime.setText(Utils.getDateFormat17(Long.parseLong(dataReturn.getEquipmentList().get(i).getTimestamp())));
                                    rlDevice.setVisibility(View.VISIBLE);
                                }
                                if (dataReturn.getEquipmentList().get(i).getEquipmentName().equals("2")){
                                    // Only the text changes here; the visibility of
                                    // rlTizhichengDevice stays as the layout set it.
                                    tvSyncTimeTizhicheng.setText(Utils.getDateFormat17(Long.parseLong(dataReturn.getEquipmentList().get(i).getTimestamp())));
                                }
                            }
                        }else {
                            // An empty list hides both rows and the device container, so only the
                            // empty-data text remains.
                            rlDevice.setVisibility(View.GONE);
                            rlTizhichengDevice.setVisibility(View.GONE);
                            llDeviceLayout.setVisibility(View.GONE);
                            tvEmptyText.setText(getResources().getString(R.string.empty_data_comment));
                        }
                    }catch(Exception e){
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                }
            }
        }.execute();
    }

}
