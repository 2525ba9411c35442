/*
 * Shows a full-screen dialog that lists measurement items and manual-entry items, grouped as a
 * list of lists. Each tapped item is routed either to the external package com.evmelin.hc or to
 * CreateInputActivity. The item groups come from the "data" argument, else from
 * ModularizationUtils.getDialogList(), else from a data-type-setting request whose reply is
 * regrouped by ModularizationUtils.getInputDialog. One JumpData built in initView is filled in on
 * each click and sent as JSON, so any field a branch does not set keeps the value from an earlier
 * click on the same instance. DealJumpActivity picks the launch path from the mJumpType chosen by
 * the click handler, the family records in FamilyDataService and the items collected into
 * c21InputList.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.model.JumpDataUploadInfo;
import com.evmelin.Telecarecloud.model.OneToManyModel;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListNewReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.JumpUserRegisterInfo;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.MioDeviceMeasureStatus;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputActivity;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;
import com.evmelin.Telecarecloud.ui.adapter.ModuleMeasureListViewAdapter;
import com.evmelin.Telecarecloud.ui.view.FitTextView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * DialogFragment whose content fills the window; a tap on the outer layout closes it, but a tap on
 * the inner panel does not.
 */
public class MoudleMeasureDialogFragment extends DialogFragment {
    /**
     * Outer full-size layout; a click on it dismisses the dialog.
     */
    private LinearLayout background;
    /**
     * Inner panel that holds the title and the list; it gets a null click listener so that it
     * absorbs taps.
     */
    private LinearLayout dialog;
    /**
     * Blood glucose, cholesterol and uric acid items found in the first group. getC21InputList
     * rebuilds this list each time an adapter is created, and DealJumpActivity launches the
     * combined entry only when it holds all three.
     */
    public List<DataTypeSettingReturn.DataListBean> c21InputList=new ArrayList<>();

    /**
     * Inflates layout_module_measure and makes the dialog window background transparent. It also
     * writes centred, match-parent values into the window's attribute object before building the
     * content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_module_measure, container, false);
        //设置背景透明和属性
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // With the no-argument constructor, mContext is still null here, so the hosting activity
        // is used for every later startActivity call.
        if (mContext == null) {
            mContext = getActivity();
        }
        // initView needs both the inflated view and the dialog's arguments, so it runs only after
        // both exist; it also decides whether data is shown at once or after a request.
        initView(view);
        return view;
    }



    /**
     * Nothing is added to the default dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

    }

    //跳转相关类
    private JumpData mJumpData;
    /**
     * ListView that refreshDataList or the request callback in GetInputSetting fills. It is
     * assigned in initView, so neither of them may run before onCreateView.
     */
    private ListView contentLsitView;
    /**
     * Seeds the shared JumpData with the current user's uid, real name and gender, mIsJump "1", an
     * empty doctoruid and a JSON-encoded JumpUserRegisterInfo. It then binds the views and chooses
     * the data source. getArguments() must be non-null, because its "data" entry is read without a
     * check.
     */
    private void initView(View view) {
        // One JumpData per built view; it is created anew only here, so building the view again
        // drops the data of earlier clicks.
        mJumpData=new JumpData();
        mJumpData.mIsJump= "1";
        mJumpData.uid= User.getInstance().getUid();
        mJumpData.doctoruid="";
        mJumpData.realName=User.getInstance().getRealname();
        mJumpData.gender=User.getInstance().getGenderNew();
        // ifPresureMedicine is fixed to "1" for every jump made from this dialog.
        mJumpData.ifPresureMedicine="1";
        // The register info is stored in JumpData as a JSON string, not as an object, with
        // viewfrom "00" and the app type from JumpData.appType.
        JumpUserRegisterInfo mJumpUserRegisterInfo = new JumpUserRegisterInfo();
        mJumpUserRegisterInfo.viewfrom = "00";
        mJumpUserRegisterInfo.appFrom = JumpData.appType;
        mJumpData.userRegisterInfo = JsonUtil.object2Json(mJumpUserRegisterInfo).toString();

        contentLsitView = (ListView) view.findViewById(R.id.item_listview);
        background = (LinearLayout) view.findViewById(R.id.llContent);
        dialog = (LinearLayout) view.findViewById(R.id.dialog);
        tvTitle = (FitTextView) view.findViewById(R.id.title);
        // The title text is 22 dip when Utils.isChineseLanguage() is true and 18 dip otherwise.
        if (Utils.isChineseLanguage()) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        // A click outside the panel closes the dialog without any callback.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // On Android, setting a click listener, even a null one, marks the view clickable. Taps
        // inside the panel are therefore consumed here and never reach the dismissing background.
        dialog.setOnClickListener(null);
        // The layout title is replaced only when the chat object's main-case remind flag is
        // exactly "1" and its main-measure title is non-empty; otherwise the layout's own title
        // stays.
        if ("1".equals(ChatHelperUtils.getChatObject().getMaincaseRemind()) && !StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMainmeasureTitle())) {
            tvTitle.setText(ChatHelperUtils.getChatObject().getMainmeasureTitle());
        }

