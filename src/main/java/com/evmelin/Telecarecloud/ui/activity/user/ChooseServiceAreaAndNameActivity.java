/*
 * Lets the user pick a service area and then a provider name within it, and makes the chosen
 * provider's URL the HTTP base URL. onCreate runs initView first, which prefills the text from the
 * saved HC1Application login fields and creates the lists and the area popup. getNetData runs next
 * and fills them once the region list arrives. Picking an area rebuilds the name list and clears
 * url. Picking a name sets url. Confirming writes area, name and url back to HC1Application,
 * HttpConfig.BASE_URL and EnvUtils. onDestroy resets BASE_URL from the saved URL when the user
 * leaves without confirming.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.env.EnvUtils;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LocationAndNameReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class ChooseServiceAreaAndNameActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView title;
    LinearLayout llChooseArea;
    LinearLayout llChooseName;
    Button cancel;
    Button positive;
    TextView serviceArea;
    TextView serviceName;

    private BottomChoosePopWindow areaPopWindow;
    private BottomChoosePopWindow namePopWindow;
    private List<String> areaList;
    private List<LocationAndNameReturn.RegionBean> regionList;
    private LocationAndNameReturn locationAndNameReturn;
    private List<String> nameList;
    private List<String> urlList;
    /**
     * URL of the currently chosen provider name; it is null after an area change until a name is
     * picked again.
     */
    private String url;
    private Dialog mProgressDialog;
    /**
     * Message codes for mHandler; one shows the progress dialog, the other hides it.
     */
    private static final int SHOW_PROGRESS_DIALOG = 1006;
    private static final int DISMISS_PROGRESS_DIALOG = 1007;
    /**
     * Set only by the confirm button and read in onDestroy to decide whether BASE_URL must be
     * restored.
     */
    private boolean selectOk = false;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it uses the
     * creating thread's looper. Every dialog change therefore goes through that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any earlier dialog is closed and dropped first, so at most one progress
                        // dialog is kept in mDialog at a time.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // msg.obj is the dialog text; the callers here use sendEmptyMessage, so
                        // obj is null for them.
                        mProgressDialog = Utils.getProgressDialog(ChooseServiceAreaAndNameActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
            }
        }
    };

    private BottomChoosePopWindow.CallBackInterface areaCallBack = new BottomChoosePopWindow.CallBackInterface() {
        @Override
        public void currentPosition(int position) {
            // Nothing to pick before the region list has loaded.
            if (CheckUtil.isEmpty(areaList)) {
                return;
            }
            // areaList was built from regionList in the same order, so position indexes both
            // lists; for example, area 2 uses regionList.get(2).
            serviceArea.setText(areaList.get(position));

            // Changing the area resets the name to the hint text and clears url. The confirm check
            // then refuses a stale provider from the old area.
            serviceName.setText(R.string.prescription_sign_select_hint);
            url = null;
            initNamePopWindowsData(regionList.get(position).getNameList(), serviceArea.getText().toString());
        }
    };

    private BottomChoosePopWindow.CallBackInterface nameCallBack = new BottomChoosePopWindow.CallBackInterface() {
        @Override
        public void currentPosition(int position) {
            if (CheckUtil.isEmpty(nameList)) {
                return;
            }
            serviceName.setText(nameList.get(position));
            // nameList and urlList are filled side by side, so the same position gives a name and
            // its URL.
            url = urlList.get(position);
        }
    };

    private PopupWindow.OnDismissListener areaDismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores the full window opacity that onClick lowered to 0.5 before showing the
            // popup.
            setAttributes(1f);
        }
    };

    private PopupWindow.OnDismissListener nameDismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setAttributes(1f);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_service_area_name);
        ButterKnife.bind(this);

        initView();
        getNetData();
    }

    private void getNetData() {
        if (Utils.getNetWorkStatus(this)) {
            hcGetServiceProvidersLocationAndName();
        }
    }

    private void hcGetServiceProvidersLocationAndName() {
        Utils.initBaseUrl();
        System.out.println("BASE_URL==>" + HttpConfig.BASE_URL);
        // The dialog is shown before the request starts and dismissed first thing in onUiRun,
        // whatever the outcome.
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("language", Utils.getLanguage());
                basePost.putParam("language_new", Utils.getNewLanguage());
                // The response is kept in a field so that onUiRun can read it afterwards.
                locationAndNameReturn = HttpUtils.hcGetServiceProvidersLocationAndName(basePost);
            }

            @Override
            public void onUiRun() {
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                // A null response leaves the lists empty; tapping a row then shows the
                // server-error toast.
                if (locationAndNameReturn == null) {
                    return;
                }

                if (locationAndNameReturn.isSuccessful() && !CheckUtil.isEmpty(locationAndNameReturn.getRegionList())) {
                    regionList = locationAndNameReturn.getRegionList();
                    initAreaPopWindowsData(regionList);
                    // Prefills the name popup for the area saved at login, so that its name list
                    // is ready without reselecting the area.
                    directAreaAndName(HC1Application.loginArea, HC1Application.loginName);
                }
            }
        }.execute();
    }

    /**
     * Appends to areaList without clearing it. areaPopWindow was given this same list in initView,
     * so setDataList refreshes the popup's contents.
     */
    private void initAreaPopWindowsData(List<LocationAndNameReturn.RegionBean> regionList) {
        for (LocationAndNameReturn.RegionBean regionBean : regionList) {
            areaList.add(regionBean.getRegionName());
        }
        areaPopWindow.setDataList(areaList);
    }

    private void initNamePopWindowsData(List<LocationAndNameReturn.RegionBean.NameBean> nameBeanList, String area) {
        // The guard checks regionList and the area text, not nameBeanList itself.
        if (CheckUtil.isEmpty(regionList) || StringUtil.isEmpty(area)) {
            return;
        }

        nameList.clear();
        urlList.clear();
        for (LocationAndNameReturn.RegionBean.NameBean nameBean : nameBeanList) {
            nameList.add(nameBean.getName());
            urlList.add(nameBean.getUrl());
        }

        // A new name popup replaces the previous one each time, built on the refilled nameList.
        namePopWindow = new BottomChoosePopWindow(this, getString(R.string.service_name), nameList);
        namePopWindow.registerCallBack(nameCallBack);
        namePopWindow.setOnDismissListener(nameDismiss);
    }

    private void directAreaAndName(String area, String name) {

        if (!CheckUtil.isEmpty(areaList) && !StringUtil.isEmpty(area) && !StringUtil.isEmpty(name)) {
            // The loop does not stop at the first match; if an area name repeated, the last
            // match's names would win.
            for (int i = 0; i < areaList.size(); i++) {
                if (area.equals(areaList.get(i))) {
                    initNamePopWindowsData(regionList.get(i).getNameList(), area);
                }
            }
        }
    }

    private void initView() {
        // Both saved fields must be non-empty before either is shown.
        if (!StringUtil.isEmpty(HC1Application.loginArea) && !StringUtil.isEmpty(HC1Application.loginName)) {
            //选中的地区
            serviceArea.setText(HC1Application.loginArea);
            serviceName.setText(HC1Application.loginName);
            url = HC1Application.loginUrl;
        }

        title.setText(R.string.pls_choose_service_area);
        title.setTextSize(15f);
        back.setOnClickListener(this);
        llChooseArea.setOnClickListener(this);
        llChooseName.setOnClickListener(this);
        cancel.setOnClickListener(this);
        positive.setOnClickListener(this);

        // The lists and the area popup must exist before the network result arrives, because
        // onUiRun and the callbacks write into them.
        areaList = new ArrayList<>();
        nameList = new ArrayList<>();
        urlList = new ArrayList<>();
        areaPopWindow = new BottomChoosePopWindow(this, getString(R.string.service_area), areaList);

        areaPopWindow.registerCallBack(areaCallBack);
        areaPopWindow.setOnDismissListener(areaDismiss);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_area:
                //地区
                if (CheckUtil.isEmpty(areaList)) {
                    Utils.showToast(this, getString(R.string.error_code_message_server_error));
                    return;
                }
                // Dims the activity window to half opacity while the popup is open; the dismiss
                // listeners restore it to 1.
                setAttributes(0.5f);
                if (areaPopWindow != null) {
                    areaPopWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_choose_name:
                //服务提供商
                if (CheckUtil.isEmpty(nameList)) {
                    Utils.showToast(this, getString(R.string.error_code_message_server_error));
                    return;
                }
                setAttributes(0.5f);
                if (namePopWindow != null) {
                    namePopWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_cancel:
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_positive:

                // The hint text serves as the "not chosen" marker, so confirming is silently
                // ignored until both an area and a name are picked.
                if (getString(R.string.prescription_sign_select_hint).equals(serviceArea.getText().toString()) ||
                        getString(R.string.prescription_sign_select_hint).equals(serviceName.getText().toString())) {
                    return;
                }

                // Marks the choice as confirmed so that onDestroy does not overwrite the BASE_URL
                // set below.
                selectOk = true;
                Intent data = new Intent();
                HC1Application.loginArea = serviceArea.getText().toString();
                HC1Application.loginName = serviceName.getText().toString();
                HC1Application.loginUrl = url;
                // The base URL is the provider URL plus a trailing slash; for example, "x" becomes
                // "x/".
                HttpConfig.BASE_URL = HC1Application.loginUrl + "/";
                EnvUtils.saveEnvData(HC1Application.loginArea, HC1Application.loginName, HC1Application.loginUrl);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the whole window's alpha; 0.5f dims it and 1f makes it opaque again.
     */
    public void setAttributes(float a) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a confirmed choice, BASE_URL is reset to the last confirmed URL plus "/",
        // provided one is saved.
        if (!selectOk && !StringUtil.isEmpty(HC1Application.loginUrl)) {
            HttpConfig.BASE_URL = HC1Application.loginUrl + "/";
        }
    }
}
