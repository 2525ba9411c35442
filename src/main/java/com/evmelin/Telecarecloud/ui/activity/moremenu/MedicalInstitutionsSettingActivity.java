/*
 * Shows the user's medical institutions in a list, lets them tick one, and saves that choice as
 * the home institution when they leave the screen. On creation, the id of the current home
 * institution is read from ChatHelperUtils, the list is fetched, and the matching row is
 * pre-ticked. A row tap moves the tick in the shared index checkSociety. On back, the ticked entry
 * is posted and, on success, stored through ChatHelperUtils.saveChatObject. Both requests do their
 * network call in UiTask.onRun and handle the result in onUiRun, and they route the progress
 * dialog and toasts through myHandler messages.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.MedicalInstitutionsReturn;
import com.evmelin.Telecarecloud.okhttp.model.MedicalSocietyList;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class MedicalInstitutionsSettingActivity extends BaseActivity {
    private static final int SHOW_PROGRESS_DIALOG = 0x01;
    private static final int DISMISS_PROGRESS_DIALOG = 0x02;
    private static final int SHOW_TOAST_MESSAGE = 0x03;
    private static final int CONNECTION_ERROR = 4;
    private XListView xlMedicalInstitutions;
    private Dialog mProgressDialog;
    private View viewEmpty;
    private MedicalInstitutionsSettingAdapter mAdapter;
    private List<MedicalSocietyList> medicalSocietyLists = new ArrayList<>();
    private MedicalInstitutionsReturn medicalInstitutionsReturn;
    private BaseReturn mUploadReturn;
    /**
     * Never null (an empty id becomes ""), so the equals call in the fetch loop cannot throw here.
     */
    private String mFirstSocietyId = "";//主页传入的社群ID

    /**
     * Index into medicalSocietyLists of the ticked row. -1 means nothing is ticked yet; the fetch
     * result, row taps and onBackPressed all read or write it.
     */
    int checkSociety = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_institutions_setting);
        setTitle(getString(R.string.medical_institutions));
        initView();
        hcGetinformationmedicalinstitutions();
    }

    private void initView() {
        if (getIntent()!=null){
            // The current home institution comes from the stored chat object, not from intent
            // extras; the intent is only null-checked.
            ChatHelperUtils.ChatObject info= ChatHelperUtils.getChatObject();
            if (info!=null){
                mFirstSocietyId = StringUtil.isEmpty(info.getMainsocietyId())?"":info.getMainsocietyId();
                Log.i("Tistary_医療院所", "主页传入社群id："+ mFirstSocietyId);
            }
        }
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewEmpty = findViewById(R.id.viewEmpty);
        xlMedicalInstitutions = (XListView) findViewById(R.id.xlMedicalInstitutions);
        xlMedicalInstitutions.setPullRefreshEnable(false);//不开放下拉
        xlMedicalInstitutions.setPullLoadEnable(false);//不开放上拉
        xlMedicalInstitutions.setAutoLoadMoreEnable(false);//不开放自动加载更多
        xlMedicalInstitutions.setShowUpdateTime(false);//不显示更新时间
        xlMedicalInstitutions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position 0 为listview header
                checkSociety = position - 1;
                // The adapter gets the whole list again plus the new index, so only one row shows
                // as ticked. For example, tapping the second row gives position 2 and an index of
                // 1.
                mAdapter.reflesh(medicalSocietyLists, checkSociety);
            }
        });
        mAdapter = new MedicalInstitutionsSettingAdapter(medicalSocietyLists);
        xlMedicalInstitutions.setAdapter(mAdapter);
    }

    /**
     * 获取社群信息
     */
    private void hcGetinformationmedicalinstitutions() {
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("appFrom", "7");
                basePost.putParam("language", Utils.getLanguage());
                basePost.putParam("language_new", Utils.getNewLanguage());
                // The result is kept in a field so that onUiRun, which runs after onRun, can read
                // it.
                medicalInstitutionsReturn = HttpUtils.hcGetinformationmedicalinstitutions(basePost);
            }

            @Override
            public void onUiRun() {
                // A null result is treated as a connection failure. This path returns early and
                // skips the final dismiss, so it sends its own dismiss message.
                if (medicalInstitutionsReturn == null) {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (medicalInstitutionsReturn.isSuccessful()) {
                    // The list is cleared before refilling, so a repeated fetch replaces entries
                    // rather than appending duplicates.
                    medicalSocietyLists.clear();
                    if (!(CheckUtil.isEmpty(medicalInstitutionsReturn.getMySocietyList()))) {
                        viewEmpty.setVisibility(View.GONE);
                        xlMedicalInstitutions.setVisibility(View.VISIBLE);
                        medicalSocietyLists.addAll(medicalInstitutionsReturn.getMySocietyList());
                        // The match test comes before the fallback, so a match at index 0 is kept.
                        // For ids [A, B, C] with home id C: i=0 gives no match and falls back to
                        // 0, i=1 leaves 0, and i=2 matches and sets 2. With no match at all, the
                        // first row stays ticked.
                        for (int i = 0; i < medicalSocietyLists.size(); i++) {
                            if (mFirstSocietyId.equals(medicalSocietyLists.get(i).getSocietyld())) {
                                checkSociety = i;
                                Log.i("Tistary_医療院所", "主页传入社群循环到了"+ mFirstSocietyId);
                                break;
                            }
                            //如果未赋值，赋值为0
                            if (checkSociety < 0) {
                                checkSociety = 0;
                                Log.i("Tistary_医療院所", "主页传入社群循环不到");
                            }
                        }
                        // The adapter holds its own copy, so it only shows the fetched rows once
                        // reflesh is called.
                        mAdapter.reflesh(medicalSocietyLists, checkSociety);
                    } else {
                        // An empty list swaps the list view for the empty-state view, and the
                        // adapter keeps its previous contents.
                        viewEmpty.setVisibility(View.VISIBLE);//获取到的社群列表为空时，显示缺省页面
                        xlMedicalInstitutions.setVisibility(View.GONE);
                    }
                } else {
                    // Builds user-facing text from the server's code and message, then shows it as
                    // a toast through the handler.
                    String errorMessage = ErrorMessageUtils.getErrorMessage(MedicalInstitutionsSettingActivity.this, medicalInstitutionsReturn.getCode(), medicalInstitutionsReturn.getMessage());
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = errorMessage;
                    myHandler.sendMessage(message);
                }
                // Runs after both the success and the error branch, so the dialog closes in either
                // case.
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 设置医疗设施
     */
    private void hcsethomemedicalfacility(final MedicalSocietyList medicalSocietyList) {
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("societyId", medicalSocietyList.getSocietyld());
                basePost.putParam("appFrom", "7");
                mUploadReturn = HttpUtils.hcsethomemedicalfacility(basePost);
            }

            @Override
            public void onUiRun() {
                // As in the fetch, a null result is handled as a connection error, and the dialog
                // is dismissed explicitly before returning.
                if (mUploadReturn == null) {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (mUploadReturn.isSuccessful()) {
                    // Each field that StringUtil.isEmpty flags is passed as "", so the stored chat
                    // object receives an empty string rather than the raw value for that field.
                    ChatHelperUtils.saveChatObject(StringUtil.isEmpty(medicalSocietyList.getSocietyld()) ? "" : medicalSocietyList.getSocietyld(),
                            StringUtil.isEmpty(medicalSocietyList.getSocietyName()) ? "" : medicalSocietyList.getSocietyName(),
                            StringUtil.isEmpty(medicalSocietyList.getSocietyAvatar()) ? "" : medicalSocietyList.getSocietyAvatar(),
                            StringUtil.isEmpty(medicalSocietyList.getMianicon()) ? "" : medicalSocietyList.getMianicon(),
                            StringUtil.isEmpty(medicalSocietyList.getMianiconlink()) ? "" : medicalSocietyList.getMianiconlink(),
                            StringUtil.isEmpty(medicalSocietyList.getIfOnlineInteraction()) ? "" : medicalSocietyList.getIfOnlineInteraction(),
                            StringUtil.isEmpty(medicalSocietyList.getMainisAdmin()) ? "" : medicalSocietyList.getMainisAdmin(),
                            StringUtil.isEmpty(medicalSocietyList.getServiceOverdue()) ? "" : medicalSocietyList.getServiceOverdue(),
                            StringUtil.isEmpty(medicalSocietyList.getDueDate()) ? "" : medicalSocietyList.getDueDate(),
                            StringUtil.isEmpty(medicalSocietyList.getLineLogo()) ? "" : medicalSocietyList.getLineLogo(),
                            StringUtil.isEmpty(medicalSocietyList.getMaincaseRemind()) ? "" : medicalSocietyList.getMaincaseRemind(),
                            StringUtil.isEmpty(medicalSocietyList.getMainmeasureicon()) ? "" : medicalSocietyList.getMainmeasureicon(),
                            StringUtil.isEmpty(medicalSocietyList.getMainmeasureName()) ? "" : medicalSocietyList.getMainmeasureName(),
                            StringUtil.isEmpty(medicalSocietyList.getMainmeasureTitle()) ? "" : medicalSocietyList.getMainmeasureTitle());
                } else {
                    String errorMessage = ErrorMessageUtils.getErrorMessage(MedicalInstitutionsSettingActivity.this, mUploadReturn.getCode(), mUploadReturn.getMessage());
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = errorMessage;
                    myHandler.sendMessage(message);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs first; the upload below is started afterwards from
        // this instance.
        super.onBackPressed();
        // The range check prevents an out-of-bounds get. For example, with 3 entries and
        // checkSociety 3, nothing is sent, and nothing is sent while the index is still -1 or the
        // list is empty.
        if (checkSociety >= 0 && !(CheckUtil.isEmpty(medicalSocietyLists)) && medicalSocietyLists.size() > checkSociety) {
            hcsethomemedicalfacility(medicalSocietyLists.get(checkSociety));
        }
    }

    /**
     * Every dialog and toast change from this screen goes through this handler as a message, keyed
     * by the constants above.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // Any dialog that is already open is dismissed and dropped first, so only one
                    // progress dialog is referenced at a time. sendEmptyMessage carries no obj, so
                    // the dialog text given here is null.
                    try {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(MedicalInstitutionsSettingActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    // msg.obj holds the error text built by a failed request; a failure to show it
                    // is only logged.
                    try {
                        Utils.showToast(MedicalInstitutionsSettingActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    // Uses a fixed string resource, not server text, because there is no response
                    // to take a message from.
                    Utils.showToast(MedicalInstitutionsSettingActivity.this, getString(R.string.connection_error_login));
                    break;
            }
        }
    };

    /**
     * Keeps a private copy of the rows and one ticked position. It changes only through reflesh,
     * which replaces both and redraws.
     */
    private class MedicalInstitutionsSettingAdapter extends BaseAdapter {
        private List<MedicalSocietyList> mMedicalInstitutionsList;
        /**
         * -1 leaves every checkbox unticked until reflesh sets a real index.
         */
        private int mCheckPosition = -1;

        private MedicalInstitutionsSettingAdapter(List<MedicalSocietyList> mMedicalInstitutionsList) {
            // Copies the caller's list instead of keeping it, so later changes to
            // medicalSocietyLists show up only through reflesh.
            this.mMedicalInstitutionsList = new ArrayList<>();
            this.mMedicalInstitutionsList.clear();
            this.mMedicalInstitutionsList.addAll(mMedicalInstitutionsList);
        }

        private void reflesh(List<MedicalSocietyList> mMedicalInstitutionsList, int checkPosition) {
            this.mMedicalInstitutionsList.clear();
            this.mMedicalInstitutionsList.addAll(mMedicalInstitutionsList);
            this.mCheckPosition = checkPosition;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMedicalInstitutionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedicalInstitutionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position serves as its id, since rows carry no separate numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and keep their child views in a ViewHolder tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(MedicalInstitutionsSettingActivity.this, R.layout.item_medical_institutions, null);
                holder = new ViewHolder();
                holder.cbCheckBox = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
                holder.tvSocietyName = (TextView) convertView.findViewById(R.id.tvSocietyName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!CheckUtil.isEmpty(mMedicalInstitutionsList)) {
                MedicalSocietyList list = mMedicalInstitutionsList.get(position);
                holder.tvSocietyName.setText(list.getSocietyName());
                // The checkbox is set in both branches because a recycled row may still show the
                // tick from the row it displayed before.
                if (mCheckPosition == position)
                    holder.cbCheckBox.setChecked(true);
                else
                    holder.cbCheckBox.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it only caches the two child views of one
     * row.
     */
    private static class ViewHolder {
        CheckBox cbCheckBox;
        TextView tvSocietyName;
    }
}