        // The "data" argument is cast to a list of item groups without checking its elements. A
        // missing entry gives null, which moves on to the next source.
        mDatas= (List<List<DataTypeSettingReturn.DataListBean>>) getArguments().getSerializable("data");
        // Sources are tried in order: the arguments, then ModularizationUtils.getDialogList(). A
        // null or empty result at either step moves on to the next one.
        if (mDatas==null ||mDatas.size()==0){
            mDatas=ModularizationUtils.getDialogList();
        }
        // The request is made only when both sources are empty, and the list stays empty until its
        // reply arrives.
        if (mDatas==null ||mDatas.size()==0){
            GetInputSetting();
        }else {
            refreshDataList();
        }


    }
    /**
     * Title view, which setTitle can also reach once the view exists.
     */
    private FitTextView tvTitle;

    /**
     * Calls made before onCreateView are ignored, because tvTitle is still null and the text is
     * not kept for later.
     */
    public void setTitle(String title){
        if(tvTitle!=null)
            tvTitle.setText(title);
    }

    /**
     * Reply of the last data-type-setting request; onRun writes it and onUiRun of the same task
     * reads it.
     */
    private DataTypeSettingReturn dataTypeSettingReturn;
    /**
     * Adapter over mDatas; each refresh replaces it rather than updating it.
     */
    private ModuleMeasureListViewAdapter mAdapter;
    /**
     * Item groups in display order; getC21InputList looks only at the first group.
     */
    private List<List<DataTypeSettingReturn.DataListBean>> mDatas;
    /**
     * Context used to start activities; the one-argument constructor or onCreateView sets it.
     */
    private Context mContext;
    /**
     * 初始化程序数据
     */
    private void refreshDataList() {
        // Creates a new adapter over the current mDatas and refreshes c21InputList first, so that
        // DealJumpActivity sees the items of the list now shown.
        mAdapter = new ModuleMeasureListViewAdapter(getActivity(), mDatas);
        c21InputList=getC21InputList();
        // Items with a device code go to the external package or to the measure route, and items
        // without one open the manual entry page. Every click that passes the double-click and
        // install checks dismisses the dialog at the end.
        mAdapter.setItemClickListener(new ModuleMeasureListViewAdapter.ItemClickListener() {
            @Override
            public void onClick(DataTypeSettingReturn.DataListBean data) {
                // A second tap within the ClickUtils interval is dropped, and the dialog stays
                // open.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!StringUtil.isEmpty(data.getDeviceCode())) {
                    // Device items need the package com.evmelin.hc to be installed; if it is
                    // missing, a toast is shown and the dialog stays open.
                    if (!isAvilible(getActivity(), "com.evmelin.hc")){
                        Utils.showToast(getActivity(),getActivity().getResources().getString(R.string.quanjiabao_install_error));
                        return;
                    }
                    // Each device code sets its own mJumpType: "Blood Pressure" 0, "Blood Glucose"
                    // 1, "Total Cholesterol" 2, "Uric Acid" 3, "Q21" 4 and "S68" 7. tabTypeId is
                    // cleared because these paths are keyed by device code.
                    if ("Blood Pressure".equals(data.getDeviceCode())){
                        mJumpData.mJumpType = "0";
                        mJumpData.tabTypeId = null;
                        mJumpData.deviceCode = "Blood Pressure";
                        mJumpData.modularInfo = JsonUtil.object2Json(data).toString();
                        // The host may be some other activity; the cast then throws a
                        // ClassCastException, which is printed and skipped so that the jump still
                        // runs.
                        try {
                            ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        DealJumpActivity();
                    }else if ("Blood Glucose".equals(data.getDeviceCode())){
                        mJumpData.mJumpType = "1";
                        mJumpData.tabTypeId = null;
                        mJumpData.deviceCode = "Blood Glucose";
                        // timeslot is the SituationUtils value for the current time, stored as
                        // text.
                        mJumpData.timeslot=""+ SituationUtils.getSituationByTime(System.currentTimeMillis());
                        mJumpData.modularInfo=JsonUtil.object2Json(data).toString();
                        // Glucose, cholesterol and uric acid clicks also carry the collected item
                        // list as JSON, or "" when none of these items is in the first group.
                        mJumpData.C21modularInfos=getC21InputListStr();
                        try {
                            ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        DealJumpActivity();
                    }else if ("Total Cholesterol".equals(data.getDeviceCode())){
                        mJumpData.mJumpType = "2";
                        mJumpData.tabTypeId = null;
                        mJumpData.deviceCode = "Total Cholesterol";
                        mJumpData.modularInfo=JsonUtil.object2Json(data).toString();
                        mJumpData.C21modularInfos=getC21InputListStr();
                        try {
                            ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        DealJumpActivity();
                    }else if ("Uric Acid".equals(data.getDeviceCode())){
                        mJumpData.mJumpType = "3";
                        mJumpData.tabTypeId = null;
                        mJumpData.deviceCode = "Uric Acid";
                        mJumpData.modularInfo=JsonUtil.object2Json(data).toString();
                        mJumpData.C21modularInfos=getC21InputListStr();
                        try {
                            ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        DealJumpActivity();
                    }else if ("Q21".equals(data.getDeviceCode())){
                        // The Q21 and S68 branches set no modularInfo, so that field keeps
                        // whatever an earlier click stored.
                        mJumpData.mJumpType = "4";
                        mJumpData.tabTypeId = null;
                        mJumpData.deviceCode = "Q21";
                        try {
                            ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        DealJumpActivity();
                    } else if ("S68".equals(data.getDeviceCode())){
                        mJumpData.mJumpType = "7";
                        mJumpData.tabTypeId = null;
                        mJumpData.deviceCode = "S68";
                        try {
                            ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        DealJumpActivity();
                    }else{
                        // Unrecognised device codes are handled like items without a code: they
                        // open manual entry keyed by the tab type id.
                        mJumpData.tabTypeId = data.getTabtypeid();
                        mJumpData.deviceCode = null;
                        handleInput(data);
                        if (callBackInterface!=null){
                            callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.tabTypeId);
                        }
                    }
                } else {
                    // Items without a device code open CreateInputActivity; the callback then gets
                    // a null device code and the tab type id.
                    mJumpData.tabTypeId = data.getTabtypeid();
                    mJumpData.deviceCode = null;
                    handleInput(data);
                    if (callBackInterface!=null){
                        callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.tabTypeId);
                    }
                }
                // This is also reached after the device branches, so the dialog closes whether or
                // not DealJumpActivity launched anything.
                dismiss();
            }
        });
        // Replaces any previous adapter on the list.
        contentLsitView.setAdapter(mAdapter);
    }

    /**
     * Opens CreateInputActivity from mContext, with the tapped item under "data" and an
     * "addDataPage" marker extra.
     */
    private void handleInput(DataTypeSettingReturn.DataListBean data) {
        mContext.startActivity(new Intent(mContext, CreateInputActivity.class)
                .putExtra("data", data)
                .putExtra("addDataPage", "addDataPage"));
    }

    //手动录入列表
    private void GetInputSetting() {
        // Fetches the data-type settings. onRun builds and sends the request; onUiRun turns a
        // successful, non-empty reply into item groups and binds them the same way refreshDataList
        // does.
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    // The request parameters are the user id, the chat object's main society id,
                    // both language values and role "0".
                    BasePost basePost = new BasePost();
                    basePost.putParam("uid", User.getInstance().getUid());
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    basePost.putParam("language", Utils.getLanguage());
                    basePost.putParam("role", "0");
                    basePost.putParam("language_new", Utils.getNewLanguage());
                    dataTypeSettingReturn = HttpUtils.HCGetDataTypeSetting(basePost);
                } catch (Exception e) {
                    // Any failure is only logged. dataTypeSettingReturn keeps its previous value,
                    // which is null on the first request, so onUiRun then does nothing.
                    Log.e("exception", Log.getStackTraceString(e));
                }

            }

            @Override
            public void onUiRun() {
                // A null, failed or empty reply leaves the list as it was, with no message to the
                // user.
                if (dataTypeSettingReturn == null) return;
                if (dataTypeSettingReturn.isSuccessful() &&
                        dataTypeSettingReturn.getDataList() != null &&
                        dataTypeSettingReturn.getDataList().size() > 0) {

                    // The raw list is grouped by ModularizationUtils.getInputDialog and replaces
                    // mDatas, so later getC21InputList calls use this grouping.
                    mDatas = ModularizationUtils.getInputDialog(dataTypeSettingReturn);
                    mAdapter = new ModuleMeasureListViewAdapter(getActivity(), mDatas);
                    // c21InputList is rebuilt from the new groups before the listener can fire.
                    c21InputList=getC21InputList();
                    // Uses the same click rules as the listener in refreshDataList: the
                    // double-click guard, the install check, the device-code mapping to mJumpType,
                    // manual entry for other items, then dismiss.
                    mAdapter.setItemClickListener(new ModuleMeasureListViewAdapter.ItemClickListener() {
                        @Override
                        public void onClick(DataTypeSettingReturn.DataListBean data) {
                            if (ClickUtils.isFastDoubleClick()) {
                                return;
                            }
                            if (!StringUtil.isEmpty(data.getDeviceCode())) {
                                if (!isAvilible(getActivity(), "com.evmelin.hc")){
                                    Utils.showToast(getActivity(),getActivity().getResources().getString(R.string.quanjiabao_install_error));
                                    return;
                                }
                                if ("Blood Pressure".equals(data.getDeviceCode())){
                                    mJumpData.mJumpType = "0";
                                    mJumpData.tabTypeId = null;
                                    mJumpData.deviceCode = "Blood Pressure";
                                    mJumpData.modularInfo = JsonUtil.object2Json(data).toString();
                                    try {
                                        ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    DealJumpActivity();
                                }else if ("Blood Glucose".equals(data.getDeviceCode())){
                                    mJumpData.mJumpType = "1";
                                    mJumpData.tabTypeId = null;
                                    mJumpData.deviceCode = "Blood Glucose";
                                    mJumpData.timeslot=""+SituationUtils.getSituationByTime(System.currentTimeMillis());
                                    mJumpData.modularInfo=JsonUtil.object2Json(data).toString();
                                    mJumpData.C21modularInfos=getC21InputListStr();
                                    try {
                                        ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    DealJumpActivity();
                                }else if ("Total Cholesterol".equals(data.getDeviceCode())){
                                    mJumpData.mJumpType = "2";
                                    mJumpData.tabTypeId = null;
                                    mJumpData.deviceCode = "Total Cholesterol";
                                    mJumpData.modularInfo=JsonUtil.object2Json(data).toString();
                                    mJumpData.C21modularInfos=getC21InputListStr();
                                    try {
                                        ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    DealJumpActivity();
                                }else if ("Uric Acid".equals(data.getDeviceCode())){
                                    mJumpData.mJumpType = "3";
                                    mJumpData.tabTypeId = null;
                                    mJumpData.deviceCode = "Uric Acid";
                                    mJumpData.modularInfo=JsonUtil.object2Json(data).toString();
                                    mJumpData.C21modularInfos=getC21InputListStr();
                                    try {
                                        ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    DealJumpActivity();
                                }else if ("Q21".equals(data.getDeviceCode())){
                                    mJumpData.mJumpType = "4";
                                    mJumpData.tabTypeId = null;
                                    mJumpData.deviceCode = "Q21";
                                    try {
                                        ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    DealJumpActivity();
                                } else if ("S68".equals(data.getDeviceCode())){
                                    mJumpData.mJumpType = "7";
                                    mJumpData.tabTypeId = null;
                                    mJumpData.deviceCode = "S68";
                                    try {
                                        ((MainActivityNew)getActivity()).onResumeNeedPause = true;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    DealJumpActivity();
                                }else{
                                    mJumpData.tabTypeId = data.getTabtypeid();
                                    mJumpData.deviceCode = null;
                                    handleInput(data);
                                    if (callBackInterface!=null){
                                        callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.tabTypeId);
                                    }
                                }
                            } else {
                                mJumpData.tabTypeId = data.getTabtypeid();
                                mJumpData.deviceCode = null;
                                handleInput(data);
                                if (callBackInterface!=null){
                                    callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.tabTypeId);
                                }
                            }
                            dismiss();
                        }
                    });
                    // The adapter is set only on this success path.
                    contentLsitView.setAdapter(mAdapter);
                }
            }
        }.execute();
    }

    /**
     * Returns true only when a device code is given, the family record exists, its deviceCodes
     * list is null or contains the code, and instantip, instantport and instantprotocol are all
     * non-empty. For example, with deviceCodes ["Blood Pressure"] and all three fields set, it
     * gives true for "Blood Pressure" and false for "S68".
     */
    private boolean haveHomeMeasuse(FamilyMemberData mFamilyMemberData,String  deviceCode){
        if(StringUtil.isEmpty(deviceCode) || mFamilyMemberData == null){
            return false;
        }else if(mFamilyMemberData.deviceCodes!= null&&!mFamilyMemberData.deviceCodes.contains(deviceCode)){
            return false;
        }else if(StringUtil.isEmpty(mFamilyMemberData.instantip)){
            return false;
        } else if(StringUtil.isEmpty(mFamilyMemberData.instantport)){
            return false;
        } else if(StringUtil.isEmpty(mFamilyMemberData.instantprotocol)){
            return false;
        }else{
            return true;
        }
    }
    //处理是否需要跳转到测量页面的逻辑 是否有家庭成员 是否有居家 是否有医疗团队
    private void DealJumpActivity(){
        // Runs one of two routes. With at most one family record, meaning only the user's own, the
        // app "com.evmelin.hc" is launched directly. With more records the jump goes to
        // MainActivityNew.onMeasureClick, so the host activity must be a MainActivityNew on that
        // route. The measure status is set to true before any branch, even when the click only
        // ends in a log line.
        MioDeviceMeasureStatus.getInstance().setMeasureStatus(true);
        // Called for its effects before the family query; its result is not used here.
        ModularizationUtils.getTypeSetting();
        // The records include the user's own, and their count decides between the direct launch
        // and the host activity route.
        List<FamilyMemberData> datas = FamilyDataService.queryFamilyDataWithMe();
        if(datas.size() <=1){
            FamilyMemberData mFamilyMemberData = null;
            // With zero records, mFamilyMemberData stays null, so haveHomeMeasuse returns false
            // and no one-to-many info is added.
            if(datas.size()>0){
                mFamilyMemberData = datas.get(0);
            }
             // Q21 path: the closing broadcast goes out before the launch intent is built.
             if("4".equals(mJumpData.mJumpType)){
                // Sent with only the action set, and before any check below can return early.
                Intent closeBroadecastIntent = new Intent("com.evmelin.hc.need.close");
                getActivity().sendBroadcast(closeBroadecastIntent);
                Intent intent = new Intent();
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle init_bundle = new Bundle();
                String ip = "";
                String port = "";
                // Reads a cached JSON string stored under "instantecgreturn" plus the uid, with an
                // empty default when nothing is stored.
                String getFuncReturnStr = SharedPreferencesUtil.getString("instantecgreturn" + User.getInstance().getUid(), "");
                GetFuncListNewReturn mGetFuncListNReturn = JsonUtil.parseJson(getFuncReturnStr,GetFuncListNewReturn.class);
                // When home measurement is available, ip and port are copied from the family
                // record; the identity check below runs only in that case.
                if(haveHomeMeasuse(mFamilyMemberData,"Q21")){
                    ip = mFamilyMemberData.instantip;
                    port = mFamilyMemberData.instantport;
                    // An empty identity stops the direct launch: a two-button dialog is shown and
                    // the method returns, so the callback at the end is skipped. The first
                    // listener opens PersonalInfoActivity, and the second launches the package
                    // itself and then calls back.
                    if(StringUtil.isEmpty(User.getInstance().getIdentity())){
                        FamilyDataService.queryWithUid(User.getInstance().getUid());
                        String societyName = "";
                        if (!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMiansocietyName())) {
                            societyName = ChatHelperUtils.getChatObject().getMiansocietyName();
                        }
                        // The message is the quanjiabao_ecg_your text, then the society name
                        // (empty if unset), then a null-id-card text that differs by device.
                        DialogUtils.showComplexChoiceDialog(getActivity(), null, getActivity().getResources().getString(R.string.quanjiabao_ecg_your) + societyName+ getActivity().getResources().getString
                                (R.string.quanjiabao_ecg_null_idcard), getActivity().getResources().getString(R.string.quanjiabao_ecg_fill_in_now), getActivity().getResources().getString(R.string.quanjiabao_ecg_next_time), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class));
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent();
                                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                                Bundle bundle = new Bundle();
                                // Applies the same ECGVARIATION rule as the direct path below,
                                // before the JSON is built in this listener.
                                if("0".equals(SharedPreferencesUtil.getString("ECGVARIATION","0"))){
                                    mJumpData.ecgVariationMark = "";
                                    mJumpData.ecgVariationType = "";
                                }else {
                                    mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION","0");
                                    mJumpData.ecgVariationType = "1";
                                }
                                bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                                bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                                bundle.putString("uid", User.getInstance().getUid());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                                // Unlike the call at the end of DealJumpActivity, this callback
                                // passes mJumpType, for example "4" for Q21, rather than the tab
                                // type id.
                                if (callBackInterface!=null){
                                    callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.mJumpType);
                                }
                            }
                        });
                        // Returning here leaves the launch to the dialog buttons.
                        return;
                    }
                }
                // This repeats the check above, so ip and port hold the values copied from the
                // record. For example, with ip, port and protocol all set, oneToManyInfo becomes
                // JSON with openOneToMany "1", an empty nurseID and the user's uid and real name.
                if(haveHomeMeasuse(mFamilyMemberData,"Q21")){
                    OneToManyModel mOneToManyModel = new OneToManyModel();
                    mOneToManyModel.url = ip;
                    mOneToManyModel.port = port;
                    mOneToManyModel.protocol = mFamilyMemberData.instantprotocol;
                    mOneToManyModel.openOneToMany = "1";
                    // patientID is left unset when the uid is empty.
                    if(!StringUtil.isEmpty(User.getInstance().getUid())){
                        mOneToManyModel.patientID = User.getInstance().getUid();
                    }
                    mOneToManyModel.nurseID = "";
                    mOneToManyModel.patientName = User.getInstance().getRealname();
                    mJumpData.oneToManyInfo = JsonUtil.object2Json(mOneToManyModel).toString();
                }
                // uploadInfo is set only when both the main society name and the main society id
                // are non-empty; otherwise it keeps any earlier value.
                if(!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMiansocietyName()) &&!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMainsocietyId())){
                    JumpDataUploadInfo mUploadInfo= new JumpDataUploadInfo();
                    mUploadInfo.societyName = ChatHelperUtils.getChatObject().getMiansocietyName();
                    mUploadInfo.societyId = ChatHelperUtils.getChatObject().getMainsocietyId();
                    mJumpData.uploadInfo = JsonUtil.object2Json(mUploadInfo).toString();
                  }
                // A stored ECGVARIATION value of "0", or no stored value, clears the mark and the
                // type; any other value becomes the mark, with type "1". For example, a stored "2"
                // gives mark "2" and type "1".
                if("0".equals(SharedPreferencesUtil.getString("ECGVARIATION","0"))){
                    mJumpData.ecgVariationMark = "";
                    mJumpData.ecgVariationType = "";
                }else {
                    mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION","0");
                    mJumpData.ecgVariationType = "1";
                }
                // Each of the three direct paths sets measureFrom to "0". It then passes the
                // JumpData JSON, the Gson-serialized user and the uid as extras to
                // com.evmelin.hc.ui.activity.MainActivityNew.
                mJumpData.measureFrom = "0";
                init_bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                init_bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                init_bundle.putString("uid", User.getInstance().getUid());
                intent.putExtras(init_bundle);
                mContext.startActivity(intent);
            }else if("0".equals(mJumpData.mJumpType)) {
                Intent intent = new Intent();
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle init_bundle = new Bundle();
                String ip = "";
                String port = "";
                if(haveHomeMeasuse(mFamilyMemberData,"Blood Pressure")){
                    ip = mFamilyMemberData.instantip;
                    port = mFamilyMemberData.instantport;
                    if(StringUtil.isEmpty(User.getInstance().getIdentity())){
                        FamilyDataService.queryWithUid(User.getInstance().getUid());
                        String societyName = "";
                        if (!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMiansocietyName())) {
                            societyName = ChatHelperUtils.getChatObject().getMiansocietyName();

                        }
                        DialogUtils.showComplexChoiceDialog(getActivity(), null, getActivity().getResources().getString(R.string.quanjiabao_ecg_your) + societyName + getActivity().getResources().getString
                                (R.string.quanjiabao_j_null_idcard), getActivity().getResources().getString(R.string.quanjiabao_ecg_fill_in_now), getActivity().getResources().getString(R.string.quanjiabao_ecg_next_time), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class));
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent();
                                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                                Bundle bundle = new Bundle();
                                bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                                bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                                bundle.putString("uid", User.getInstance().getUid());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                                if (callBackInterface!=null){
                                    callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.mJumpType);
                                }
                            }
                        });
                        return;
                    }
                }
                if(haveHomeMeasuse(mFamilyMemberData,"Blood Pressure")){
                    OneToManyModel mOneToManyModel = new OneToManyModel();
                    mOneToManyModel.url = ip;
                    mOneToManyModel.port = port;
                    mOneToManyModel.protocol = mFamilyMemberData.instantprotocol;
                    mOneToManyModel.openOneToMany = "1";
                    if(!StringUtil.isEmpty(User.getInstance().getUid())){
                        mOneToManyModel.patientID = User.getInstance().getUid();
                    }
                    mOneToManyModel.nurseID = "";
                    mOneToManyModel.patientName = User.getInstance().getRealname();
                    mJumpData.oneToManyInfo = JsonUtil.object2Json(mOneToManyModel).toString();
                    // Only this path also sets ifupload to "1" when home measurement is available.
                    mJumpData.ifupload =  "1";
                }
                if(!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMiansocietyName()) &&!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMainsocietyId())){
                    JumpDataUploadInfo mUploadInfo= new JumpDataUploadInfo();
                    mUploadInfo.societyName = ChatHelperUtils.getChatObject().getMiansocietyName();
                    mUploadInfo.societyId = ChatHelperUtils.getChatObject().getMainsocietyId();
                    mJumpData.uploadInfo = JsonUtil.object2Json(mUploadInfo).toString();
                }
                mJumpData.measureFrom = "0";
                init_bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                init_bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                init_bundle.putString("uid", User.getInstance().getUid());
                intent.putExtras(init_bundle);
                mContext.startActivity(intent);
            }else if("7".equals(mJumpData.mJumpType)) {
                Intent intent = new Intent();
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle init_bundle = new Bundle();
                String ip = "";
                String port = "";
                if(haveHomeMeasuse(mFamilyMemberData,"S68")){
                    ip = mFamilyMemberData.instantip;
                    port = mFamilyMemberData.instantport;
                    if(StringUtil.isEmpty(User.getInstance().getIdentity())){
                        FamilyDataService.queryWithUid(User.getInstance().getUid());
                        String societyName = "";
                        if (!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMiansocietyName())) {
                            societyName = ChatHelperUtils.getChatObject().getMiansocietyName();

                        }
                        DialogUtils.showComplexChoiceDialog(getActivity(), null, getActivity().getResources().getString(R.string.quanjiabao_ecg_your) + societyName + getActivity().getResources().getString
                                (R.string.quanjiabao_s_null_idcard), getActivity().getResources().getString(R.string.quanjiabao_ecg_fill_in_now), getActivity().getResources().getString(R.string.quanjiabao_ecg_next_time), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class));
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent();
                                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                                Bundle bundle = new Bundle();
                                bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                                bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                                bundle.putString("uid", User.getInstance().getUid());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                                if (callBackInterface!=null){
                                    callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.mJumpType);
                                }
                            }
                        });
                        return;
                    }
                }
                if(haveHomeMeasuse(mFamilyMemberData,"S68")){
                    OneToManyModel mOneToManyModel = new OneToManyModel();
                    mOneToManyModel.url = ip;
                    mOneToManyModel.port = port;
                    mOneToManyModel.protocol = mFamilyMemberData.instantprotocol;
                    mOneToManyModel.openOneToMany = "1";
                    if(!StringUtil.isEmpty(User.getInstance().getUid())){
                        mOneToManyModel.patientID = User.getInstance().getUid();
                    }
                    mOneToManyModel.nurseID = "";
                    mOneToManyModel.patientName = User.getInstance().getRealname();
                    mJumpData.oneToManyInfo = JsonUtil.object2Json(mOneToManyModel).toString();
                }
                if(!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMiansocietyName()) &&!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getMainsocietyId())){
                    JumpDataUploadInfo mUploadInfo= new JumpDataUploadInfo();
                    mUploadInfo.societyName = ChatHelperUtils.getChatObject().getMiansocietyName();
                    mUploadInfo.societyId = ChatHelperUtils.getChatObject().getMainsocietyId();
                    mJumpData.uploadInfo = JsonUtil.object2Json(mUploadInfo).toString();
                }
                mJumpData.measureFrom = "0";
                init_bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                init_bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                init_bundle.putString("uid", User.getInstance().getUid());
                intent.putExtras(init_bundle);
                mContext.startActivity(intent);
            }else if(c21InputList!=null&&c21InputList.size()==3) {
                Intent intent=new Intent();
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle init_bundle = new Bundle();

                // Same ECGVARIATION rule as above.
                if("0".equals(SharedPreferencesUtil.getString("ECGVARIATION","0"))){
                    mJumpData.ecgVariationMark = "";
                    mJumpData.ecgVariationType = "";
                }else {
                    mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION", "0");
                    mJumpData.ecgVariationType = "1";
                }
                init_bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                init_bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                init_bundle.putString("uid", User.getInstance().getUid());
                intent.putExtras(init_bundle);
                mContext.startActivity(intent);
            }else {
                // With fewer than three items, nothing is launched and only a log line is written.
                // For example, a first group with only glucose and uric acid gives a size of 2 and
                // logs both items as JSON.
                if (c21InputList == null || c21InputList.size() == 0)
                    Log.e("C21 click invalid", "c21InputList is null or size 0");
                else
                    Log.e("C21 click invalid", JsonUtil.list2Json(c21InputList).toString());

            }
        }else{
            ((MainActivityNew)getActivity()).onMeasureClick(mJumpData);
        }
        // Reached by every path that did not return early, including the log-only case. For device
        // clicks tabTypeId is null, so the listener receives the device code and null.
        if (callBackInterface!=null){
            callBackInterface.jumpType(mJumpData.deviceCode,mJumpData.tabTypeId);
        }
    }
    /**
     * Returns true when the family query returns at most one record, which is the same test
     * DealJumpActivity uses.
     */
    private boolean noFamaily(){
        List<FamilyMemberData> datas = FamilyDataService.queryFamilyDataWithMe();
        return datas.size()<=1;
    }
    /**
     * Listener for the chosen item. The second argument receives the tab type id from most paths,
     * but mJumpType from the launch made through the identity dialog.
     */
    public interface CallBackInterface{
        void jumpType(String deviceCode ,String jumptype);
    }

