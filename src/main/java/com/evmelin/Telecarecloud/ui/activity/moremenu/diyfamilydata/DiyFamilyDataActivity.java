/*
 * Shows and edits one family member's custom data settings, loads them from the server and saves
 * or resets them there. onCreate binds the views, then init reads the family id, the preselected
 * member and a JSON family list from the Intent, and wires the shared list into the RecyclerView
 * adapter and the member picker popup. getData fills that list on the UI side of a UiTask, after
 * drop-filtering one item code, and records its JSON as defaultStr. Leaving, switching member or
 * saving compares a fresh JSON snapshot (currentStr) against it, runs check() on the ranges, and
 * sends currentStr through doSave; doReset asks the server to restore defaults and reloads.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.model.DiyFamilyDataBean;
import com.evmelin.Telecarecloud.model.familySettingList;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.modular.DialogBean;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.dialog.CommonSureCancelDialog;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义家人资料
 */

public class DiyFamilyDataActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvSelectName)
    TextView tvSelectName;
    @BindView(R.id.rlTitleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivImg)
    CircleImageView ivImg;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    /**
     * The single list instance handed to the adapter in init; getData clears and refills it in
     * place, so it must not be reassigned or the adapter would keep showing the old rows.
     */
    private List<DiyFamilyDataBean.DiyDataListBean> list;
    private DiyFamilyDataAdapter adapter;
    private Dialog mLoadDialog;
    /**
     * Reply holder shared by doReset and doSave: each task's onRun stores the server reply here
     * and its onUiRun reads it back.
     */
    private BaseReturn mReturn;
    /**
     * Holds the result of the last getData request, written in onRun and read in onUiRun.
     */
    private DiyFamilyDataBean diyFamilyDataBean;
    /**
     * Overwritten in init by the Intent extra; getStringExtra yields null when the extra is
     * absent, so this "" default does not survive a missing extra.
     */
    private String familyId = "";
    /**
     * Uid of the member being edited; set from the preselected member in init and replaced
     * whenever a member is picked from the popup, before getData runs again.
     */
    private String familyuid = "";
    private familySettingList familyMemberBean;
    public FamilySelectAdapter familySelectAdapter;
    public PopFamilySelect popFamilySelect;
    /**
     * Built in init only when the family list JSON parses to a non-null list; the popup's item
     * click indexes into it by position.
     */
    private List<FamilyMemberData> familyMemberList;
    // 用于对比修改，有改才提示是否保存
    private String defaultStr = "";
    /**
     * Also the exact payload doSave sends as dataList, so every path into doSave refreshes it from
     * list first.
     */
    private String currentStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before init touches them, init must create
        // popFamilySelect and mLoadDialog before initListener and getData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        ButterKnife.bind(this);
        init();
        initListener();
        getData();
    }

    private void init() {
        // Without a preselected member, familyuid stays "" and the first request is sent with an
        // empty uid.
        tvTitle.setText(getResources().getString(R.string.diy_family_title));
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.main_title_bg));
        Intent intent = getIntent();
        familyId = intent.getStringExtra("familyId");
        familyMemberBean = (familySettingList) intent.getSerializableExtra("familyMemberBean");
        String familyListStr = intent.getStringExtra("familyListStr");
        List<familySettingList> familyList = JsonUtil.jsonToArrayList(familyListStr, familySettingList.class);
        if (familyMemberBean != null) {
            familyuid = familyMemberBean.getUid();
            tvSelectName.setText(familyMemberBean.getRealname());
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyMemberBean.getAvatar(), ivImg,
                    ImageLoadOptions.getOptionsAvatar(familyMemberBean.getGenderNew()),
                    ImageLoadOptions.getImageLoadigListener());
        }
        list = new ArrayList<>();
        // The adapter receives the same list object that getData later refills, which is what
        // keeps the rows and the saved JSON in step.
        adapter = new DiyFamilyDataAdapter(R.layout.diy_family_data, list);
        // Nested scrolling is turned off so the list scrolls with its parent layout rather than on
        // its own.
        rvData.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiyFamilyDataActivity.this);
        // 设置RecyclerView 布局
        linearLayoutManager.setStackFromEnd(true);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setAdapter(adapter);

        popFamilySelect = new PopFamilySelect(this, tvTitle);
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        if (familyList != null) {
            familyMemberList = new ArrayList<>();
            // Copies each parsed member into the FamilyMemberData shape the popup adapter expects;
            // getFamilyID becomes whoUid.
            for (int i = 0, length = familyList.size(); i < length; i++) {
                FamilyMemberData familyMemberData = new FamilyMemberData();
                familySettingList memberBean = familyList.get(i);
                familyMemberData.avatar = memberBean.getAvatar();
                familyMemberData.gender = memberBean.getGender();
                familyMemberData.genderNew = memberBean.getGenderNew();
                familyMemberData.uid = memberBean.getUid();
                familyMemberData.whoUid = memberBean.getFamilyID();
                familyMemberData.realname = memberBean.getRealname();
                familyMemberList.add(familyMemberData);
            }
            // The popup's list view layout params are changed in place, so the new height applies
            // when the popup is next laid out.
            ViewGroup.LayoutParams layoutParams = popFamilySelect.getListView().getLayoutParams();
            // 横竖屏切换适配
            int oritientation = getResources().getConfiguration().orientation;
            if (oritientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait with more than four members the list is capped at four and a half
                // 70dp rows, leaving half a row visible as a scroll hint; if dip2px(…, 70) returns
                // 210, six members give (int)(210 * 4.5) = 945 pixels, while four or fewer, or any
                // count in landscape, wrap their content.
                layoutParams.height = familyMemberList.size() > 4
                        ? (int) (DensityUtil.dip2px(DiyFamilyDataActivity.this, 70) * 4.5)
                        : ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            popFamilySelect.setTitle(getResources().getString(R.string.family_poupwindow_title_str1));
            familySelectAdapter.setData(familyMemberList);

        }
        // Created last in init but needed by getData, which onCreate calls right after.
        mLoadDialog = Utils.getProgressDialog(DiyFamilyDataActivity.this, getString(R.string.loading));
    }

    private void initListener() {
        // Picking a member closes the popup, switches familyuid, name and avatar to that member
        // and reloads that member's data; the llPeople handler only opens the popup when there are
        // no unsaved edits.
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                FamilyMemberData familyData = familyMemberList.get(position);
                familyuid = familyData.uid;
                tvSelectName.setText(familyData.realname);
                ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyData.avatar, ivImg,
                        ImageLoadOptions.getOptionsAvatar(familyData.genderNew),
                        ImageLoadOptions.getImageLoadigListener());
                getData();
            }
        });
        // Undoes the 0.6 dimming applied when the popup is opened, however the popup is closed.
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(DiyFamilyDataActivity.this, 1);
            }
        });
    }

    /**
     * 弹出窗弹出时背景透明
     */
    public void backgroundAlpha(Activity context, float f) {
        // Changes the whole window's alpha: 1 is fully opaque, 0.6 dims it behind the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * The load request sends the selected member's uid as "uid", unlike doSave and doReset, which
     * send the signed-in user's uid as "uid" and the member as "familyuid".
     */
    private void getData() {
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
        new UiTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", familyuid);
                post.putParam("familyId", familyId);
                post.putParam("language", getLanguage());
                post.putParam("language_new", Utils.getNewLanguage());
                diyFamilyDataBean = HttpUtils.hcDiyFamilyDataBean(post);
            }

            @Override
            public void onUiRun() {
                // The loading dialog is closed first so every branch below, success or failure,
                // leaves it hidden.
                if (mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                if (diyFamilyDataBean != null) {
                    if (diyFamilyDataBean.isSuccessful()) {
                        List<DiyFamilyDataBean.DiyDataListBean> dataList = diyFamilyDataBean.getDataList();
                        // Cleared on each load so a leftover snapshot from earlier never matches
                        // the new data.
                        currentStr = "";
                        if (dataList != null && dataList.size() > 0) {
                            llData.setVisibility(View.VISIBLE);
                            rlEmpty.setVisibility(View.GONE);
                            list.clear();
                            for (DiyFamilyDataBean.DiyDataListBean bean : dataList) {
                                List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean> itemList = bean.getItemList();
                                // Each group's items are rebuilt into a new list and set back on
                                // the bean, so the filtered item never reaches the adapter, the
                                // check or the saved payload.
                                List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean> newItems = new ArrayList<>();
                                for (DiyFamilyDataBean.DiyDataListBean.DiyItemListBean diyItemListBean : itemList) {
                                    // 过滤脉压差
                                    if (!"PulsePressureDifference".equals(diyItemListBean.getItemCode())) {
                                        newItems.add(diyItemListBean);
                                    }
                                }
                                bean.setItemList(newItems);
                                list.add(bean);
                            }
                            // 保存默认值
                            defaultStr = JsonUtil.list2Json(list);
                            String updateTime = diyFamilyDataBean.getUpdateTime();
                            if (!StringUtil.isEmpty(updateTime)) {
                                // updateTime is parsed as a long and formatted in the current time
                                // zone; Long.valueOf throws NumberFormatException on non-numeric
                                // text.
                                tvTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm",
                                                Long.valueOf(updateTime).longValue(),
                                                DateFormatUtil.getCurTimezonesec()));
                            } else {
                                tvTime.setText("--");
                            }
                            String updaterealname = diyFamilyDataBean.getUpdaterealname();
                            // With no updater name, both name and avatar are blanked, so a stale
                            // avatar from a previous member is never left on screen.
                            if (!StringUtil.isEmpty(updaterealname)) {
                                tvName.setText(updaterealname);
                                // 设置头像
                                ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL
                                                + diyFamilyDataBean.getUpdateavatar(), ivAvatar,
                                                ImageLoadOptions.getOptionsAvatar(diyFamilyDataBean.getUpdategenderNew()),
                                                ImageLoadOptions.getImageLoadigListener());
                                ivAvatar.setVisibility(View.VISIBLE);
                            } else {
                                tvName.setText("--");
                                ivAvatar.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A successful reply with no data shows the empty view without a
                            // toast; the two branches below add a network error toast for a failed
                            // or missing reply.
                            llData.setVisibility(View.GONE);
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llData.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        Utils.showToast(DiyFamilyDataActivity.this, R.string.error_code_message_network_exception);
                    }
                } else {
                    llData.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    Utils.showToast(DiyFamilyDataActivity.this, R.string.error_code_message_network_exception);
                }
            }
        }.execute();
    }

    @OnClick({
            R.id.ib_back, R.id.tvReset, R.id.tvSave, R.id.llPeople
    })
    public void onViewClicked(View view) {
        // Ignores clicks that come too soon after the previous one, so a double tap cannot start
        // two saves or resets.
        if (ClickUtils.isFastDoubleClick())
        {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.llPeople:
                SoftKeyboardUtil.hide(this);
                // Snapshot of the current edits; an empty or null list maps to "", which equals
                // defaultStr only if nothing was ever loaded.
                if (list != null && list.size() > 0) {
                    currentStr = JsonUtil.list2Json(list);
                }else {
                    currentStr = "";
                }
                // 判断是否有修改
                if(!defaultStr.equals(currentStr)){
                    // With unsaved edits the picker is not opened: the user may save, which runs
                    // check and doSave, or cancel, which passes null and simply stays on the
                    // screen.
                    DialogUtils.showComplexChoiceDialog(this, null,
                            getResources().getString(R.string.diy_save_data),
                            getResources().getString(R.string.save),
                            getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    if(check()){
                                        doSave();
                                    }
                                }
                            }, null);
                }else {
                    // Dims the screen before showing the picker; the dismiss listener restores
                    // alpha 1.
                    backgroundAlpha(DiyFamilyDataActivity.this, (float) 0.6);
                    popFamilySelect.show();
                }
                break;
            case R.id.tvReset:
                SoftKeyboardUtil.hide(this);
                // The opt-out flag is stored per signed-in user by prefixing the key with the
                // user's uid.
                if (!SharedPreferencesUtil.getBoolean(User.getInstance().getUid() + "notShowResetDialog", false)) {
                    showResetDialog();
                } else {
                    //Dialog上不再提醒被选中，則直接執行處理
                    doReset();
                }
                break;
            case R.id.tvSave:
                SoftKeyboardUtil.hide(this);
                // Validation runs before the snapshot and before any confirmation dialog; on
                // failure check has already shown the list of problems and nothing is sent.
                if(check()){
                    currentStr = JsonUtil.list2Json(list);
                    if (!SharedPreferencesUtil.getBoolean(User.getInstance().getUid() + "notShowSaveDialog", false)) {
                        showSaveDialog();
                    } else {
                        doSave();
                    }
                }
                break;
        }
    }

    /**
     * Collects every item whose allowed range conflicts with one of its reference ranges, shows
     * them all in one list dialog and returns false, or returns true when none conflict (including
     * an empty list).
     */
    private boolean check(){
        List<DialogBean> dialogList = new ArrayList<>();
        if(list != null && list.size() > 0){
            for (DiyFamilyDataBean.DiyDataListBean dataListBean : list){
                List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean> itemList = dataListBean.getItemList();
                for (DiyFamilyDataBean.DiyDataListBean.DiyItemListBean itemListBean : itemList){
                    List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean.DiyRangListBean> rangList = itemListBean.getRang();
                    // An empty max or min string counts as 0, but the comparisons below also
                    // require the string to be non-empty, so an empty bound is never flagged;
                    // non-numeric text makes Double.parseDouble throw.
                    double maxValue = 0;
                    double minValue = 0;
                    String maxStr = itemListBean.getMaxValue();
                    String minStr = itemListBean.getMinVlaue();
                    if(!StringUtil.isEmpty(maxStr)){
                        maxValue = Double.parseDouble(maxStr);
                    }
                    if(!StringUtil.isEmpty(minStr)){
                        minValue = Double.parseDouble(minStr);
                    }
                    for (DiyFamilyDataBean.DiyDataListBean.DiyItemListBean.DiyRangListBean rangListBean : rangList){
                        String standardMax = rangListBean.getStandardMax();
                        String standardMin = rangListBean.getStandardMin();
                        // Flags a reference range whose standard max exceeds the item's max; with
                        // min 60 and max 140, a standardMax of 150 is flagged and the entry reads
                        // "60-140" plus the unit.
                        if(!StringUtil.isEmpty(standardMax) && !StringUtil.isEmpty(maxStr)
                                && Double.parseDouble(standardMax) > maxValue){
                            DialogBean dialogBean = new DialogBean();
                            // Type "1" items are labelled by the reference range's situation name,
                            // all others by the item name.
                            if("1".equals(itemListBean.getType())){
                                dialogBean.setItemName(rangListBean.getSituationName() + getResources().getString(R.string.ed_max) + ":");
                            }else {
                                dialogBean.setItemName(itemListBean.getItemName() + getResources().getString(R.string.ed_max) + ":");
                            }

                            dialogBean.setContent(itemListBean.getMinVlaue() + "-" + itemListBean.getMaxValue());
                            dialogBean.setUnit(itemListBean.getUnitText());
                            dialogList.add(dialogBean);
                        }else if(!StringUtil.isEmpty(standardMin) && !StringUtil.isEmpty(minStr)
                                && Double.parseDouble(standardMin) < minValue){
                            DialogBean dialogBean = new DialogBean();
                            if("1".equals(itemListBean.getType())){
                                dialogBean.setItemName(rangListBean.getSituationName() + getResources().getString(R.string.ed_min) + ":");
                            }else {
                                dialogBean.setItemName(itemListBean.getItemName() + getResources().getString(R.string.ed_min) + ":");
                            }
                            dialogBean.setContent(itemListBean.getMinVlaue() + "-" + itemListBean.getMaxValue());
                            dialogBean.setUnit(itemListBean.getUnitText());
                            dialogList.add(dialogBean);
                        }
                    }
                }
            }
        }
        if(dialogList.size() > 0){
            DialogUtils.showListDialog(this, getString(R.string.error_journal_data), dialogList);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Asks before resetting; a ticked checkbox is remembered only when the user confirms, so
     * cancelling never sets the opt-out.
     */
    private void showResetDialog() {
        Resources resources = getResources();
        final CommonSureCancelDialog dialog = new CommonSureCancelDialog(DiyFamilyDataActivity.this);
        dialog.setTvContent(resources.getString(R.string.diy_reset_message));
        dialog.setTvSure(resources.getString(R.string.dialog_ok));
        dialog.setTvCancel(resources.getString(R.string.dialog_cancle));
        dialog.getTvContent().setGravity(Gravity.CENTER);
        final CheckBox cbCheckBox = dialog.getCbCheckBox();
        dialog.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCheckBox.isChecked()) {
                    SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "notShowResetDialog", true);
                }
                dialog.dismiss();
                doReset();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showAtCenter();
    }

    /**
     * Same confirm pattern as the reset dialog, storing a separate per-user flag for saving.
     */
    private void showSaveDialog() {
        Resources resources = getResources();
        final CommonSureCancelDialog dialog = new CommonSureCancelDialog(DiyFamilyDataActivity.this);
        dialog.setTvContent(resources.getString(R.string.diy_save_message));
        dialog.setTvSure(resources.getString(R.string.save));
        dialog.setTvCancel(resources.getString(R.string.dialog_cancle));
        final CheckBox cbCheckBox = dialog.getCbCheckBox();
        dialog.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCheckBox.isChecked()) {
                    SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "notShowSaveDialog", true);
                }
                dialog.dismiss();
                doSave();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showAtCenter();
    }

    /**
     * Asks the server to reset the selected member's settings, then reloads them with getData so
     * defaultStr matches the restored values.
     */
    private void doReset() {
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
        new UiTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("familyuid", familyuid);
                post.putParam("familyId", familyId);
                post.putParam("language", getLanguage());
                post.putParam("language_new", Utils.getNewLanguage());
                mReturn = HttpUtils.hcResetDiyFamilyData(post);
            }

            @Override
            public void onUiRun() {
                if (mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                try {
                    if (mReturn != null) {
                        if (mReturn.isSuccessful()) {
                            // Code "0122" on a successful reply is handled before the normal
                            // success path: a one-button dialog is shown and the screen closes
                            // when it is acknowledged.
                            if ("0122".equals(mReturn.getCode())) {
                                DialogUtils.showSingleChoiceDialog(DiyFamilyDataActivity.this, "",
                                        getString(R.string.messsge_family_group),
                                        getString(R.string.journal_got_it), new MyDialogClickInterface() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        });
                            } else {
                                GA.getInstance().onEvent(getResources().getString(R.string.reset_success));
                                Utils.showToast(DiyFamilyDataActivity.this, R.string.reset_success);
                                getData();
                            }

                        } else {
                            // A failed reply's code and message are turned into the user-facing
                            // text by ErrorMessageUtils.
                            String message = ErrorMessageUtils.getErrorMessage(DiyFamilyDataActivity.this,
                                    mReturn.getCode(), mReturn.getMessage());
                            Utils.showToast(DiyFamilyDataActivity.this, message);
                        }
                    } else {
                        Utils.showToast(DiyFamilyDataActivity.this, R.string.error_code_message_network_exception);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute();
    }

    /**
     * Sends currentStr, not the live list, so callers must refresh currentStr before calling;
     * success closes the screen instead of reloading.
     */
    private void doSave() {
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
        new UiTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("familyuid", familyuid);
                post.putParam("familyId", familyId);
                post.putParam("language", getLanguage());
                post.putParam("dataList", currentStr);
                post.putParam("language_new", Utils.getNewLanguage());
                mReturn = HttpUtils.hcSaveDiyFamilyData(post);
            }

            @Override
            public void onUiRun() {
                if (mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                try {
                    if (mReturn != null) {
                        if (mReturn.isSuccessful()) {
                            // Same "0122" handling as in doReset: the dialog closes the screen
                            // once acknowledged.
                            if ("0122".equals(mReturn.getCode())) {
                                DialogUtils.showSingleChoiceDialog(DiyFamilyDataActivity.this, "",
                                        getString(R.string.messsge_family_group),
                                        getString(R.string.journal_got_it), new MyDialogClickInterface() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        });
                            } else {
                                GA.getInstance().onEvent(getResources().getString(R.string.save_success));
                                Utils.showToast(DiyFamilyDataActivity.this, R.string.save_success);
                                finish();
                            }

                        } else {
                            String message = ErrorMessageUtils.getErrorMessage(DiyFamilyDataActivity.this,
                                    mReturn.getCode(), mReturn.getMessage());
                            Utils.showToast(DiyFamilyDataActivity.this, message);
                        }
                    } else {
                        Utils.showToast(DiyFamilyDataActivity.this, R.string.error_code_message_network_exception);
                    }
                } catch (Exception e) {
                    Utils.showToast(DiyFamilyDataActivity.this, R.string.error_code_message_network_exception);
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        if (list != null && list.size() > 0) {
            currentStr = JsonUtil.list2Json(list);
        }else {
            currentStr = "";
        }
        // 判断是否有修改
        if(defaultStr.equals(currentStr)){
            finish();
        }else {
            DialogUtils.showComplexChoiceDialog(this, null,
                getResources().getString(R.string.diy_save_data),
                getResources().getString(R.string.save),
                getResources().getString(R.string.dialog_cancle),
                new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        if(check()){
                            doSave();
                        }
                    }
                }, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
        }

    }

    public boolean isChineseLanguage() {
        // Locale.getLanguage returns a short language code, so for zh_TW or zh_CN the "zh" checks
        // are what match.
        if ("tw".equalsIgnoreCase(Locale.getDefault().getLanguage()) || "zh".equalsIgnoreCase(Locale.getDefault().getLanguage())
                || Locale.getDefault().getLanguage().endsWith("zh") || Locale.getDefault().getLanguage().startsWith("zh")
                || "zh-tw".equalsIgnoreCase(Locale.getDefault().getLanguage()) || "zh-cn".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            return true;
        } else {
            return false;
        }
    }
    public boolean isSimplifiedChinese() {
        // When the language tag carries a Han script ("Hans" or "Hant"), the script decides:
        // "zh-Hant-TW" gives false, "zh-Hans" gives true.
        if (Locale.getDefault().toLanguageTag().contains("Han")) {

            if ("zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) && Locale.getDefault().toLanguageTag().contains("Hans")) {
                return true;
            } else {
                return false;
            }
        } else {
            // Without a script in the tag, the country decides: "zh-CN" gives true, "zh-TW" gives
            // false.
            if ("zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) && "cn".equalsIgnoreCase(Locale.getDefault().getCountry())) {
                return true;
            } else {
                return false;
            }
        }

    }
    /**
     * Produces the "language" value sent with every request here: "1" for simplified Chinese, "0"
     * for any other Chinese locale, "2" for everything else, so en-US gives "2".
     */
    public String getLanguage() {
        String langStr = "";
        if (isChineseLanguage()) {
            if (isSimplifiedChinese()) {
                // 简体中文
                langStr = "1";
            } else {
                // 繁体中文
                langStr = "0";
            }
        } else {
            // 英文
            langStr = "2";
        }
        return langStr;
    }
}
