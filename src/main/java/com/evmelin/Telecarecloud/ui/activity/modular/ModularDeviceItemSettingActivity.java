/*
 * Screen for editing which home modules are shown and in what order, using a list adapter over the
 * shared module state. onCreate stores the current order string in cacheData. The bottom button
 * checks the order against that snapshot and then either closes, saves locally when offline, or
 * uploads. The upload callback either saves the order under the user's id and closes, or asks the
 * user to reload, after which loadSocietyV takes a fresh snapshot and refreshes the list.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListReturn;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.ModularDeviceItemSettingAdapter;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularTools;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

public class ModularDeviceItemSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llbottom;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private ImageView titleImage;
    private LinearLayout contentLayout;
    private ListView mListView;
    private ModularDeviceItemSettingAdapter mMyAdapter;
    /**
     * Static, so it is shared across instances; it is overwritten in onCreate and after each
     * reload, and other classes can read or write it.
     */
    public static String cacheData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modular_device_item_setting_activity);
        GA.getInstance().onScreenView("顯示设置-新增設備"); // 新增设备

        // The snapshot is taken before the adapter is created, so edits made in the list count as
        // changes when the button is pressed.
        cacheData = MainModular.getInstance().getAllModularOrder();
        initView();
    }

    private void initView() {
        setTitle("顯示設定");
        mListView = (ListView) findViewById(R.id.listview);
        llbottom = (LinearLayout) findViewById(R.id.llbottom);


        mMyAdapter = new ModularDeviceItemSettingAdapter(this);
        mListView.setAdapter(mMyAdapter);
        llbottom.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llbottom:
                // Read before reflashMainModularData(cacheData) runs, so data holds the order as
                // it stood at the click; the offline branch and uploadData call getAllModularOrder
                // again after that call.
                String data = MainModular.getInstance().getAllModularOrder();
                MainModularUtils.reflashMainModularData(cacheData);
                // Orders are compared as strings, so any difference in the serialized order counts
                // as a change; an equal string closes the screen without saving or uploading.
                if (!data.equals(cacheData)) {//数据改变
                    if (!NetworkUtil.isNetworkAvailable(this)) {

                        /**
                         * 当无网络的时候，则直接保存
                         * */
                        MainModularTools.dealNoNetWorkData(MainModular.getInstance().getAllModularOrder(), "false");
                        super.onBackPressed();
                    } else {

                        uploadData();
                    }
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * 上传数据
     */
    private void uploadData() {
        MainModularTools.changeModularDataForPackageVersion(this, MainModular.getInstance().getAllModularOrder(), new
                MainModularTools.RefreshChangeMainModular() {
                    @Override
                    public void refresh(String exitData) {

                        // Only the two strings EXIT and REFLASH are handled; any other value
                        // leaves the screen open with nothing shown.
                        if (exitData.equals("EXIT")) {
                            // The saved value is the user id, a hyphen and the order string, so
                            // uid 42 with order X stores "42-X".
                            SharedPreferencesUtil.saveString("MainModularData", User.getInstance().getUid() + "-" + MainModular.getInstance().getAllModularOrder());
                            finish();
                        } else if (exitData.equals("REFLASH")) {

                            // The dialog has one button, and only its click starts the reload, so
                            // the screen stays as it is until the user confirms.
                            DialogUtils.showSingleChoiceDialog(ModularDeviceItemSettingActivity.this, "", "您的模塊化數據有變化，請刷新后重新提交",
                                    "我知道了", new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            loadSocietyV(ModularDeviceItemSettingActivity.this);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Reloads module data. The UI callback retakes the cacheData snapshot, so the next button
     * press compares against the reloaded order, and then redraws the list. The second callback
     * does nothing here.
     */
    public void loadSocietyV(final Context mActivity) {

        MainModularTools.loadSocietyV(mActivity, new MainModularTools.RefreshMainModularUI() {
            @Override
            public void refresh() {
                cacheData = MainModular.getInstance().getAllModularOrder();
                mMyAdapter.notifyDataSetChanged();
            }
        }, new MainModularTools.RefreshMainV() {
            @Override
            public void refreshV(GetFuncListReturn getFuncListReturn) {

            }
        });
    }

}
