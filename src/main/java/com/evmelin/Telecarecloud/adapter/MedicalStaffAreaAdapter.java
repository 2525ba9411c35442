/*
 * Drives a RecyclerView of measurement cards for one person: getItemViewType maps each
 * DataListBean's device code to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the bean plus four shared data objects that the host passes in
 * through the setters at the bottom. Codes that match none of the known strings fall through to a
 * manual-entry card, which is built view by view from the bean's item list. Every clickable view
 * gets this adapter as its OnClickListener and its position as its tag, and onClick turns the view
 * id and tag into an OnItemClickListener callback. The user-info card also starts UiTasks that
 * fetch bed data into adapter fields, and the bed-row click later reads those fields. Binding
 * reads the shared objects directly, so the setters have to run before the list binds.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.model.MedicalStaffUserInfo;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumServerReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedSourceReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.ImmediateInfoAdapter;
import com.evmelin.Telecarecloud.ui.activity.SendSmartNetData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.activity.jump.model.ECGJumpData;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.NonScrollGridView;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.CreateGridAdapter;
import com.evmelin.Telecarecloud.ui.view.flowlayout.ChoiceSituationAdapter;
import com.evmelin.Telecarecloud.ui.view.flowlayout.ChoiceSituationFlowLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MedicalStaffAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Device codes compared with DataListBean.getDeviceCode() in getItemViewType to pick a card
     * layout. bloodPressure, Q21 and S68 are also matched against
     * medicalStaffUserInfo.homeMeasureDeviceCodeList to reveal the matching immediate-measure
     * rows. Matching is exact and case-sensitive, so a code that differs in case or spacing falls
     * through to the manual card.
     */
    private String continueHomeMeasure = "Continue Home Measure";//在家持续监控
    private String survey = "Survey";//懂慢险风险评估
    private String bloodPressure = "Blood Pressure";//血压
    private String bloodGlucose = "Blood Glucose";//血糖
    private String totalCholesterol = "Total Cholesterol";//总胆固醇
    private String uricAcid = "Uric Acid";//尿酸
    private String Q21 = "Q21";//心电
    private String S68 = "S68";//呼吸血氧
    /**
     * Bed entries from the last successful getBedNumList call; the bed-row click will not open the
     * chooser while this list is empty. dataList mirrors it as plain bedNum strings in the same
     * order and is the list handed to choiceBedNum.
     */
    private List<GetBedNumReturn.BedNumBean> bedNumList = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; only their
     * distinctness matters. TYPE_MANUAL is the fallback, and onCreateViewHolder also sends any
     * unmatched id to the manual layout.
     */
    private int TYPE_CONTINUE_HOME_MEASURE = 97;
    private int TYPE_SURVEY = 98;
    private int TYPE_BLOOD_PRESSURE = 99;
    private int TYPE_BLOOD_GLUCOSE = 100;
    private int TYPE_TOTAL_CHOLESTEROL = 101;
    private int TYPE_URIC_ACID = 102;
    private int TYPE_Q21 = 103;
    private int TYPE_S68 = 104;
    private int TYPE_MANUAL = 105;
    /**
     * Host activity, used to inflate layouts and to resolve strings, colours and string arrays
     * during binding.
     */
    private BaseActivity context;
    /**
     * Backing list of cards, held as the same reference that was passed in; the positions stored
     * as view tags index into it. Binding writes selection flags back into its situation beans.
     */
    private List<DataTypeSettingReturn.DataListBean> data;
    /**
     * Receives card actions from onClick; it may stay null, and most click cases check for null
     * before calling it.
     */
    private OnItemClickListener listener;
    //即刻血压血糖尿酸总胆固醇心电呼吸注入类
    private DeviceJournalData deviceJournalData;
    /**
     * ECG result for the Q21 card; null makes showECGData show its placeholder text instead of
     * results.
     */
    private ECGJumpData ecgJumpData;
    /**
     * Oxygen and respiration summary for the S68 card; null makes showS68Data show its
     * placeholder.
     */
    private BOJournalData boJournalData;
    /**
     * Settings and identity for the user-info card: continuous-measure parameters,
     * immediate-measure switches, bed number and the uid that getImmediateUserData sends.
     * showUserInfoItem dereferences it without a null check.
     */
    private MedicalStaffUserInfo medicalStaffUserInfo;
    /**
     * Written by the network step of getImmediateUserData and read when its UI step runs.
     */
    private GetBedNumServerReturn bedNumServerReturn;
    /**
     * Last bed-list response. It is left unchanged when the request throws, so the UI step then
     * sees the previous value.
     */
    private GetBedNumReturn bedNumReturn;
    /**
     * Bed-source response from initBedSource. The bed-row click uses its status and BedSource to
     * choose between opening the chooser and showing a connection error. It is null until a
     * request succeeds and is set back to null when a request throws.
     */
    private GetBedSourceReturn mGetBedSourceReturn;
    /**
     * Shared with the host: binding writes age and bedSource into it and reads otherDatas for the
     * nested list on the user-info card.
     */
    private SendSmartNetData sendSmartNetData;
    public MedicalStaffAreaAdapter(BaseActivity context, List<DataTypeSettingReturn.DataListBean> data, SendSmartNetData sendSmartNetData){
        this.context = context;
        this.data = data;
        this.sendSmartNetData = sendSmartNetData;
    }
    /**
     * Inflates the layout for the type from getItemViewType; each branch pairs one layout with the
     * holder that binds its views through ButterKnife. Anything not matched above, including
     * TYPE_MANUAL, gets the manual-entry layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(TYPE_CONTINUE_HOME_MEASURE == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_user_info,null);
            return new UserInfoViewHolder(convertView);
        }else if(TYPE_SURVEY == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_survey,null);
            return new SurveyViewHolder(convertView);
        }else if(TYPE_BLOOD_PRESSURE == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_blood_pressure,null);
            return new BloodPressureViewHolder(convertView);
        }else if(TYPE_BLOOD_GLUCOSE == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_blood_glucose,null);
            return new BloodGlucoseViewHolder(convertView);
        }else if(TYPE_TOTAL_CHOLESTEROL == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_total_cholesterol,null);
            return new TotalCholesterolViewHolder(convertView);
        }else if(TYPE_URIC_ACID == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_uric_acid,null);
            return new UricAcidViewHolder(convertView);
        }else if(TYPE_Q21 == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_q21,null);
            return new Q21ViewHolder(convertView);
        }else if(TYPE_S68 == viewType){
            View convertView = View.inflate(context, R.layout.item_medical_staff_s68,null);
            return new S68ViewHolder(convertView);
        }else{
            View convertView = View.inflate(context, R.layout.item_medical_staff_manual,null);
            return new ManualViewHolder(convertView);
        }
    }

    /**
     * Fills a recycled holder for position. Listeners and tags are set on each bind that reaches
     * them because a holder may be reused at a different position, and onClick reads the position
     * back from the tag. Most branches clear a field or reset a colour when data is missing, so
     * values from the holder's previous position do not linger. A null bean returns before
     * anything is set, leaving whatever the holder last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataTypeSettingReturn.DataListBean dataListBean = data.get(position);
        if(dataListBean == null){
            return;
        }
        if(holder instanceof UserInfoViewHolder){
            // The user-info card wires all its choosers, settings icons, sync button and bed row
            // to onClick with this position before showUserInfoItem fills the text.
            UserInfoViewHolder viewHolder = (UserInfoViewHolder) holder;
            viewHolder.tvMeasureContinueDevice.setOnClickListener(this);//监测设备
            viewHolder.tvMeasureContinueDevice.setTag(position);
            viewHolder.tvBPContinueOnceTime.setOnClickListener(this);//血压监测单次测量时间
            viewHolder.tvBPContinueOnceTime.setTag(position);
            viewHolder.tvBPContinueAllTime.setOnClickListener(this);//血压监测持续测量时间
            viewHolder.tvBPContinueAllTime.setTag(position);
            viewHolder.tvMeasureContinueModel.setOnClickListener(this);//监测模式
            viewHolder.tvMeasureContinueModel.setTag(position);
            viewHolder.tvECGContinueAllTime.setOnClickListener(this);//心电监测持续测量时间
            viewHolder.tvECGContinueAllTime.setTag(position);
            viewHolder.tvs68MeasureContinueModel.setOnClickListener(this);
            viewHolder.tvs68MeasureContinueModel.setTag(position);
            viewHolder.tvs68openBreath.setOnClickListener(this);
            viewHolder.tvs68openBreath.setTag(position);
            viewHolder.tvs68MeasureContinueIntervalTime.setOnClickListener(this);
            viewHolder.tvs68MeasureContinueIntervalTime.setTag(position);
            viewHolder.tvs68ContinueAllTime.setOnClickListener(this);
            viewHolder.tvs68ContinueAllTime.setTag(position);
            viewHolder.tvSyncBPContinue.setOnClickListener(this);//手动同步
            viewHolder.tvSyncBPContinue.setTag(position);
            viewHolder.llBedNum.setOnClickListener(this);//选择床号
            viewHolder.llBedNum.setTag(position);
            viewHolder.ivBPImmediateSetting.setOnClickListener(this);
            viewHolder.ivBPImmediateSetting.setTag(position);
            viewHolder.ivECGImmediateSetting.setOnClickListener(this);
            viewHolder.ivECGImmediateSetting.setTag(position);
            viewHolder.ivS68ImmediateSetting.setOnClickListener(this);
            viewHolder.ivS68ImmediateSetting.setTag(position);
            showUserInfoItem(viewHolder,dataListBean);
        }else if(holder instanceof SurveyViewHolder){
            // The survey card has one clickable row and shows no data of its own.
            SurveyViewHolder viewHolder = (SurveyViewHolder) holder;
            viewHolder.llCDMQ.setOnClickListener(this);
            viewHolder.llCDMQ.setTag(position);
        }else if(holder instanceof BloodPressureViewHolder){
            // Blood pressure card: the readings come from deviceJournalData, not from the bean;
            // the bean supplies only the title and the item tags.
            BloodPressureViewHolder viewHolder = (BloodPressureViewHolder) holder;
            viewHolder.tvSyncBP.setOnClickListener(this);
            viewHolder.tvSyncBP.setTag(position);
            viewHolder.reviewSyncBP.setOnClickListener(this);
            viewHolder.reviewSyncBP.setTag(position);
            if(!StringUtil.isEmpty(dataListBean.getName())){
                viewHolder.tvTitleSBP.setText(dataListBean.getName());
            }
            DeviceJournalData journalData = deviceJournalData;
            // The sync button turns yellow only when all three readings are null; any one reading
            // present gives the blue background.
            if(journalData.heartRate == null && journalData.highPresure == null && journalData.lowPresure == null){
                viewHolder.tvSyncBP.setBackgroundResource(R.drawable.shape_upload_yellow);
            }else{
                viewHolder.tvSyncBP.setBackgroundResource(R.drawable.shape_upload_blue);
            }
            // A null reading sets the text to null explicitly, so a recycled card does not keep
            // the value from its previous bind.
            if(journalData.highPresure != null){
                viewHolder.tvSBP.setText(journalData.highPresure);
            }else{
                viewHolder.tvSBP.setText(null);
            }
            if(journalData.lowPresure != null){
                viewHolder.tvDBP.setText(journalData.lowPresure);
            }else{
                viewHolder.tvDBP.setText(null);
            }
            if(journalData.heartRate != null){
                viewHolder.tvHeartBeat.setText(journalData.heartRate);
            }else{
                viewHolder.tvHeartBeat.setText(null);
            }

            // The extra image shows only when pressurestate is exactly "2". Its drawable follows
            // the locale: simplified Chinese gets the _cn image, other Chinese the plain one, and
            // every other language the _en image.
            if(!StringUtil.isEmpty(journalData.pressurestate) && "2".equals(journalData.pressurestate)){
                if (Utils.isChineseLanguage()) {
                    if (Utils.isSimplifiedChinese()) {
                        viewHolder.ivAfib.setImageResource(R.drawable.chart_afib_with_word_cn);
                    } else {
                        viewHolder.ivAfib.setImageResource(R.drawable.chart_afib_with_word);
                    }
                }else {
                    viewHolder.ivAfib.setImageResource(R.drawable.chart_afib_with_word_en);
                }
                viewHolder.ivAfib.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ivAfib.setVisibility(View.GONE);
            }
            // Systolic colour bands: below 120 blue, from 120 up to but not including 140 orange,
            // 140 and above abnormal. For example "135" is orange and "140" is abnormal. The
            // string must parse as a number, since Double.valueOf throws otherwise.
            if(!StringUtil.isEmpty(journalData.highPresure)){
                if(Double.valueOf(journalData.highPresure) >= 120&&Double.valueOf(journalData.highPresure) < 140){
                    viewHolder.tvSBP.setTextColor(context.getResources().getColor(R.color.journal_orange));
                }else if(Double.valueOf(journalData.highPresure) >= 140){
                    viewHolder.tvSBP.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }else{
                    viewHolder.tvSBP.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
            }else{
                viewHolder.tvSBP.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            }
            // Diastolic bands follow the same pattern with 80 and 90: "85" is orange, "90"
            // abnormal and "79" blue.
            if(!StringUtil.isEmpty(journalData.lowPresure)){
                if(Double.valueOf(journalData.lowPresure) >= 80&&Double.valueOf(journalData.lowPresure) < 90){
                    viewHolder.tvDBP.setTextColor(context.getResources().getColor(R.color.journal_orange));
                }else if(Double.valueOf(journalData.lowPresure) >= 90 ){
                    viewHolder.tvDBP.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }else{
                    viewHolder.tvDBP.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
            }else{
                viewHolder.tvDBP.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            }
            // Heart rate is abnormal below 50 or above 100; 50 and 100 themselves stay blue.
            if(!StringUtil.isEmpty(journalData.heartRate)){
                if(Double.valueOf(journalData.heartRate) < 50||Double.valueOf(journalData.heartRate) > 100){
                    viewHolder.tvHeartBeat.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }else{
                    viewHolder.tvHeartBeat.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
            }else{
                viewHolder.tvHeartBeat.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            }
            //血压异常提醒
            if(!CheckUtil.isEmpty(dataListBean.getItemList())){
                // The server-supplied tags run after the fixed bands above, so any colour
                // JournalUtils.setModuleTvColor applies replaces theirs. Item codes are matched as
                // exact strings, and each matching item passes no situation and no gender.
                List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataListBean.getItemList();
                for(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : itemList){
                    //高压
                    if("Systolic".equals(itemListBean.getItemCode())){
                        DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags = itemListBean.getTags();
                        JournalUtils.setModuleTvColor(tags,viewHolder.tvSBP,null,null);
                    }
                    //低压
                    if("Diastolic".equals(itemListBean.getItemCode())){
                        DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags = itemListBean.getTags();
                        JournalUtils.setModuleTvColor(tags,viewHolder.tvDBP,null,null);
                    }
                    //心率
                    if("Heart rate".equals(itemListBean.getItemCode())){
                        DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags = itemListBean.getTags();
                        JournalUtils.setModuleTvColor(tags,viewHolder.tvHeartBeat,null,null);
                    }
                }
            }

        }else if(holder instanceof BloodGlucoseViewHolder){
            // Blood glucose card; the time-slot text is also clickable and goes to
            // choiceSituation.
            BloodGlucoseViewHolder viewHolder = (BloodGlucoseViewHolder) holder;
            viewHolder.tvSyncBG.setOnClickListener(this);
            viewHolder.tvSyncBG.setTag(position);
            viewHolder.reviewSyncBG.setOnClickListener(this);
            viewHolder.reviewSyncBG.setTag(position);
            viewHolder.tvBGTimeSlot.setOnClickListener(this);
            viewHolder.tvBGTimeSlot.setTag(position);

            DeviceJournalData journalData = deviceJournalData;
            boolean isHaveSituation = false;

            //血糖上传时段情景适配
            if(dataListBean.getSituationList() != null && dataListBean.getSituationList().size() > 0){
                // Every situation bean is first deselected, then the one whose id equals
                // journalData.timeslot is selected and its name shown. These flags are written
                // into the shared data list, so a chooser opened later sees the same selection. If
                // two beans shared the id, both would end up selected and the later one's name
                // would be shown.
                for(DataTypeSettingReturn.DataListBean.SituationListBean bean : dataListBean.getSituationList()){
                    bean.setSelected(false);
                    if(!StringUtil.isEmpty(bean.getId()) && !StringUtil.isEmpty(journalData.timeslot) && journalData.timeslot.equals(bean.getId())){
                        viewHolder.tvBGTimeSlot.setText(bean.getName());
                        isHaveSituation = true;
                        bean.setSelected(true);
                    }
                }
            }
            // Clears the slot text when there is no timeslot or no bean matched it, so a recycled
            // card does not show an old slot.
            if(StringUtil.isEmpty(journalData.timeslot) || !isHaveSituation){
                viewHolder.tvBGTimeSlot.setText(null);
            }

            if(!StringUtil.isEmpty(dataListBean.getName())){
                viewHolder.tvTitleBG.setText(dataListBean.getName());
            }
            //显示单位
            if(unitDataIsExist(dataListBean)){
                // The unit label comes from the first item's valueInput only, and is left
                // untouched when unitDataIsExist finds no unit.
                viewHolder.tvBGUnit.setText(dataListBean.getItemList().get(0).getValueInput().getUnitText());
            }

            // Simplified Chinese shows the mmol field and other locales show bloodGlucose. The
            // sync button colour tracks whichever field is displayed, so an empty mmol value gives
            // yellow in simplified Chinese even when bloodGlucose is set.
            if(Utils.isSimplifiedChinese()){
                if(!StringUtil.isEmpty(journalData.mmolBloodGlucose)){
                    viewHolder.tvBG.setText(journalData.mmolBloodGlucose);
                    viewHolder.tvSyncBG.setBackgroundResource(R.drawable.shape_upload_blue);
                }else{
                    viewHolder.tvBG.setText(null);
                    viewHolder.tvSyncBG.setBackgroundResource(R.drawable.shape_upload_yellow);
                }
            }else {
                if(!StringUtil.isEmpty(journalData.bloodGlucose)){
                    viewHolder.tvBG.setText(journalData.bloodGlucose);
                    viewHolder.tvSyncBG.setBackgroundResource(R.drawable.shape_upload_blue);
                }else{
                    viewHolder.tvBG.setText(null);
                    viewHolder.tvSyncBG.setBackgroundResource(R.drawable.shape_upload_yellow);
                }
            }

            // The abnormal check always reads bloodGlucose together with the timeslot, whichever
            // field is on screen.
            if(JournalUtils.ifExceptionBG(journalData.bloodGlucose,journalData.timeslot)){
                viewHolder.tvBG.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }else{
                viewHolder.tvBG.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            }
            //血糖异常提醒
            if(!CheckUtil.isEmpty(dataListBean.getItemList())){
                // Tags for the "Blood Glucose" item run last with the timeslot as situation, so
                // their colour replaces the one set just above.
                List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataListBean.getItemList();
                for(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : itemList){
                    if("Blood Glucose".equals(itemListBean.getItemCode())){
                        DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags = itemListBean.getTags();
                        JournalUtils.setModuleTvColor(tags,viewHolder.tvBG,journalData.timeslot,null);
                    }
                }
            }
        }else if(holder instanceof TotalCholesterolViewHolder){
            // Total cholesterol card, laid out like the glucose card but without a time slot.
            TotalCholesterolViewHolder viewHolder = (TotalCholesterolViewHolder) holder;
            viewHolder.tvSyncBF.setOnClickListener(this);
            viewHolder.tvSyncBF.setTag(position);
            viewHolder.reviewSyncBF.setOnClickListener(this);
            viewHolder.reviewSyncBF.setTag(position);
            DeviceJournalData journalData = deviceJournalData;
            //显示单位
            if(unitDataIsExist(dataListBean)){
                viewHolder.tvBFUnit.setText(dataListBean.getItemList().get(0).getValueInput().getUnitText());
            }

            // Same locale split as glucose: mmolCholesterol in simplified Chinese, cholesterol
            // elsewhere, with the sync colour following the displayed field.
            if(Utils.isSimplifiedChinese()){
                if(!StringUtil.isEmpty(journalData.mmolCholesterol)){
                    viewHolder.tvSyncBF.setBackgroundResource(R.drawable.shape_upload_blue);
                    viewHolder.tvBF.setText(journalData.mmolCholesterol);
                }else{
                    viewHolder.tvBF.setText(null);
                    viewHolder.tvSyncBF.setBackgroundResource(R.drawable.shape_upload_yellow);
                }
            }else {
                if(!StringUtil.isEmpty(journalData.cholesterol)){
                    viewHolder.tvSyncBF.setBackgroundResource(R.drawable.shape_upload_blue);
                    viewHolder.tvBF.setText(journalData.cholesterol);
                }else{
                    viewHolder.tvBF.setText(null);
                    viewHolder.tvSyncBF.setBackgroundResource(R.drawable.shape_upload_yellow);
                }
            }

            // The fixed band reads cholesterol: below 130 or above 200 is abnormal, so "129" is
            // abnormal and "200" is blue. With an empty value the colour is not touched here.
            if(!StringUtil.isEmpty(journalData.cholesterol)){
                if(Double.valueOf(journalData.cholesterol) < 130 || Double.valueOf(journalData.cholesterol) > 200){
                    viewHolder.tvBF.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }else{
                    viewHolder.tvBF.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
            }
            //总胆固醇异常提醒
            if(!CheckUtil.isEmpty(dataListBean.getItemList())){
                // Tags for the "Total Cholesterol" item apply after the fixed band and so take
                // precedence.
                List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataListBean.getItemList();
                for(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : itemList){
                    if("Total Cholesterol".equals(itemListBean.getItemCode())){
                        DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags = itemListBean.getTags();
                        JournalUtils.setModuleTvColor(tags,viewHolder.tvBF,null,null);
                    }
                }
            }

            if(!StringUtil.isEmpty(dataListBean.getName())){
                viewHolder.tvTitleBF.setText(dataListBean.getName());
            }
        }else if(holder instanceof UricAcidViewHolder){
            // Uric acid card; unlike the other cards, its colour band also depends on the gender
            // in the bean's online model.
            UricAcidViewHolder viewHolder = (UricAcidViewHolder) holder;
            viewHolder.tvSyncUA.setOnClickListener(this);
            viewHolder.tvSyncUA.setTag(position);
            viewHolder.reviewSyncUA.setOnClickListener(this);
            viewHolder.reviewSyncUA.setTag(position);
            DeviceJournalData journalData = deviceJournalData;
            // getOnlineModel() is dereferenced here, so uric acid beans need an online model.
            String gender = dataListBean.getOnlineModel().getGender();
            //显示单位
            if(unitDataIsExist(dataListBean)){
                viewHolder.tvUAUnit.setText(dataListBean.getItemList().get(0).getValueInput().getUnitText());
            }

            // The locale picks umolUricacid in simplified Chinese or uricacid elsewhere, and the
            // sync colour follows that field.
            if(Utils.isSimplifiedChinese()){
                if(!StringUtil.isEmpty(journalData.umolUricacid)){
                    //精度处理
                    if(!CheckUtil.isEmpty(dataListBean.getItemList()) && dataListBean.getItemList().get(0).getValueInput() != null && !StringUtil.isEmpty(dataListBean.getItemList().get(0).getValueInput().getAccuracy())){
                        // When the first item gives an accuracy, the value is cut to that many
                        // decimals with ROUND_DOWN and is never rounded up: "5.678" with accuracy
                        // "1" shows "5.6", and "357.9" with accuracy "0" shows "357". The accuracy
                        // must parse as an int and the value as a BigDecimal.
                        int accuracy = Integer.parseInt(dataListBean.getItemList().get(0).getValueInput().getAccuracy());
                        viewHolder.tvUA.setText(new BigDecimal(journalData.umolUricacid).setScale(accuracy,BigDecimal.ROUND_DOWN).toPlainString());
                    }else{
                        viewHolder.tvUA.setText(journalData.umolUricacid);
                    }
                    viewHolder.tvSyncUA.setBackgroundResource(R.drawable.shape_upload_blue);
                }else{
                    viewHolder.tvUA.setText(null);
                    viewHolder.tvSyncUA.setBackgroundResource(R.drawable.shape_upload_yellow);
                }
            }else {
                if(!StringUtil.isEmpty(journalData.uricacid)){
                    //精度处理
                    if(!CheckUtil.isEmpty(dataListBean.getItemList()) && dataListBean.getItemList().get(0).getValueInput() != null && !StringUtil.isEmpty(dataListBean.getItemList().get(0).getValueInput().getAccuracy())){
                        int accuracy = Integer.parseInt(dataListBean.getItemList().get(0).getValueInput().getAccuracy());
                        viewHolder.tvUA.setText(new BigDecimal(journalData.uricacid).setScale(accuracy,BigDecimal.ROUND_DOWN).toPlainString());
                    }else{
                        viewHolder.tvUA.setText(journalData.uricacid);
                    }
                    viewHolder.tvSyncUA.setBackgroundResource(R.drawable.shape_upload_blue);
                }else{
                    viewHolder.tvUA.setText(null);
                    viewHolder.tvSyncUA.setBackgroundResource(R.drawable.shape_upload_yellow);
                }
            }

            // The band uses uricacid whatever the locale. Gender "0", "2" or empty uses 3.5 to
            // 7.2, gender "1" uses 2.6 to 6.0, and any other gender value stays blue. For example
            // 6.5 is blue for "0" but abnormal for "1"; the bounds themselves count as normal.
            if(!StringUtil.isEmpty(journalData.uricacid)){
                if("0".equals(gender)){
                    if(Double.valueOf(journalData.uricacid) > 7.2 || Double.valueOf(journalData.uricacid) < 3.5){
                        viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                    }else{
                        viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                    }
                }else if("1".equals(gender)){
                    if(Double.valueOf(journalData.uricacid) > 6.0 || Double.valueOf(journalData.uricacid) < 2.6){
                        viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                    }else{
                        viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                    }
                }else if(StringUtil.isEmpty(gender) || "2".equals(gender)){
                    if(Double.valueOf(journalData.uricacid) > 7.2 || Double.valueOf(journalData.uricacid) < 3.5){
                        viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                    }else{
                        viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                    }
                }else{
                    viewHolder.tvUA.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
            }

            //尿酸异常提醒
            if(!CheckUtil.isEmpty(dataListBean.getItemList())){
                // Tags for "Uric Acid" run after the band and receive the gender, so they can
                // replace the colour set above.
                List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataListBean.getItemList();
                for(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : itemList){
                    if("Uric Acid".equals(itemListBean.getItemCode())){
                        DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags = itemListBean.getTags();
                        JournalUtils.setModuleTvColor(tags,viewHolder.tvUA,null,gender);
                    }
                }
            }

            if(!StringUtil.isEmpty(dataListBean.getName())){
                viewHolder.tvTitleUA.setText(dataListBean.getName());
            }
        }else if(holder instanceof Q21ViewHolder){
            // Q21 card: the sync button goes to jumpToAddData and tvECGFTP goes to
            // dataTransmission; the body comes from ecgJumpData through showECGData.
            Q21ViewHolder viewHolder = (Q21ViewHolder) holder;
            viewHolder.tvSyncECG.setOnClickListener(this);
            viewHolder.tvSyncECG.setTag(position);
            viewHolder.tvECGFTP.setOnClickListener(this);
            viewHolder.tvECGFTP.setTag(position);
            if(!StringUtil.isEmpty(dataListBean.getName())){
                viewHolder.tvTitleECG.setText(dataListBean.getName());
            }
            showECGData(viewHolder,ecgJumpData);
        }else if(holder instanceof S68ViewHolder){
            // S68 card: the upload text goes to dataTransmission and the sync button goes to
            // jumpToAddData; showS68Data builds the body.
            S68ViewHolder viewHolder = (S68ViewHolder) holder;
            viewHolder.s68DataUpload.setOnClickListener(this);
            viewHolder.s68DataUpload.setTag(position);
            viewHolder.syncS68.setOnClickListener(this);
            viewHolder.syncS68.setTag(position);
            if(!StringUtil.isEmpty(dataListBean.getName())){
                viewHolder.s68title.setText(dataListBean.getName());
            }
            showS68Data(viewHolder,boJournalData);
        }
        // This is a separate if rather than an else-if; the holder classes are distinct, so only
        // manual holders enter here.
        if(holder instanceof ManualViewHolder){
            ManualViewHolder viewHolder = (ManualViewHolder) holder;
            viewHolder.tvManual.setOnClickListener(this);
            viewHolder.tvManual.setTag(position);
            viewHolder.llReviewManual.setOnClickListener(this);
            viewHolder.llReviewManual.setTag(position);
            showManualInputItem(viewHolder,dataListBean);
        }
    }

    /**
     * Chooses one of three displays from ecgJumpData. A null record, or an ecgstatus other than
     * "1" or "0", shows the placeholder text with a yellow sync button. Status "1" shows measure
     * time, result and average heart rate. Status "0" hides those rows and shows the discomfort
     * count plus a table of counts and percentages from noabnormal, suspectabnormal and
     * noanalyzed. Both data states turn the sync button blue.
     */
    private void showECGData(Q21ViewHolder viewHolder, ECGJumpData ecgJumpData) {
        if(ecgJumpData == null){
            viewHolder.tvECGDefault.setVisibility(View.VISIBLE);
            viewHolder.llECGNormalType.setVisibility(View.GONE);
            viewHolder.rlECGDynamicCount.setVisibility(View.GONE);
            viewHolder.tvSyncECG.setBackgroundResource(R.drawable.shape_upload_yellow);
        }else{
            viewHolder.tvECGDefault.setVisibility(View.GONE);
            viewHolder.llECGNormalType.setVisibility(View.VISIBLE);
            // The start time is written before the status check, so it is filled in both data
            // states and hidden with its container in the fallback.
            viewHolder.tvECGTime.setText(ecgJumpData.ecgstartTime);
            if("1".equals(ecgJumpData.ecgstatus)){
                viewHolder.llECGMeasureTime.setVisibility(View.VISIBLE);
                viewHolder.llECGMeasureResult.setVisibility(View.VISIBLE);
                viewHolder.llECGMeasureHeartRate.setVisibility(View.VISIBLE);
                viewHolder.llECGTimes.setVisibility(View.GONE);
                viewHolder.rlECGDynamicCount.setVisibility(View.GONE);
                viewHolder.tvECGStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_jing);
                viewHolder.tvECGTimeTotal.setText(ecgJumpData.measuretotaltime);
                viewHolder.tvECGMeasureTime.setText(ecgJumpData.blockStartTime + "-" + ecgJumpData.blockEndTime);
                if(!StringUtil.isEmpty(ecgJumpData.measurementresultsType)){
                    // measurementresultsType is used as an index into the ecg_measure_result
                    // string array, so it must be an integer within that array's bounds; the shown
                    // text gets a leading space.
                    viewHolder.tvECGResult.setText(" " + context.getResources().getStringArray(R.array.ecg_measure_result)[Integer.valueOf(ecgJumpData.measurementresultsType)]);
                }
                // abnormalRes "1" colours the result with the reminder colour; any other value
                // uses the edit colour.
                if("1".equals(ecgJumpData.abnormalRes)){
                    viewHolder.tvECGResult.setTextColor(context.getResources().getColor(R.color.text_remind));
                }else{
                    viewHolder.tvECGResult.setTextColor(context.getResources().getColor(R.color.edit_color));
                }
                // An empty or zero average heart rate shows "--" with the unit; Integer.valueOf
                // requires a whole-number string here.
                if(StringUtil.isEmpty(ecgJumpData.averageheartrate) || Integer.valueOf(ecgJumpData.averageheartrate) == 0 ){
                    viewHolder.tvECGMeasureHeartRate.setText("--" + context.getString(R.string.pluse_unit2));
                }else{
                    viewHolder.tvECGMeasureHeartRate.setText(ecgJumpData.averageheartrate + context.getString(R.string.pluse_unit2));
                }
                // The colour test parses with Double, and a value below 50 or above 100 is
                // abnormal. A value of "0" shows "--" above yet still takes the abnormal colour,
                // because 0 is below 50.
                if(!StringUtil.isEmpty(ecgJumpData.averageheartrate) && (Double.valueOf(ecgJumpData.averageheartrate) < 50 || Double.valueOf(ecgJumpData.averageheartrate) > 100)){
                    viewHolder.tvECGMeasureHeartRate.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }else{
                    viewHolder.tvECGMeasureHeartRate.setTextColor(context.getResources().getColor(R.color.edit_color));
                }
                viewHolder.tvSyncECG.setBackgroundResource(R.drawable.shape_upload_blue);
            }else if("0".equals(ecgJumpData.ecgstatus)){
                // Status "0" layout: the single-result rows are hidden and the count row and table
                // are shown.
                viewHolder.llECGMeasureTime.setVisibility(View.GONE);
                viewHolder.llECGMeasureResult.setVisibility(View.GONE);
                viewHolder.llECGMeasureHeartRate.setVisibility(View.GONE);
                viewHolder.llECGTimes.setVisibility(View.VISIBLE);
                viewHolder.rlECGDynamicCount.setVisibility(View.VISIBLE);
                viewHolder.tvECGStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_dong);
                viewHolder.tvECGTimeTotal.setText(ecgJumpData.measuretotaltime);
                // The discomfort count is wrapped in fixed Chinese text; "0" uses the edit colour
                // and any other value the reminder colour.
                viewHolder.tvECGTimes.setText("共" + ecgJumpData.discomfort + "次");
                if("0".equals(ecgJumpData.discomfort)){
                    viewHolder.tvECGTimes.setTextColor(context.getResources().getColor(R.color.edit_color));
                }else{
                    viewHolder.tvECGTimes.setTextColor(context.getResources().getColor(R.color.text_remind));
                }
                viewHolder.tvNoExceptionNum.setText(ecgJumpData.noabnormal);
                viewHolder.tvNoExceptionPercent.setText(ecgJumpData.noabnormalPercent + "%");
                viewHolder.tvExceptionNum.setText(ecgJumpData.suspectabnormal);
                viewHolder.tvExceptionPercent.setText(ecgJumpData.suspectabnormalPercent + "%");
                viewHolder.tvNoHRNum.setText(ecgJumpData.noanalyzed);
                viewHolder.tvNoHRPercent.setText(ecgJumpData.noanalyzedPercent + "%");
                // The total is the sum of the three counts, each parsed with Integer.parseInt, so
                // all three must be whole-number strings: 10, 2 and 1 give "13". The total
                // percentage is a fixed "100.0%" string and is not computed.
                int total = Integer.parseInt(ecgJumpData.noabnormal) + Integer.parseInt(ecgJumpData.suspectabnormal) + Integer.parseInt(ecgJumpData.noanalyzed);
                viewHolder.tvTotalNum.setText(total + "");
                viewHolder.tvTotalPercent.setText("100.0%");
                viewHolder.tvSyncECG.setBackgroundResource(R.drawable.shape_upload_blue);
            }else{
                // An unknown status falls back to the same placeholder display as a null record.
                viewHolder.tvECGDefault.setVisibility(View.VISIBLE);
                viewHolder.rlECGDynamicCount.setVisibility(View.GONE);
                viewHolder.llECGNormalType.setVisibility(View.GONE);
                viewHolder.tvSyncECG.setBackgroundResource(R.drawable.shape_upload_yellow);
            }
        }
    }

    /**
     * Shows the S68 summary: SaO2, respiration rate and heart rate each get a max, min, average,
     * an out-of-range ratio with count, and a normal-range label. Values are coloured abnormal
     * when they fall outside the lower and upper bounds carried in the same record. A null record
     * shows the placeholder value and a yellow sync button.
     */
    private void showS68Data(S68ViewHolder s68ViewHolder, BOJournalData boJournalData) {
        if(boJournalData == null){
            s68ViewHolder.s68Value.setVisibility(View.VISIBLE);
            s68ViewHolder.llS68DataShow.setVisibility(View.GONE);
            s68ViewHolder.syncS68.setBackgroundResource(R.drawable.shape_upload_yellow);
        }else{
            s68ViewHolder.s68Value.setVisibility(View.GONE);
            s68ViewHolder.llS68DataShow.setVisibility(View.VISIBLE);
            s68ViewHolder.syncS68.setBackgroundResource(R.drawable.shape_upload_blue);
            // setEms(1) sets the sync button's width to one em.
            s68ViewHolder.syncS68.setEms(1);
            // The colour checks below set only the abnormal colour and never the normal one. So
            // the nine value views are first restored to the colours captured when the holder was
            // created; without this step a recycled card would keep abnormal text colours from an
            // earlier record.
            s68ViewHolder.resetValueColors();
            // recordTime must parse as a long and measureTotalTime as an int. JournalUtils splits
            // the total into hour, minute and second parts, and these are joined with localized
            // unit strings in parentheses after the formatted date.
            s68ViewHolder.tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm:ss", Long.valueOf(boJournalData.recordTime)) + "(" +
                    context.getString(R.string.total) + JournalUtils.getMeasureHour(Integer.valueOf(boJournalData.measureTotalTime)) + context.getString(R.string.hour) +
                    JournalUtils.getMeasureMinute(Integer.valueOf(boJournalData.measureTotalTime)) + context.getString(R.string.minute) +
                    JournalUtils.getMeasureSecond(Integer.valueOf(boJournalData.measureTotalTime)) + context.getString(R.string.seconds) + ")");
            // ifEnableBreathMeasure "1" shows the open string; any other value, null included,
            // shows the closed string.
            if("1".equals(boJournalData.ifEnableBreathMeasure)){
                s68ViewHolder.tvBreatheMeasureFunction.setText(R.string.s68_open);
            }else{
                s68ViewHolder.tvBreatheMeasureFunction.setText(R.string.s68_close);
            }
            // The measure frequency is a fixed 5 seconds and is not read from the record.
            s68ViewHolder.tvMeasureFrequency.setText(5 + context.getString(R.string.seconds));
            s68ViewHolder.tvBOTMax.setText(boJournalData.maxSaO2 + "");
            s68ViewHolder.tvBOTMin.setText(boJournalData.minSaO2 + "");
            s68ViewHolder.tvBOTAverage.setText(boJournalData.averSaO2 + "");
            s68ViewHolder.tvBOTOut.setText(boJournalData.saO2AbnormaRatio + "%\n(" +
                    boJournalData.saO2AbnormaCount + context.getString(R.string.bo_times) + ")");
            // isNoData values show "- -" and skip colouring. Otherwise the value is abnormal if it
            // is below respirationRateRangeLower or above respirationRateRangeUpper, and each
            // bound is checked only when present: with a range of 12 to 20, a max of 25 is
            // abnormal and 20 is not. Min and average follow the same rule.
            if(StringUtil.isNoData(boJournalData.maxRespirationRate)){
                s68ViewHolder.tvBRMax.setText("- -");
            }else{
                s68ViewHolder.tvBRMax.setText(boJournalData.maxRespirationRate + "");
                if((!StringUtil.isEmpty(boJournalData.maxRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeLower) && Double.valueOf(boJournalData.maxRespirationRate) < Double.valueOf(boJournalData.respirationRateRangeLower)) ||
                        (!StringUtil.isEmpty(boJournalData.maxRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeUpper) && Double.valueOf(boJournalData.maxRespirationRate) > Double.valueOf(boJournalData.respirationRateRangeUpper))){
                    s68ViewHolder.tvBRMax.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }
            }
            if(StringUtil.isNoData(boJournalData.minRespirationRate)){
                s68ViewHolder.tvBRMin.setText("- -");
            }else{
                s68ViewHolder.tvBRMin.setText(boJournalData.minRespirationRate + "");
                if((!StringUtil.isEmpty(boJournalData.minRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeLower) && Double.valueOf(boJournalData.minRespirationRate) < Double.valueOf(boJournalData.respirationRateRangeLower)) ||
                        (!StringUtil.isEmpty(boJournalData.minRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeUpper) && Double.valueOf(boJournalData.minRespirationRate) > Double.valueOf(boJournalData.respirationRateRangeUpper))){
                    s68ViewHolder.tvBRMin.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }
            }
            if(StringUtil.isNoData(boJournalData.averRespirationRate)){
                s68ViewHolder.tvBRAverage.setText("- -");
            }else{
                s68ViewHolder.tvBRAverage.setText(boJournalData.averRespirationRate + "");
                if((!StringUtil.isEmpty(boJournalData.averRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeLower) && Double.valueOf(boJournalData.averRespirationRate) < Double.valueOf(boJournalData.respirationRateRangeLower)) ||
                        (!StringUtil.isEmpty(boJournalData.averRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeUpper) && Double.valueOf(boJournalData.averRespirationRate) > Double.valueOf(boJournalData.respirationRateRangeUpper))){
                    s68ViewHolder.tvBRAverage.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }
            }
            s68ViewHolder.tvBROut.setText(boJournalData.respirationRateAbnormalRatio + "%\n(" +
                    boJournalData.respirationRateAbnormalCount + context.getString(R.string.bo_times) + ")");
            s68ViewHolder.tvHRMax.setText(boJournalData.maxHeartRate + "");
            s68ViewHolder.tvHRMin.setText(boJournalData.minHeartRate + "");
            s68ViewHolder.tvHRAverage.setText(boJournalData.averHeartRate + "");
            s68ViewHolder.tvHROut.setText(boJournalData.heartRateAbnormalRatio + "%\n(" +
                    boJournalData.heartRateAbnormalCount + context.getString(R.string.bo_times) + ")");
            // Range labels: SaO2 has only a lower bound and shows "≥" followed by it; respiration
            // and heart rate show "lower-upper".
            s68ViewHolder.tvBOTNormal.setText("≥" + boJournalData.saO2RangeLower);
            s68ViewHolder.tvBRNormal.setText(boJournalData.respirationRateRangeLower + "-" + boJournalData.respirationRateRangeUpper);
            s68ViewHolder.tvHRNormal.setText(boJournalData.heartRateRangeLower + "-" + boJournalData.heartRateRangeUpper);
            // SaO2 is checked against the lower bound alone: with a lower bound of "90", a min of
            // "88" is abnormal while a max of "99" stays normal.
            if(!StringUtil.isEmpty(boJournalData.maxSaO2) && !StringUtil.isEmpty(boJournalData.saO2RangeLower) && Double.valueOf(boJournalData.maxSaO2) < Double.valueOf(boJournalData.saO2RangeLower)){
                s68ViewHolder.tvBOTMax.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }
            if(!StringUtil.isEmpty(boJournalData.minSaO2) && !StringUtil.isEmpty(boJournalData.saO2RangeLower) && Double.valueOf(boJournalData.minSaO2) < Double.valueOf(boJournalData.saO2RangeLower)){
                s68ViewHolder.tvBOTMin.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }
            if(!StringUtil.isEmpty(boJournalData.averSaO2) && !StringUtil.isEmpty(boJournalData.saO2RangeLower) && Double.valueOf(boJournalData.averSaO2) < Double.valueOf(boJournalData.saO2RangeLower)){
                s68ViewHolder.tvBOTAverage.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }
            // Heart-rate values use both bounds like respiration, but without the isNoData guard,
            // so each present value must parse as a number.
            if((!StringUtil.isEmpty(boJournalData.maxHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) && Double.valueOf(boJournalData.maxHeartRate) < Double.valueOf(boJournalData.heartRateRangeLower))
                    || (!StringUtil.isEmpty(boJournalData.maxHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeUpper) && Double.valueOf(boJournalData.maxHeartRate) > Double.valueOf(boJournalData.heartRateRangeUpper))){
                s68ViewHolder.tvHRMax.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }
            if((!StringUtil.isEmpty(boJournalData.minHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) && Double.valueOf(boJournalData.minHeartRate) < Double.valueOf(boJournalData.heartRateRangeLower))
                    || (!StringUtil.isEmpty(boJournalData.minHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeUpper) && Double.valueOf(boJournalData.minHeartRate) > Double.valueOf(boJournalData.heartRateRangeUpper))){
                s68ViewHolder.tvHRMin.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }
            if((!StringUtil.isEmpty(boJournalData.averHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) && Double.valueOf(boJournalData.averHeartRate) < Double.valueOf(boJournalData.heartRateRangeLower))
                    || (!StringUtil.isEmpty(boJournalData.averHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeUpper) && Double.valueOf(boJournalData.averHeartRate) > Double.valueOf(boJournalData.heartRateRangeUpper))){
                s68ViewHolder.tvHRAverage.setTextColor(context.getResources().getColor(R.color.text_abnormal));
            }
        }
    }

    /**
     * Fills the user-info card from the bean's online model and club plus medicalStaffUserInfo. If
     * either the online model or the club is missing, it returns before touching any view. The
     * continuous-measure block and the immediate-measure block are shown or hidden independently
     * of each other.
     */
    private void showUserInfoItem(UserInfoViewHolder viewHolder, DataTypeSettingReturn.DataListBean dataListBean) {
        if(dataListBean.getOnlineModel() == null || dataListBean.getCurrentClub() == null){
            return;
        }
        UploadOnlineModel onlineModel = dataListBean.getOnlineModel();
        LastClubCache currentClub = dataListBean.getCurrentClub();
        //显示持续测量模块
        if(medicalStaffUserInfo.continueMeasureShow){
            viewHolder.rlMeasureContinue.setVisibility(View.VISIBLE);
            // A name equal to any of three fixed placeholder strings is shown blank, the same as
            // an empty name.
            if(!StringUtil.isEmpty(onlineModel.getRealname()) && !"未填".equals(onlineModel.getRealname()) && !"未填寫".equals(onlineModel.getRealname()) && !"未填写".equals(onlineModel.getRealname())){
                viewHolder.tvEcgName.setText(onlineModel.getRealname());
            }else{
                viewHolder.tvEcgName.setText("");
            }
            // Ids longer than 3 characters keep their first two and last two characters around six
            // asterisks: "A1234567" shows "A1******67", and a 4-character "ABCD" shows
            // "AB******CD". Shorter ids show blank.
            if(!StringUtil.isEmpty(onlineModel.getIdcard()) && onlineModel.getIdcard().length() > 3){
                viewHolder.tvEcgIdCard.setText(onlineModel.getIdcard().substring(0,2) + "******" + onlineModel.getIdcard().substring(onlineModel.getIdcard().length() - 2,onlineModel.getIdcard().length()));
            }else{
                viewHolder.tvEcgIdCard.setText("");
            }
            // If DateFormatUtil.getAge throws, the age stays 0, and "0" is both shown and stored.
            // The age is also written into sendSmartNetData as a string; an empty birthday leaves
            // that field unchanged.
            if(!StringUtil.isEmpty(onlineModel.getBirthday())){
                String birthday = onlineModel.getBirthday();
                int age = 0;
                try {
                    age = DateFormatUtil.getAge(birthday);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendSmartNetData.age = age + "";
                viewHolder.tvEcgAge.setText(age + context.getResources().getString(R.string.quanjiabao_ecg_age_1));
            }else{
                viewHolder.tvEcgAge.setText("");
            }
            // initBedSource runs asynchronously, so the bed id set just below from
            // medicalStaffUserInfo.bedNum can later be replaced by the server value that
            // getImmediateUserData fetches.
            initBedSource(viewHolder,currentClub);
            if(StringUtil.isEmpty(medicalStaffUserInfo.bedNum)){
                viewHolder.tvEcgBedId.setText(null);
            }else{
                viewHolder.tvEcgBedId.setText(medicalStaffUserInfo.bedNum);
            }
            if(StringUtil.isEmpty(medicalStaffUserInfo.measureDevice)){
                viewHolder.tvMeasureContinueDevice.setText(R.string.quanjiabao_hint);
            }else{
                viewHolder.tvMeasureContinueDevice.setText(medicalStaffUserInfo.measureDevice);
            }
            // measureModule 0 clears the mode text, and 1 and 2 pick entries 0 and 1 of the mode
            // array; any other value leaves the text as it was.
            if(medicalStaffUserInfo.measureModule == 0){
                viewHolder.tvMeasureContinueModel.setText(null);
            }else{
                String[] module = context.getResources().getStringArray(R.array.quanjiabao_mesure_continue_model);
                if(medicalStaffUserInfo.measureModule == 1){
                    viewHolder.tvMeasureContinueModel.setText(module[0]);
                }
                if(medicalStaffUserInfo.measureModule == 2){
                    viewHolder.tvMeasureContinueModel.setText(module[1]);
                }
            }
            // measureTime is treated as minutes by deviceMeasureTime, so 90 shows as 01 hour 30
            // minutes. Zero or negative clears the field.
            if(medicalStaffUserInfo.measureTime <= 0){
                viewHolder.tvBPContinueOnceTime.setText(null);
            }else{
                viewHolder.tvBPContinueOnceTime.setText(deviceMeasureTime(medicalStaffUserInfo.measureTime));
            }

            if(medicalStaffUserInfo.j21measureDuration <= 0){
                viewHolder.tvBPContinueAllTime.setText(null);
            }else{
                viewHolder.tvBPContinueAllTime.setText(deviceMeasureTime(medicalStaffUserInfo.j21measureDuration));
            }

            // The ECG duration's unit depends on the mode: mode 1 shows the raw number with the
            // seconds unit, mode 2 formats it as hours and minutes through deviceMeasureTime, and
            // other modes leave the text untouched.
            if(medicalStaffUserInfo.q21measureDuration <= 0){
                viewHolder.tvECGContinueAllTime.setText(null);
            }else{
                if(medicalStaffUserInfo.measureModule == 1){
                    viewHolder.tvECGContinueAllTime.setText(medicalStaffUserInfo.q21measureDuration + context.getString(R.string.journal_unit_sec_1));
                }
                if(medicalStaffUserInfo.measureModule == 2){
                    viewHolder.tvECGContinueAllTime.setText(deviceMeasureTime(medicalStaffUserInfo.q21measureDuration));
                }
            }

            if(StringUtil.isEmpty(medicalStaffUserInfo.s68measureModule)){
                viewHolder.tvs68MeasureContinueModel.setText(null);
            }else{
                viewHolder.tvs68MeasureContinueModel.setText(medicalStaffUserInfo.s68measureModule);
            }
            if(StringUtil.isEmpty(medicalStaffUserInfo.s68measureOpenBreath)){
                viewHolder.tvs68openBreath.setText(null);
            }else{
                viewHolder.tvs68openBreath.setText(medicalStaffUserInfo.s68measureOpenBreath);
            }
            // The interval is shown as a raw number followed by the seconds unit.
            if(medicalStaffUserInfo.s68measureIntervalTime <= 0){
                viewHolder.tvs68MeasureContinueIntervalTime.setText(null);
            }else{
                viewHolder.tvs68MeasureContinueIntervalTime.setText(medicalStaffUserInfo.s68measureIntervalTime  + context.getString(R.string.journal_unit_sec_1));
            }

            // The S68 duration is in seconds: through s68MeasureTime, 3725 shows as 01 hour 02
            // minutes 05 seconds.
            if(medicalStaffUserInfo.s68measureDuration <= 0){
                viewHolder.tvs68ContinueAllTime.setText(null);
            }else{
                viewHolder.tvs68ContinueAllTime.setText(s68MeasureTime(medicalStaffUserInfo.s68measureDuration));
            }

            // All three device parameter groups are hidden first, then tag 1, 2 or 3 reveals one
            // of them; any other tag leaves all three hidden.
            viewHolder.j21MeasureContinueItem.setVisibility(View.GONE);
            viewHolder.q21MeasureContinueItem.setVisibility(View.GONE);
            viewHolder.s68MeasureContinueItem.setVisibility(View.GONE);

            switch (medicalStaffUserInfo.tag){
                case 1:
                    viewHolder.j21MeasureContinueItem.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.q21MeasureContinueItem.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.s68MeasureContinueItem.setVisibility(View.VISIBLE);
                    break;

            }

            // The barcode row is hidden only when both name and value are empty; either one alone
            // is enough to show it.
            if(StringUtil.isEmpty(medicalStaffUserInfo.ecgBarCodeName) && StringUtil.isEmpty(medicalStaffUserInfo.ecgBarCodeValue)){
                viewHolder.llBarCode.setVisibility(View.GONE);
            }else{
                viewHolder.llBarCode.setVisibility(View.VISIBLE);
                viewHolder.tvEcgBarCodeName.setText(medicalStaffUserInfo.ecgBarCodeName);
                viewHolder.tvEcgBarCodeValue.setText(medicalStaffUserInfo.ecgBarCodeValue);
            }

            // 其他数据表
            viewHolder.mImmediateInforAdapter.clear();
            viewHolder.mImmediateInforAdapter.setData(sendSmartNetData.otherDatas);
        }else{
            viewHolder.rlMeasureContinue.setVisibility(View.GONE);
        }
        //显示即刻测量模块
        if(!CheckUtil.isEmpty(medicalStaffUserInfo.homeMeasureDeviceCodeList)){
            // The immediate-measure block shows when the code list is non-empty. Only rows whose
            // code appears in the list are set visible, each with an open or closed settings icon
            // taken from its flag; the loop sets no row to GONE.
            viewHolder.llMeasureHome.setVisibility(View.VISIBLE);
            List<String> homeMeasureDeviceCodeList = medicalStaffUserInfo.homeMeasureDeviceCodeList;
            for(String deviceCode : homeMeasureDeviceCodeList){
                if(bloodPressure.equals(deviceCode)){
                    viewHolder.llImmediatePowerBp.setVisibility(View.VISIBLE);
                    if(medicalStaffUserInfo.bpSettingIsOpen){
                        viewHolder.ivBPImmediateSetting.setImageResource(R.drawable.setting_open);
                    }else {
                        viewHolder.ivBPImmediateSetting.setImageResource(R.drawable.setting_close);
                    }
                }
                if(Q21.equals(deviceCode)){
                    viewHolder.llImmediatePowerEcg.setVisibility(View.VISIBLE);
                    if(medicalStaffUserInfo.ecgSettingIsOpen){
                        viewHolder.ivECGImmediateSetting.setImageResource(R.drawable.setting_open);
                    }else {
                        viewHolder.ivECGImmediateSetting.setImageResource(R.drawable.setting_close);
                    }
                }

                if(S68.equals(deviceCode)){
                    viewHolder.llImmediatePowerS68.setVisibility(View.VISIBLE);
                    if(medicalStaffUserInfo.s68SettingIsOpen){
                        viewHolder.ivS68ImmediateSetting.setImageResource(R.drawable.setting_open);
                    }else {
                        viewHolder.ivS68ImmediateSetting.setImageResource(R.drawable.setting_close);
                    }
                }
            }
        }else{
            viewHolder.llMeasureHome.setVisibility(View.GONE);
        }
    }

    // 获取床号数据源
    private void initBedSource(UserInfoViewHolder viewHolder, LastClubCache currentClub) {
        // Both ip and port are required. Without them no request is made and mGetBedSourceReturn
        // keeps its earlier value, which is null before any success, so tapping the bed row then
        // shows the connection error.
        if (StringUtil.isEmpty(currentClub.instantecgip) || StringUtil.isEmpty(currentClub.instantecgport)) {
            return;
        }
        // onRun performs the request and stores the outcome in the adapter field; onUiRun reads
        // that field and updates the captured holder's views.
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    mGetBedSourceReturn = HttpUtils.getBedSource(currentClub.instantecgip,
                            currentClub.instantprotocol, currentClub.instantecgport, currentClub.societyId);
                } catch (Exception e) {
                    mGetBedSourceReturn = null;
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // A usable reply needs status "0" and a non-empty BedSource, which is copied to
                // sendSmartNetData. BedSource "1" hides the chooser arrow, clears the hint and
                // loads the saved bed number by uid. Any other BedSource shows the arrow and loads
                // the bed list for the chooser. Other replies change nothing.
                if (mGetBedSourceReturn != null && !TextUtils.isEmpty(mGetBedSourceReturn.status) && mGetBedSourceReturn.status.equals("0")
                        && !TextUtils.isEmpty(mGetBedSourceReturn.BedSource)) {
                    sendSmartNetData.bedSource = mGetBedSourceReturn.BedSource;
                    // 床号数据接口有数据
                    if (mGetBedSourceReturn.BedSource.equals("1")) {
                        viewHolder.ivBedArrow.setVisibility(View.GONE);
                        viewHolder.tvEcgBedId.setHint("");
                        // 调用接口用uid获取数据库存储床号
                        getImmediateUserData(viewHolder,currentClub);
                    } else {
                        viewHolder.ivBedArrow.setVisibility(View.VISIBLE);
                        getBedNumList(currentClub);
                    }

                }
            }
        }.execute();
    }
    // 获取床号数据库存数
    private void getImmediateUserData(UserInfoViewHolder viewHolder, LastClubCache currentClub) {
        new UiTask(){
            @Override
            public void onRun() {
                // Asks for the bed number stored for medicalStaffUserInfo.currentUid in the club's
                // society, with appFrom fixed at "7". A successful reply overwrites the bed text
                // on the holder; a failed one leaves the earlier text.
                BasePost post = new BasePost();
                post.putParam("societyId", currentClub.societyId);
                post.putParam("uid", medicalStaffUserInfo.currentUid);
                post.putParam("appFrom", "7");
                bedNumServerReturn = HttpUtils.getBedNumServerReturn(post);
            }

            @Override
            public void onUiRun() {
                if (bedNumServerReturn != null && bedNumServerReturn.isSuccessful()) {
                    viewHolder.tvEcgBedId.setText(bedNumServerReturn.bedNumber);
                }
            }
        }.execute();

    }

    /**
     * Loads the club's bed list into bedNumList and dataList for the bed chooser. An
     * IllegalArgumentException shows a toast that names ip and port, and other exceptions are only
     * logged. In both cases bedNumReturn is not reassigned.
     */
    public void getBedNumList(LastClubCache currentClub){
        //床號列表
        new UiTask(){
            @Override
            public void onRun() {
                try {
                    bedNumReturn = HttpUtils.getBedNumList(currentClub.instantecgip, currentClub.instantprotocol, currentClub.instantecgport, currentClub.societyId);
                } catch (IllegalArgumentException e) {
                    Utils.showToast(context,"ip和port异常");
                }catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
            @Override
            public void onUiRun() {
                // On status "0" the list is replaced by BedManagement and dataList is rebuilt in
                // the same order: entries "A1" and "A2" give ["A1", "A2"].
                if (bedNumReturn != null && bedNumReturn.status.equals("0")) {
                    bedNumList = bedNumReturn.BedManagement;
                    // Clearing first keeps repeated loads from appending duplicate bed numbers.
                    dataList.clear();
                    for(int i = 0 ; i < bedNumList.size() ; i++){
                        dataList.add(bedNumList.get(i).bedNum);
                    }
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the manual card's body each time it is called with a bean: the container is
     * emptied, then a title, an optional situation chooser and the visible items are added in that
     * order. The outer background is yellow while the bean has no record time and blue once it has
     * one.
     */
    private void showManualInputItem(ManualViewHolder viewHolder, DataTypeSettingReturn.DataListBean dataListBean) {
        if(dataListBean == null){
            return;
        }
        if(StringUtil.isEmpty(dataListBean.getRecodeTime())){
            viewHolder.llManual.setBackgroundResource(R.drawable.shape_upload_yellow);
        }else{
            viewHolder.llManual.setBackgroundResource(R.drawable.shape_upload_blue);
        }

        // Old children have to be removed first because holders are reused; otherwise rows from
        // earlier binds would pile up.
        viewHolder.llReviewManual.removeAllViews();

        //标题
        View title = View.inflate(context, R.layout.item_medical_staff_manual_title, null);
        viewHolder.llReviewManual.addView(title);
        TextView tvTitle = title.findViewById(R.id.tv_manual_title);
        tvTitle.setText(dataListBean.getName());

        //用户情景
        if("2".equals(dataListBean.getDisplayMode())){
            // Display mode "2" adds a flow layout of situation choices.
            if(!CheckUtil.isEmpty(dataListBean.getSituationList())){
                List<DataTypeSettingReturn.DataListBean.SituationListBean> situationList = dataListBean.getSituationList();
                ChoiceSituationFlowLayout view = new ChoiceSituationFlowLayout(context);
                view.setPadding(0,30,0,0);
                viewHolder.llReviewManual.addView(view);
                // Selection is reset and set from getSituationId() only when an id exists; with no
                // id, the beans keep whatever selected flags they already carry.
                if(!StringUtil.isEmpty(dataListBean.getSituationId())){
                    for(DataTypeSettingReturn.DataListBean.SituationListBean bean : situationList){
                        bean.setSelected(false);
                        if(dataListBean.getSituationId().equals(bean.getId())){
                            bean.setSelected(true);
                        }
                    }
                }
                ChoiceSituationAdapter adapter = new ChoiceSituationAdapter(context,2);
                adapter.setNewData(situationList);
                view.setAdapter(adapter);
            }
        }

        // Items whose ifshow is not "1" are dropped. Arrangement "0" lays every item out
        // vertically. Arrangement "1" groups consecutive items into runs: types "1" and "9"
        // collect in numericalViews and all other types in textViews, and the pending run of the
        // other kind is flushed when the type changes. Other arrangements add no item rows.
        if(dataListBean.getItemList() != null && dataListBean.getItemList().size() > 0) {
            List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataListBean.getItemList();
            List<DataTypeSettingReturn.DataListBean.ItemListBean> textViews = null;
            List<DataTypeSettingReturn.DataListBean.ItemListBean> numericalViews = null;
            List<DataTypeSettingReturn.DataListBean.ItemListBean> allShowItems = new ArrayList<>(itemList.size());
            for(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : itemList){
                // itemListBean.getIfshow()：“0”：不展示；“1”：展示
                if ("1".equals(itemListBean.getIfshow())) {
                    allShowItems.add(itemListBean);
                }
            }
            for(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : allShowItems){
                // 竖向并排显示
                if("0".equals(dataListBean.getArrangement())){
                    verticalShow(viewHolder.llReviewManual,dataListBean,itemListBean);
                }
                // 横向并排显示
                if("1".equals(dataListBean.getArrangement())){
                    // Worked run for types 1, 1, 2, 2, 1: the first two gather as numerical; the
                    // first "2" flushes them as one two-cell row and starts a text run; the last
                    // "1" flushes the two text items as a two-column grid; the final flush after
                    // the loop adds the last single number cell. Screen order matches list order.
                    if("1".equals(itemListBean.getItemType()) || "9".equals(itemListBean.getItemType())){
                        textHorizontalShow(viewHolder.llReviewManual,dataListBean,textViews);
                        if(numericalViews == null){
                            numericalViews = new ArrayList<>();
                        }
                        numericalViews.add(itemListBean);
                        textViews = null;
                    }else{
                        numericalHorizontalShow(viewHolder.llReviewManual,dataListBean,numericalViews);
                        if(textViews == null){
                            textViews = new ArrayList<>();
                        }
                        textViews.add(itemListBean);
                        numericalViews = null;
                    }
                }
            }
            // After the loop at most one of the two lists is non-null, because each branch nulls
            // the other, so only the pending run is flushed and the order of these two calls does
            // not matter.
            numericalHorizontalShow(viewHolder.llReviewManual,dataListBean,numericalViews);
            textHorizontalShow(viewHolder.llReviewManual,dataListBean,textViews);
        }
    }

    /**
     * One pending text item is shown like a vertical item. Two or more go into a two-column grid
     * backed by ManualInputTextAdapter, with the grid title hidden. Null or empty input adds
     * nothing.
     */
    private void textHorizontalShow(LinearLayout parent, DataTypeSettingReturn.DataListBean dataListBean, List<DataTypeSettingReturn.DataListBean.ItemListBean> textViews) {
        if(textViews == null || textViews.size() == 0){
            return;
        }
        if(textViews.size() == 1){
            verticalShow(parent,dataListBean,textViews.get(0));
        }else{
            View gridView = View.inflate(context, R.layout.item_medical_staff_manual_gride, null);
            parent.addView(gridView);
            TextView title = gridView.findViewById(R.id.tv_title_gv);
            RecyclerView rv = gridView.findViewById(R.id.rv_gv);
            title.setVisibility(View.GONE);
            rv.setLayoutManager(new GridLayoutManager(context,2));
            ManualInputTextAdapter adapter = new ManualInputTextAdapter(context, dataListBean, textViews);
            rv.setAdapter(adapter);
        }
    }

    /**
     * More than two numeric items go into a three-column grid backed by
     * ManualInputNumericalAdapter. One or two items use the number layout, whose second cell is
     * revealed only for exactly two. Each cell's value is filled only when the item has a value,
     * and getValueInput() must be non-null for the unit.
     */
    private void numericalHorizontalShow(LinearLayout parent, DataTypeSettingReturn.DataListBean dataListBean, List<DataTypeSettingReturn.DataListBean.ItemListBean> numericalViews) {
        if(numericalViews == null || numericalViews.size() == 0){
            return;
        }
        int size = numericalViews.size();
        if(size > 2){
            View gridView = View.inflate(context, R.layout.item_medical_staff_manual_gride, null);
            parent.addView(gridView);
            TextView title = gridView.findViewById(R.id.tv_title_gv);
            RecyclerView rv = gridView.findViewById(R.id.rv_gv);
            title.setVisibility(View.GONE);
            rv.setLayoutManager(new GridLayoutManager(context,3));
            ManualInputNumericalAdapter adapter = new ManualInputNumericalAdapter(context, dataListBean, numericalViews);
            rv.setAdapter(adapter);
        }else{
            View numView = View.inflate(context, R.layout.item_medical_staff_manual_num, null);
            parent.addView(numView);
            TextView cell1Title = numView.findViewById(R.id.tv_cell1_title);
            TextView cell1Unit = numView.findViewById(R.id.tv_cell1_unit);
            TextView cell1Value = numView.findViewById(R.id.tv_cell1_value);
            cell1Title.setText(numericalViews.get(0).getItemName());
            if("0".equals(dataListBean.getIfshowItemName())){
                cell1Title.setVisibility(View.GONE);
            }
            cell1Unit.setText(numericalViews.get(0).getValueInput().getUnitText());
            if(!StringUtil.isEmpty(numericalViews.get(0).getItemValue())){
                dealWithFormulaCompute(cell1Value,cell1Unit,dataListBean,numericalViews.get(0));
            }
            if(size == 2){
                LinearLayout cell2 = numView.findViewById(R.id.ll_cell2);
                TextView cell2Title = numView.findViewById(R.id.tv_cell2_title);
                TextView cell2Unit = numView.findViewById(R.id.tv_cell2_unit);
                TextView cell2Value = numView.findViewById(R.id.tv_cell2_value);
                cell2.setVisibility(View.VISIBLE);
                cell2Title.setText(numericalViews.get(1).getItemName());
                if("0".equals(dataListBean.getIfshowItemName())){
                    cell2Title.setVisibility(View.GONE);
                }
                cell2Unit.setText(numericalViews.get(1).getValueInput().getUnitText());
                if(!StringUtil.isEmpty(numericalViews.get(1).getItemValue())){
                    dealWithFormulaCompute(cell2Value,cell2Unit,dataListBean,numericalViews.get(1));
                }
            }
        }
    }

    /**
     * Adds one row for an item by its trimmed type: "1" and "9" give a number cell, "2" to "7" a
     * label and text, "8" an image grid, and any other type adds nothing. getItemType() must not
     * be null. In each of the three layouts the title is hidden when getIfshowItemName() is "0".
     */
    private void verticalShow(LinearLayout parent, DataTypeSettingReturn.DataListBean dataListBean, DataTypeSettingReturn.DataListBean.ItemListBean itemListBean) {
        String type = itemListBean.getItemType();
        switch (type.trim()){
            case "1":
            case "9":
                View numView = View.inflate(context, R.layout.item_medical_staff_manual_num, null);
                parent.addView(numView);
                TextView cell1Title = numView.findViewById(R.id.tv_cell1_title);
                TextView cell1Unit = numView.findViewById(R.id.tv_cell1_unit);
                TextView cell1Value = numView.findViewById(R.id.tv_cell1_value);
                cell1Title.setText(itemListBean.getItemName());
                if("0".equals(dataListBean.getIfshowItemName())){
                    cell1Title.setVisibility(View.GONE);
                }
                cell1Unit.setText(itemListBean.getValueInput().getUnitText());
                if(!StringUtil.isEmpty(itemListBean.getItemValue())){
                    dealWithFormulaCompute(cell1Value,cell1Unit,dataListBean,itemListBean);
                }
                break;
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                View noteView = View.inflate(context, R.layout.item_medical_staff_manual_note, null);
                parent.addView(noteView);
                TextView noteTitle = noteView.findViewById(R.id.tv_note_title);
                TextView noteContent = noteView.findViewById(R.id.tv_note_content);
                noteTitle.setText(itemListBean.getItemName() + ":");
                if("0".equals(dataListBean.getIfshowItemName())){
                    noteTitle.setVisibility(View.GONE);
                }
                dealWithTimeByItemType(noteContent,itemListBean.getItemType(),itemListBean.getItemValue());
                break;
            case "8":
                View imageView = View.inflate(context, R.layout.item_medical_staff_manual_gride_image, null);
                parent.addView(imageView);
                TextView title = imageView.findViewById(R.id.tv_title_gv);
                NonScrollGridView rv = imageView.findViewById(R.id.rv_gv);
                title.setText(itemListBean.getItemName() + ":");
                if("0".equals(dataListBean.getIfshowItemName())){
                    title.setVisibility(View.GONE);
                }
                CreateGridAdapter adapter = new CreateGridAdapter(context);
                rv.setAdapter(adapter);
                if(!StringUtil.isEmpty(itemListBean.getItemValue())){
                    // The value holds comma-separated image paths: "a.jpg,b.jpg" becomes two
                    // entries handed to the grid adapter.
                    String[] paths = itemListBean.getItemValue().split(",");
                    List<String> allPath = new ArrayList<>(paths.length);
                    for(String path : paths){
                        allPath.add(path);
                    }
                    adapter.updateData("", new ArrayList<>(), allPath, rv, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Formats a note item's value by type: "2" uses the first part of
     * CreateInputUtils.timeTransform; "3" and "4" parse a long timestamp and format it in the
     * current time zone, with and without the time; every other type shows the raw string. An
     * empty value clears the text.
     */
    private void dealWithTimeByItemType(TextView tvNoteContent, String itemType, String itemValue) {
        if(StringUtil.isEmpty(itemValue)){
            tvNoteContent.setText(null);
        }else{
            switch (itemType){
                case "2"://时间
                    tvNoteContent.setText(CreateInputUtils.timeTransform(itemValue,context)[0]);
                    break;
                case "3"://日期时间
                    tvNoteContent.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm",Long.valueOf(itemValue),DateFormatUtil.getCurTimezonesec()));
                    break;
                case "4"://日期
                    tvNoteContent.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd",Long.parseLong(itemValue),DateFormatUtil.getCurTimezonesec()));
                    break;
                default:
                    tvNoteContent.setText(itemValue);
                    break;
            }
        }
    }

    private void dealWithFormulaCompute(TextView tvNumValue, TextView tvNumUnit, DataTypeSettingReturn.DataListBean dataListBean, DataTypeSettingReturn.DataListBean.ItemListBean itemListBean) {
        //时间差处理
        if("9".equals(itemListBean.getItemType()) && itemListBean.getFormulaCompute() != null && "2".equals(itemListBean.getFormulaCompute().getFormula())){
            // Type "9" items with formula "2" are converted by timeTransform into a value and a
            // unit. The unit label is replaced only when the unit part is non-empty, so otherwise
            // the configured unit stays.
            String[] timeDiff = CreateInputUtils.timeTransform(itemListBean.getItemValue(), context);
            if(!StringUtil.isEmpty(timeDiff[0])){
                tvNumValue.setText(timeDiff[0]);
            }else{
                tvNumValue.setText(null);
            }
            if(!StringUtil.isEmpty(timeDiff[1])){
                tvNumUnit.setText(timeDiff[1]);
            }
        }else{
            // All other numbers go through range colouring, which needs the bean's online model
            // for the gender.
            showTextByStandardRang(tvNumValue,dataListBean.getOnlineModel().getGender(),dataListBean.getSituationId(),itemListBean.getItemValue(),itemListBean);
        }
    }

    /**
     * Shows value and colours it by the item's standard range. The first range is the default;
     * type "1" picks the range for the gender and type "2" the range for the situation, falling
     * back to the first range when none matches. Values below the minimum or above the maximum are
     * abnormal, and both bounds count as normal. The tag colour from JournalUtils is applied
     * afterwards and can replace this colour.
     */
    private void showTextByStandardRang(TextView tvValue, String gender, String situationId, String value, DataTypeSettingReturn.DataListBean.ItemListBean itemListBean) {
        if(StringUtil.isEmpty(value)){
            tvValue.setText(null);
            return;
        }
        tvValue.setText(value);
        // --标准范围（“0”：无；“1”：分性别；“2”：分情景）
        // --正常的显示为蓝色，不正常的用text_abnormal色
        if(itemListBean.getStandardRangs() != null && itemListBean.getStandardRangs().getRang() != null){
            DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean bean = itemListBean.getStandardRangs();
            if(bean.getRang().size() > 0 && !StringUtil.isEmpty(bean.getType())){
                DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean rang = bean.getRang().get(0);
                //标准范围的比较需要根据性别以及标准范围做判断
                if("1".equals(bean.getType())){
                    // Gender "2" or empty is treated as "0" for the lookup, and this remapped
                    // value is also what the tag colouring receives.
                    if("2".equals(gender) || StringUtil.isEmpty(gender)) {
                        gender = "0";
                    }
                    for(DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean range : bean.getRang()){
                        if(gender.equals(range.getGender())){
                            rang = range;
                            break;
                        }
                    }
                }
                //标准范围的比较需要根据情景以及标准范围做判断
                if("2".equals(bean.getType())){
                    // situationId is the receiver of equals, so type "2" ranges need a non-null
                    // situation id.
                    for(DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean range : bean.getRang()){
                        if(situationId.equals(range.getSituationId())){
                            rang = range;
                            break;
                        }
                    }
                }
                // An empty minimum counts as zero; an empty maximum means no upper bound.
                BigDecimal min = BigDecimal.ZERO;
                BigDecimal max = null;
                BigDecimal vaDe = new BigDecimal(value);
                if(!StringUtil.isEmpty(rang.getStandardMin())){
                    min = new BigDecimal(rang.getStandardMin());
                }
                if(!StringUtil.isEmpty(rang.getStandardMax())){
                    max = new BigDecimal(rang.getStandardMax());
                }
                // Example with min "3.9" and max "6.1": "6.1" is blue and "6.2" is abnormal. With
                // no max, any value at or above the minimum is blue. value must parse as a
                // BigDecimal.
                if(vaDe.compareTo(min) == -1 || (max != null && vaDe.compareTo(max) == 1)){
                    tvValue.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                }else{
                    tvValue.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
                JournalUtils.setModuleTvColor(itemListBean.getTags(),tvValue,situationId,gender);
            }
        }
    }

    /**
     * A null list reports no rows.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Maps a row to its card type by exact device-code match; unknown or null codes give
     * TYPE_MANUAL. Unlike onBindViewHolder, this dereferences the bean without a null check, so
     * rows must not be null. It must stay in step with the branches of onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        DataTypeSettingReturn.DataListBean dataListBean = data.get(position);
        String deviceCode = dataListBean.getDeviceCode();
        if(continueHomeMeasure.equals(deviceCode)){
            return TYPE_CONTINUE_HOME_MEASURE;
        }
        if(survey.equals(deviceCode)){
            return TYPE_SURVEY;
        }
        if(bloodPressure.equals(deviceCode)){
            return TYPE_BLOOD_PRESSURE;
        }
        if(bloodGlucose.equals(deviceCode)){
            return TYPE_BLOOD_GLUCOSE;
        }
        if(totalCholesterol.equals(deviceCode)){
            return TYPE_TOTAL_CHOLESTEROL;
        }
        if(uricAcid.equals(deviceCode)){
            return TYPE_URIC_ACID;
        }
        if(Q21.equals(deviceCode)){
            return TYPE_Q21;
        }
        if(S68.equals(deviceCode)){
            return TYPE_S68;
        }
        return TYPE_MANUAL;
    }
    /**
     * Routes a tap by view id. The tag is unboxed to int, which works because onBindViewHolder
     * sets the position as the tag on every view it registers here. Most cases pass the position
     * to the listener when one is set. The three settings icons pass fixed 0, 1 and 2 instead, and
     * the bed row decides from the bed-source reply.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        DataTypeSettingReturn.DataListBean dataListBean = data.get(position);
        switch (v.getId()){
            case R.id.llCDMQ:
            case R.id.tv_manual:
            case R.id.tvSyncBP:
            case R.id.tvSyncBPContinue:
            case R.id.tvSyncBG:
            case R.id.tvSyncBF:
            case R.id.tvSyncUA:
            case R.id.tvSyncECG:
            case R.id.tv_sync_s68:
                if(listener != null){
                    listener.jumpToAddData(position);
                }
                break;
            case R.id.tv_s68_data_upload:
            case R.id.tvECGFTP:
                if(listener != null){
                    listener.dataTransmission(position);
                }
                break;
            case R.id.tvBGTimeSlot:
                if(listener != null){
                    listener.choiceSituation(position);
                }
                break;
            case R.id.tvMeasureContinueDevice:
                if(listener != null){
                    listener.choiceMeasureParam1(position);
                }
                break;
            case R.id.tvBPContinueOnceTime:
                if(listener != null){
                    listener.choiceMeasureParam3(position);
                }
                break;
            case R.id.tvBPContinueAllTime:
            case R.id.tvECGContinueAllTime:
                if(listener != null){
                    listener.choiceMeasureParam4(position);
                }
                break;
            case R.id.tvMeasureContinueModel:
                if(listener != null){
                    listener.choiceMeasureParam2(position);
                }
                break;
            case R.id.ll_review_manual:
                if(listener != null){
                    listener.jumpToReviewData(position);
                }
                break;
            case R.id.tvs68MeasureContinueModel:
                if(listener != null){
                    listener.choiceMeasureS68Param1(position);
                }
                break;
            case R.id.tvs68open_breath:
                if(listener != null){
                    listener.choiceMeasureS68Param2(position);
                }
                break;
            case R.id.tvs68MeasureContinue_interval_time:
                if(listener != null){
                    listener.choiceMeasureS68Param3(position);
                }
                break;
            case R.id.tvs68ContinueAllTime:
                if(listener != null){
                    listener.choiceMeasureS68Param4(position);
                }
                break;
            case R.id.ivBPImmediateSetting:
                if(listener != null){
                    listener.measureModelSetting(0);
                }
                break;
            case R.id.ivECGImmediateSetting:
                if(listener != null){
                    listener.measureModelSetting(1);
                }
                break;
            case R.id.ivS68ImmediateSetting:
                if(listener != null){
                    listener.measureModelSetting(2);
                }
                break;
            case R.id.ll_bed_num:
                // Bed row: with a status "0" reply and BedSource "2", the chooser opens only when
                // bedNumList has entries, and any other BedSource does nothing here. No reply, or
                // another status, shows the connection error. The listener must be set for this
                // case, since it is called without a null check.
                if (mGetBedSourceReturn != null && mGetBedSourceReturn.status.equals("0")) {
                    if (mGetBedSourceReturn.BedSource.equals("2")) {
                        if(bedNumList.size() == 0){
                            return;
                        }
                        listener.choiceBedNum(position,dataList);
                    }
                } else {
                    Utils.showToast(context, context.getString(R.string.connection_error));
                }
                break;
        }
    }

    /**
     * Sets the receiver for card actions; null is allowed and turns most clicks into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Holder for the user-info card. Besides the bound views, it owns a nested vertical list whose
     * adapter is filled from sendSmartNetData.otherDatas on each bind.
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rv_user_info)
        RecyclerView rvInfo;
        @BindView(R.id.rl_measure_continue)
        RelativeLayout rlMeasureContinue;
        @BindView(R.id.iv_bed_arrow)
        ImageView ivBedArrow;
        @BindView(R.id.tv_ecg_name)
        TextView tvEcgName;
        @BindView(R.id.tv_ecg_id_card)
        TextView tvEcgIdCard;
        @BindView(R.id.tv_ecg_age)
        TextView tvEcgAge;
        @BindView(R.id.tv_ecg_bed_id)
        TextView tvEcgBedId;
        @BindView(R.id.tvMeasureContinueDevice)
        TextView tvMeasureContinueDevice;
        @BindView(R.id.tvMeasureContinueModel)
        TextView tvMeasureContinueModel;
        @BindView(R.id.tvBPContinueOnceTime)
        TextView tvBPContinueOnceTime;
        @BindView(R.id.tvBPContinueAllTime)
        TextView tvBPContinueAllTime;
        @BindView(R.id.tvECGContinueAllTime)
        TextView tvECGContinueAllTime;
        @BindView(R.id.ll_bar_code)
        LinearLayout llBarCode;
        @BindView(R.id.tv_ecg_bar_code_name)
        TextView tvEcgBarCodeName;
        @BindView(R.id.tv_ecg_bar_code_value)
        TextView tvEcgBarCodeValue;
        @BindView(R.id.tvSyncBPContinue)
        TextView tvSyncBPContinue;
        @BindView(R.id.ll_immediate_power_bp)
        LinearLayout llImmediatePowerBp;
        @BindView(R.id.ivBPImmediateSetting)
        ImageView ivBPImmediateSetting;
        @BindView(R.id.ll_immediate_power_ecg)
        LinearLayout llImmediatePowerEcg;
        @BindView(R.id.ivECGImmediateSetting)
        ImageView ivECGImmediateSetting;
        @BindView(R.id.ll_immediate_power_s68)
        LinearLayout llImmediatePowerS68;
        @BindView(R.id.ivS68ImmediateSetting)
        ImageView ivS68ImmediateSetting;
        @BindView(R.id.j21_measure_continue_item)
        LinearLayout j21MeasureContinueItem;
        @BindView(R.id.q21_measure_continue_item)
        LinearLayout q21MeasureContinueItem;
        @BindView(R.id.s68_measure_continue_item)
        LinearLayout s68MeasureContinueItem;
        @BindView(R.id.tvs68MeasureContinueModel)
        TextView tvs68MeasureContinueModel;
        @BindView(R.id.tvs68open_breath)
        TextView tvs68openBreath;
        @BindView(R.id.tvs68MeasureContinue_interval_time)
        TextView tvs68MeasureContinueIntervalTime;
        @BindView(R.id.tvs68ContinueAllTime)
        TextView tvs68ContinueAllTime;
        @BindView(R.id.ll_measure_home)
        LinearLayout llMeasureHome;
        @BindView(R.id.ll_bed_num)
        LinearLayout llBedNum;
        /**
         * Created once per holder in initRecyclerView and reused across binds.
         */
        private ImmediateInfoAdapter mImmediateInforAdapter;
        public UserInfoViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because rvInfo is assigned only by ButterKnife.
            ButterKnife.bind(UserInfoViewHolder.this,itemView);
            initRecyclerView();
        }

        private void initRecyclerView() {
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            mImmediateInforAdapter = new ImmediateInfoAdapter();
            rvInfo.setAdapter(mImmediateInforAdapter);
        }
    }

    /**
     * Holder for the survey card, exposing its single clickable row.
     */
    class SurveyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.llCDMQ)
        LinearLayout llCDMQ;
        public SurveyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(SurveyViewHolder.this,itemView);
        }
    }

    /**
     * Holder for the blood pressure card: title, three reading fields, sync button, review row and
     * the extra indicator image.
     */
    class BloodPressureViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvSyncBP)
        TextView tvSyncBP;
        @BindView(R.id.review_sync_BP)
        LinearLayout reviewSyncBP;
        @BindView(R.id.tv_title_s_b_p)
        TextView tvTitleSBP;
        @BindView(R.id.tvSBP)
        TextView tvSBP;
        @BindView(R.id.tvDBP)
        TextView tvDBP;
        @BindView(R.id.tv_heartBeat)
        TextView tvHeartBeat;
        @BindView(R.id.iv_afib)
        ImageView ivAfib;
        public BloodPressureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(BloodPressureViewHolder.this,itemView);
        }
    }

    /**
     * Holder for the glucose card, including the clickable time-slot text and the unit label.
     */
    class BloodGlucoseViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvSyncBG)
        TextView tvSyncBG;
        @BindView(R.id.review_sync_BG)
        LinearLayout reviewSyncBG;
        @BindView(R.id.tvBG)
        TextView tvBG;
        @BindView(R.id.tv_title_b_g)
        TextView tvTitleBG;
        @BindView(R.id.tvBGTimeSlot)
        TextView tvBGTimeSlot;
        @BindView(R.id.tv_BG_unit)
        TextView tvBGUnit;
        public BloodGlucoseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(BloodGlucoseViewHolder.this,itemView);
        }
    }

    /**
     * Holder for the total cholesterol card: sync button, review row, title, value and unit.
     */
    class TotalCholesterolViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvSyncBF)
        TextView tvSyncBF;
        @BindView(R.id.reviewSyncBF)
        LinearLayout reviewSyncBF;
        @BindView(R.id.tv_title_b_f)
        TextView tvTitleBF;
        @BindView(R.id.tvBF)
        TextView tvBF;
        @BindView(R.id.tvBFUnit)
        TextView tvBFUnit;
        public TotalCholesterolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(TotalCholesterolViewHolder.this,itemView);
        }
    }

    /**
     * Holder for the uric acid card; its unit label is bound from the tvBUnit id.
     */
    class UricAcidViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvSyncUA)
        TextView tvSyncUA;
        @BindView(R.id.review_sync_UA)
        LinearLayout reviewSyncUA;
        @BindView(R.id.tv_title_u_a)
        TextView tvTitleUA;
        @BindView(R.id.tvUA)
        TextView tvUA;
        @BindView(R.id.tvBUnit)
        TextView tvUAUnit;
        public UricAcidViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(UricAcidViewHolder.this,itemView);
        }
    }

    /**
     * Holder for the Q21 card, holding both the single-result rows and the count table that
     * showECGData switches between.
     */
    class Q21ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvSyncECG)
        TextView tvSyncECG;
        @BindView(R.id.tv_title_ecg)
        TextView tvTitleECG;
        @BindView(R.id.tv_ECG_defaul)
        TextView tvECGDefault;
        @BindView(R.id.tvECGFTP)
        TextView tvECGFTP;
        @BindView(R.id.tv_ecg_time)
        TextView tvECGTime;
        @BindView(R.id.tv_ecg_static_and_dynamic)
        TextView tvECGStaticAndDynamic;
        @BindView(R.id.ll_ecg_measure_time)
        LinearLayout llECGMeasureTime;
        @BindView(R.id.tv_ecg_measure_time)
        TextView tvECGMeasureTime;
        @BindView(R.id.ll_ecg_measure_result)
        LinearLayout llECGMeasureResult;
        @BindView(R.id.tv_ecg_result)
        TextView tvECGResult;
        @BindView(R.id.ll_ecg_measure_heart_rate)
        LinearLayout llECGMeasureHeartRate;
        @BindView(R.id.tv_ecg_measure_heart_rate)
        TextView tvECGMeasureHeartRate;
        @BindView(R.id.ll_ecg_times)
        LinearLayout llECGTimes;
        @BindView(R.id.tv_ecg_times)
        TextView tvECGTimes;
        @BindView(R.id.rl_ecg_dynamic_count)
        RelativeLayout rlECGDynamicCount;
        @BindView(R.id.tv_no_exception_num)
        TextView tvNoExceptionNum;
        @BindView(R.id.tv_no_exception_percent)
        TextView tvNoExceptionPercent;
        @BindView(R.id.tv_exception_num)
        TextView tvExceptionNum;
        @BindView(R.id.tv_exception_percent)
        TextView tvExceptionPercent;
        @BindView(R.id.tv_no_HR_num)
        TextView tvNoHRNum;
        @BindView(R.id.tv_no_HR_percent)
        TextView tvNoHRPercent;
        @BindView(R.id.tv_total_num)
        TextView tvTotalNum;
        @BindView(R.id.tv_total_percent)
        TextView tvTotalPercent;
        /**
         * The id carries an ll_ prefix but the field is a TextView, so the view with this id in
         * the layout must be a TextView.
         */
        @BindView(R.id.ll_ecg_time_total)
        TextView tvECGTimeTotal;
        @BindView(R.id.ll_ecg_normal_type)
        LinearLayout llECGNormalType;
        public Q21ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(Q21ViewHolder.this,itemView);
        }
    }

    /**
     * Holder for the S68 card. It records the layout's text colours for the nine value views so
     * that showS68Data can restore them before colouring.
     */
    class S68ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_s68_title)
        TextView s68title;
        @BindView(R.id.tv_s68_value)
        TextView s68Value;
        @BindView(R.id.ll_s68_data_show)
        LinearLayout llS68DataShow;
        @BindView(R.id.tv_journal_time)
        TextView tvJournalTime;
        @BindView(R.id.tv_breathe_measure_function)
        TextView tvBreatheMeasureFunction;
        @BindView(R.id.tv_measure_frequency)
        TextView tvMeasureFrequency;
        @BindView(R.id.tv_BOT_max)
        TextView tvBOTMax;
        @BindView(R.id.tv_BOT_min)
        TextView tvBOTMin;
        @BindView(R.id.tv_BOT_average)
        TextView tvBOTAverage;
        @BindView(R.id.tv_BOT_out)
        TextView tvBOTOut;
        @BindView(R.id.tv_BOT_normal)
        TextView tvBOTNormal;
        @BindView(R.id.tv_BR_max)
        TextView tvBRMax;
        @BindView(R.id.tv_BR_min)
        TextView tvBRMin;
        @BindView(R.id.tv_BR_average)
        TextView tvBRAverage;
        @BindView(R.id.tv_BR_out)
        TextView tvBROut;
        @BindView(R.id.tv_BR_normal)
        TextView tvBRNormal;
        @BindView(R.id.tv_HR_max)
        TextView tvHRMax;
        @BindView(R.id.tv_HR_min)
        TextView tvHRMin;
        @BindView(R.id.tv_HR_average)
        TextView tvHRAverage;
        @BindView(R.id.tv_sync_s68)
        TextView syncS68;
        @BindView(R.id.tv_s68_data_upload)
        TextView s68DataUpload;

        @BindView(R.id.tv_HR_out)
        TextView tvHROut;
        @BindView(R.id.tv_HR_normal)
        TextView tvHRNormal;
        /**
         * valueViews and normalColors are parallel arrays, index i of one pairing with index i of
         * the other. They are filled right after binding, so they hold the layout's own colours.
         */
        private TextView[] valueViews;
        private ColorStateList[] normalColors;
        public S68ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(S68ViewHolder.this,itemView);
            valueViews = new TextView[]{tvBOTMax, tvBOTMin, tvBOTAverage, tvBRMax, tvBRMin, tvBRAverage, tvHRMax, tvHRMin, tvHRAverage};
            normalColors = new ColorStateList[valueViews.length];
            for(int i = 0; i < valueViews.length; i++){
                normalColors[i] = valueViews[i].getTextColors();
            }
        }

        /**
         * Restores each value view to its captured colour by index.
         */
        private void resetValueColors(){
            for(int i = 0; i < valueViews.length; i++){
                valueViews[i].setTextColor(normalColors[i]);
            }
        }
    }

    /**
     * Holder for the manual card: the entry button, the outer background container and the review
     * container that showManualInputItem rebuilds.
     */
    class ManualViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_manual)
        TextView tvManual;
        @BindView(R.id.ll_manual)
        LinearLayout llManual;
        @BindView(R.id.ll_review_manual)
        LinearLayout llReviewManual;
        public ManualViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ManualViewHolder.this,itemView);
        }
    }
    /**
     * Actions raised by onClick. Most methods receive the row position from the view tag.
     * measureModelSetting receives 0, 1 or 2 for the three settings icons. choiceBedNum gets the
     * adapter's own dataList, which a later getBedNumList clears and refills.
     */
    public interface OnItemClickListener{
        void jumpToAddData(int position);
        void dataTransmission(int position);
        void choiceSituation(int position);
        void choiceMeasureParam1(int position);
        void choiceMeasureParam2(int position);
        void choiceMeasureParam3(int position);
        void choiceMeasureParam4(int position);
        void jumpToReviewData(int position);
        void choiceMeasureS68Param1(int position);
        void choiceMeasureS68Param2(int position);
        void choiceMeasureS68Param3(int position);
        void choiceMeasureS68Param4(int position);
        void measureModelSetting(int position);
        void choiceBedNum(int position, List<String> dataList);
    }

    /**
     * Only stores the reference and triggers no rebinding, so the host has to refresh the list for
     * the new data to appear; the three setters below behave the same way.
     */
    public void setDeviceJournalData(DeviceJournalData deviceJournalData) {
        this.deviceJournalData = deviceJournalData;
    }

    public void setMedicalStaffUserInfo(MedicalStaffUserInfo medicalStaffUserInfo) {
        this.medicalStaffUserInfo = medicalStaffUserInfo;
    }

    public void setEcgJumpData(ECGJumpData ecgJumpData) {
        this.ecgJumpData = ecgJumpData;
    }

    public void setBoJournalData(BOJournalData boJournalData) {
        this.boJournalData = boJournalData;
    }

    /**
     * Formats minutes as zero-padded hours and minutes with localized units: 125 gives "02" hours
     * "05" minutes. Hours of 100 or more print in full, so 6000 gives "100".
     */
    private String deviceMeasureTime(int time) {
        StringBuffer measureTime = new StringBuffer();
        int h = time / 60;
        int m = time % 60;
        if(h < 10){
            measureTime.append("0" + h);
        }else{
            measureTime.append(h);
        }
        measureTime.append(context.getString(R.string.journal_unit_hour_1));
        if(m < 10){
            measureTime.append("0" + m);
        }else{
            measureTime.append(m);
        }
        measureTime.append(context.getString(R.string.journal_unit_min_1));
        return measureTime.toString();
    }
    /**
     * Formats seconds as hours, minutes and seconds, each padded to two digits: 3725 is 1 hour, 2
     * minutes and 5 seconds, giving "01", "02" and "05" with the unit strings between them.
     */
    private String s68MeasureTime(int time){
        StringBuffer measureTime = new StringBuffer();
        int h = time / 3600;
        int totalM = time % 3600;
        int m = totalM / 60;
        int s = totalM % 60;
        if(h < 10){
            measureTime.append("0" + h);
        }else{
            measureTime.append(h);
        }
        measureTime.append(context.getString(R.string.journal_unit_hour_1));
        if(m < 10){
            measureTime.append("0" + m);
        }else{
            measureTime.append(m);
        }
        measureTime.append(context.getString(R.string.journal_unit_min_1));
        if(s < 10){
            measureTime.append("0" + s);
        }else{
            measureTime.append(s);
        }
        measureTime.append(context.getString(R.string.journal_unit_sec_1));
        return measureTime.toString();
    }

    /**
     * True only when the item list is non-empty, its first item has a valueInput, and that input
     * has a non-empty unit text; later items are not checked.
     */
    private boolean unitDataIsExist(DataTypeSettingReturn.DataListBean dataListBean) {
        if(CheckUtil.isEmpty(dataListBean.getItemList())){
            return false;
        }else{
            if(dataListBean.getItemList().get(0).getValueInput() == null){
                return false;
            }else{
                if(StringUtil.isEmpty(dataListBean.getItemList().get(0).getValueInput().getUnitText())){
                    return false;
                }else{
                    return true;
                }
            }
        }
    }
}