/**
 * Holds at most one listener; it may stay null, and every call site checks for that.
 */
private CallBackInterface callBackInterface;
    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void RigisterCallBack(CallBackInterface callBackInterface){
        this.callBackInterface=callBackInterface;
    }
    /**
     * Stores the context used to start activities. The framework recreates fragments through the
     * no-argument constructor, in which case onCreateView fills mContext from getActivity().
     */
    public MoudleMeasureDialogFragment(Context context) {
        mContext=context;
    }

    /**
     * Needed for the framework's fragment recreation; the "data" argument must then be supplied
     * through setArguments.
     */
    public MoudleMeasureDialogFragment() {
    }

    /**
     * 判断是否安装APP
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        // Scans the packages one by one with equalsIgnoreCase, so "COM.EVMELIN.HC" also matches.
        // It returns false when no entry matches, including when the list is empty.
        for(int i = 0; i < pinfo.size(); i++){
            String pn = pinfo.get(i).packageName;
            if(pn.equalsIgnoreCase(packageName))return true;
        }
        return false;
    }

    /**
     * Replaces the shown groups and rebuilds the adapter, so it must run after onCreateView has
     * assigned the list view.
     */
    public void reFreshData(List<List<DataTypeSettingReturn.DataListBean>> listLists) {
        // A null mDatas gets a new list; otherwise the same list object is cleared and reused.
        if (mDatas==null)mDatas=new ArrayList<>();
        else mDatas.clear();
        mDatas.addAll(listLists);
        refreshDataList();
    }

    /**
     * Collects the glucose, cholesterol and uric acid items from the first group, always in that
     * order, and only when that group belongs to the measure tab. For example, a first group of
     * uric acid, blood pressure and glucose gives [glucose, uric acid].
     */
    private List<DataTypeSettingReturn.DataListBean> getC21InputList() {
        boolean ifShowC21 = false;
        DataTypeSettingReturn.DataListBean glucoseBean = null;
        DataTypeSettingReturn.DataListBean cholesterolBean = null;
        DataTypeSettingReturn.DataListBean uricAcidBean = null;
        List<DataTypeSettingReturn.DataListBean> c21InputList = new ArrayList<>();
        // 如果是参数是手动录入页面，才检测出现C21入口
        if (mDatas == null || mDatas.size() == 0 || mDatas.get(0).size() == 0) {
            // Missing or empty groups give an empty list, never null.
            return c21InputList;
        }
        // The measure tab is recognised by comparing the first item's inputTabName with the
        // poup_measure_tab string resource, so the match depends on the text for the current
        // language.
        ifShowC21 = HC1Application.getInstance().getString(R.string.poup_measure_tab).equals(mDatas.get(0).get(0).getInputTabName());
        if (!ifShowC21) {
            return c21InputList;
        }
        // Only the first group is scanned; if a code appears twice, the later item wins.
        for (DataTypeSettingReturn.DataListBean tb : mDatas.get(0)) {
            if (!StringUtil.isEmpty(tb.getDeviceCode())) {
                if ("Blood Glucose".equals(tb.getDeviceCode())) {
                    glucoseBean = tb;
                } else if ("Total Cholesterol".equals(tb.getDeviceCode())) {
                    cholesterolBean = tb;
                }else if ("Uric Acid".equals(tb.getDeviceCode())) {
                    uricAcidBean = tb;
                }
            }
        }
        // Items that are not found are simply left out, so the size ranges from 0 to 3, and
        // DealJumpActivity tests for exactly 3.
        if (glucoseBean != null) {
            c21InputList.add(glucoseBean);
        }
        if (cholesterolBean != null) {
            c21InputList.add(cholesterolBean);
        }
        if (uricAcidBean != null) {
            c21InputList.add(uricAcidBean);
        }
        return c21InputList;
    }
    /**
     * Builds the JSON for JumpData.C21modularInfos, or returns "" when no items were found.
     */
    private String getC21InputListStr(){
        List<DataTypeSettingReturn.DataListBean> result= getC21InputList();
        if (result.size()==0){
            return "";
        }else {
            // getC21InputList runs a second time here to build the JSON.
            return JsonUtil.list2Json(getC21InputList()).toString();
        }
    }
}
