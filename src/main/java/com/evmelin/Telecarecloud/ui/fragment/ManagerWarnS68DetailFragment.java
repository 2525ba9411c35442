/*
 * Shows one member's warning record as a table of SaO2, respiration-rate and heart-rate figures.
 * The numbers come from the server; the member's name, unit, gender, age, photo and record time
 * come from the fragment arguments. onCreateView inflates the layout, init reads the arguments,
 * binds the views and calls getDetail. getDetail runs the request on a UiTask worker step, stores
 * the reply in a field and fills the views in the UI step. A value outside the range the server
 * sends back is coloured with text_abnormal.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberNonEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManagerWarnS68DetailFragment extends Fragment {
    /**
     * Record id sent with the request; read from the arguments without a default, so it is null if
     * the caller left it out.
     */
    private String diaryId;
    private String typeId;
    private TextView tvWarn;
    private TextView time;
    private CircleImageView avater;
    private TextView name;
    private TextView society;
    private TextView club;
    private TextView sex;
    private TextView age;
    /**
     * Member id sent with the request together with diaryId; it defaults to an empty string.
     */
    private String uidStr;
    /**
     * Record time as a numeric string; when non-empty it is parsed to a long and formatted with
     * timezonesec.
     */
    private String recoredTime;
    private String nameStr;
    private String stationStr;
    private String unitStr;
    private String genderStr;
    private String ageStr;
    private String timezone;
    private String timezonesec;
    private String avaterStr;
    private String warnStr;
    private ScrollView dataLayout;
    private LinearLayout emptyLayout;
    private Dialog mProgressDialog;

    private TextView tvBOTMax;
    private TextView tvBRMax;
    private TextView tvHRMax;
    private TextView tvBOTMin;
    private TextView tvBRMin;
    private TextView tvHRMin;
    private TextView tvBOTAverage;
    private TextView tvBRAverage;
    private TextView tvHRAverage;
    private TextView tvBOTOut;
    private TextView tvBROut;
    private TextView tvHROut;
    private TextView tvBOTNormal;
    private TextView tvBRNormal;
    private TextView tvHRNormal;
    /**
     * Written by the worker step of getDetail and read by its UI step, so it is the only channel
     * between them; it stays null if the request throws before assigning it.
     */
    private BOJournalData detailReturn;
    /**
     * Kept across calls so an earlier view can be detached before a new one is inflated.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from an earlier call may still sit in a parent; it is removed there before
        // rootView is replaced by a fresh inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.layout_warn_s68_detail_fragment, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init(View view) {
        // getArguments() must be non-null, or this line throws. Only diaryId and typeId have no
        // default; every other key falls back to an empty string, which the UI step later shows as
        // "--" or a blank.
        diaryId = getArguments().getString("diaryId");
        typeId = getArguments().getString("typeId");
        recoredTime = getArguments().getString("time", "");
        uidStr = getArguments().getString("uid", "");
        nameStr = getArguments().getString("userName", "");
        stationStr = getArguments().getString("station", "");
        unitStr = getArguments().getString("unit", "");
        genderStr = getArguments().getString("gender", "");
        ageStr = getArguments().getString("age", "");
        timezone = getArguments().getString("timezone", "");
        timezonesec = getArguments().getString("timezonesec", "");
        avaterStr = getArguments().getString("avater", "");
        warnStr = getArguments().getString("warn", "");


        tvWarn = (TextView) view.findViewById(R.id.warn_title);
        time = (TextView) view.findViewById(R.id.time);
        avater = (CircleImageView) view.findViewById(R.id.avater);
        name = (TextView) view.findViewById(R.id.member_name);
        society = (TextView) view.findViewById(R.id.society_name);
        club = (TextView) view.findViewById(R.id.club_name);
        sex = (TextView) view.findViewById(R.id.sex);
        age = (TextView) view.findViewById(R.id.age);

        dataLayout = (ScrollView) view.findViewById(R.id.data_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);

        tvBOTMax = (TextView) view.findViewById(R.id.tvBOTMax);
        tvBRMax = (TextView) view.findViewById(R.id.tvBRMax);
        tvHRMax = (TextView) view.findViewById(R.id.tvHRMax);

        tvBOTMin = (TextView) view.findViewById(R.id.tvBOTMin);
        tvBRMin = (TextView) view.findViewById(R.id.tvBRMin);
        tvHRMin = (TextView) view.findViewById(R.id.tvHRMin);

        tvBOTAverage = (TextView) view.findViewById(R.id.tvBOTAverage);
        tvBRAverage = (TextView) view.findViewById(R.id.tvBRAverage);
        tvHRAverage = (TextView) view.findViewById(R.id.tvHRAverage);

        tvBOTOut = (TextView) view.findViewById(R.id.tvBOTOut);
        tvBROut = (TextView) view.findViewById(R.id.tvBROut);
        tvHROut = (TextView) view.findViewById(R.id.tvHROut);

        tvBOTNormal = (TextView) view.findViewById(R.id.tvBOTNormal);
        tvBRNormal = (TextView) view.findViewById(R.id.tvBRNormal);
        tvHRNormal = (TextView) view.findViewById(R.id.tvHRNormal);

        // Created before getDetail is called, because getDetail shows it at once and the UI step
        // dismisses it.
        mProgressDialog = Utils.getProgressDialog(getActivity(), getString(R.string.loading_please));

        getDetail();
    }


    /**
     * Keeps the items that have a non-empty upper limit, a non-empty lower limit, or both, in
     * their original order. An item with both limits empty is dropped. For example, items with
     * limits (""/""), ("100"/""), (""/"60") yield the last two. An empty input gives an empty
     * list; a null input throws on the loop.
     */
    private List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> filterList(List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> itemlistDTOS) {
        List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> models = new ArrayList<>();
        for (ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO itemlistDTO : itemlistDTOS) {
            if (!StringUtil.isEmpty(itemlistDTO.getStandardValueUpperLimit()) || !StringUtil.isEmpty(itemlistDTO.getStandardValueLowerLimit())) {
                models.add(itemlistDTO);
            }
        }

        return models;
    }

    /**
     * The dialog is shown first and dismissed in onUiRun, so the user sees it for the whole round
     * trip.
     */
    private void getDetail() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    // The request carries only the member id and the record id.
                    HcMGetecghealthdetailPost hcMGetecghealthdetailPost = new HcMGetecghealthdetailPost();
                    hcMGetecghealthdetailPost.setUid(uidStr);
                    hcMGetecghealthdetailPost.setDiaryId(diaryId);
                    // Any exception is logged and swallowed, leaving detailReturn as it was; on a
                    // first call that is null, which sends the UI step to the empty layout.
                    detailReturn = HttpUtils.hcMGetSaO2HealthDetail(hcMGetecghealthdetailPost);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // The screen may have been left before the reply came; its views, dialog and
                // resources went with its activity.
                if (getActivity() == null) {
                    return;
                }
                // Dismissed only if it is still showing, because it may already have been closed.
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                if (detailReturn != null) {
                    // A reply that exists but is not successful changes nothing but the dialog;
                    // both layouts keep their current visibility.
                    if (detailReturn.isSuccessful()) {
                        // The swap only happens when the data layout is hidden, so a repeated
                        // success leaves the layouts as they are.
                        if (dataLayout.getVisibility() == View.GONE) {
                            dataLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        String timeStr = null;
                        if (!StringUtil.isEmpty(recoredTime)) {
                            // The time is formatted to minute precision with the seconds-based
                            // zone offset from the arguments.
                            timeStr = DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(recoredTime), timezonesec);
                        }
                        time.setText(timeStr == null ? "" : timeStr);

                        setAvater(avater, avaterStr, genderStr);
                        name.setText(StringUtil.isEmpty(nameStr) ? "--" : nameStr);
                        society.setText(StringUtil.isEmpty(unitStr) ? "--" : unitStr);
                        club.setText(StringUtil.isEmpty(stationStr) ? "--" : stationStr);
                        try {
                            // genderStr is used as an index into sex_array, so "1" shows the
                            // array's second entry. A non-numeric value or an index past the
                            // array's end lands in the catch, which shows "--".
                            sex.setText(StringUtil.isEmpty(genderStr) || getActivity() == null ? "--" : getActivity().getResources().getStringArray(R.array.sex_array)[Integer.parseInt(genderStr)]);
                        } catch (Exception e) {
                            Log.e("ManagerWarnS68DetailFragment", Log.getStackTraceString(e));
                            sex.setText("--");
                        }
                        age.setText(StringUtil.isEmpty(ageStr) ? "--" : ageStr);

                        tvWarn.setText(warnStr);

                        tvBOTMax.setText("" + detailReturn.maxSaO2);
                        tvBOTMin.setText("" + detailReturn.minSaO2);
                        tvBOTAverage.setText("" + detailReturn.averSaO2);
                        // Shows the ratio and the count on two lines. A ratio of "12" and a count
                        // of "3" give "12%", a line break, then "(3" followed by the bo_times
                        // string and ")".
                        tvBOTOut.setText(detailReturn.saO2AbnormaRatio + "%\n(" + detailReturn.saO2AbnormaCount + getResources().getString(R.string.bo_times) + ")");

                        // A no-data value shows a placeholder and skips the range check. Otherwise
                        // the value is shown and compared as a double with each bound that is
                        // non-empty. For example, a maximum of 25 against a range of 12–20 is
                        // above 20 and turns abnormal-coloured.
                        if (StringUtil.isNoData(detailReturn.maxRespirationRate)) {
                            tvBRMax.setText("--");
                        } else {
                            tvBRMax.setText("" + detailReturn.maxRespirationRate);
                            if ((!StringUtil.isEmpty(detailReturn.maxRespirationRate) && !StringUtil.isEmpty(detailReturn.respirationRateRangeLower)
                                    && Double.valueOf(detailReturn.maxRespirationRate) < Double.valueOf(detailReturn.respirationRateRangeLower)) ||
                                    (!StringUtil.isEmpty(detailReturn.maxRespirationRate) && !StringUtil.isEmpty(detailReturn.respirationRateRangeUpper) &&
                                            Double.valueOf(detailReturn.maxRespirationRate) > Double.valueOf(detailReturn.respirationRateRangeUpper))) {
                                tvBRMax.setTextColor(getResources().getColor(R.color.text_abnormal));
                            }
                        }

                        // Same no-data and range rule as the maximum, but the placeholder here is
                        // "- -".
                        if (StringUtil.isNoData(detailReturn.minRespirationRate)) {
                            tvBRMin.setText("- -");
                        } else {
                            tvBRMin.setText("" + detailReturn.minRespirationRate);
                            if ((!StringUtil.isEmpty(detailReturn.minRespirationRate) && !StringUtil.isEmpty(detailReturn.respirationRateRangeLower)
                                    && Double.valueOf(detailReturn.minRespirationRate) < Double.valueOf(detailReturn.respirationRateRangeLower)) ||
                                    (!StringUtil.isEmpty(detailReturn.minRespirationRate) && !StringUtil.isEmpty(detailReturn.respirationRateRangeUpper) &&
                                            Double.valueOf(detailReturn.minRespirationRate) > Double.valueOf(detailReturn.respirationRateRangeUpper))) {
                                tvBRMin.setTextColor(getResources().getColor(R.color.text_abnormal));
                            }
                        }

                        // The average follows the same rule: placeholder on no data, otherwise an
                        // abnormal colour when it is below the lower bound or above the upper one.
                        if (StringUtil.isNoData(detailReturn.averRespirationRate)) {
                            tvBRAverage.setText("- -");
                        } else {
                            tvBRAverage.setText("" + detailReturn.averRespirationRate);
                            if ((!StringUtil.isEmpty(detailReturn.averRespirationRate) && !StringUtil.isEmpty(detailReturn.respirationRateRangeLower)
                                    && Double.valueOf(detailReturn.averRespirationRate) < Double.valueOf(detailReturn.respirationRateRangeLower)) ||
                                    (!StringUtil.isEmpty(detailReturn.averRespirationRate) && !StringUtil.isEmpty(detailReturn.respirationRateRangeUpper) &&
                                            Double.valueOf(detailReturn.averRespirationRate) > Double.valueOf(detailReturn.respirationRateRangeUpper))) {
                                tvBRAverage.setTextColor(getResources().getColor(R.color.text_abnormal));
                            }
                        }
                        // Respiration-rate share and count, in the same layout as the SaO2 line
                        // above.
                        tvBROut.setText(detailReturn.respirationRateAbnormalRatio + "%\n(" + detailReturn.respirationRateAbnormalCount + getResources().getString(R.string.bo_times) + ")");

                        // Heart-rate figures are shown without a no-data check; their range test
                        // comes further down.
                        tvHRMax.setText("" + detailReturn.maxHeartRate);
                        tvHRMin.setText("" + detailReturn.minHeartRate);
                        tvHRAverage.setText("" + detailReturn.averHeartRate);
                        tvHROut.setText(detailReturn.heartRateAbnormalRatio + "%\n(" + detailReturn.heartRateAbnormalCount + getResources().getString(R.string.bo_times) + ")");

                        // SaO2 has only a lower bound, so its normal column reads like "≥90",
                        // while the other two read "lower-upper", e.g. "60-100".
                        tvBOTNormal.setText("≥" + detailReturn.saO2RangeLower);
                        tvBRNormal.setText(detailReturn.respirationRateRangeLower + "-" + detailReturn.respirationRateRangeUpper);
                        tvHRNormal.setText(detailReturn.heartRateRangeLower + "-" + detailReturn.heartRateRangeUpper);

                        // The SaO2 figures count as abnormal only when they fall below the lower
                        // bound; nothing checks them against an upper limit. Each figure is
                        // compared only when both strings are non-empty.
                        if (!StringUtil.isEmpty(detailReturn.maxSaO2) && !StringUtil.isEmpty(detailReturn.saO2RangeLower) && Double.valueOf(detailReturn.maxSaO2) < Double.valueOf(detailReturn.saO2RangeLower)) {
                            tvBOTMax.setTextColor(getResources().getColor(R.color.text_abnormal));
                        }
                        if (!StringUtil.isEmpty(detailReturn.minSaO2) && !StringUtil.isEmpty(detailReturn.saO2RangeLower) && Double.valueOf(detailReturn.minSaO2) < Double.valueOf(detailReturn.saO2RangeLower)) {
                            tvBOTMin.setTextColor(getResources().getColor(R.color.text_abnormal));
                        }
                        if (!StringUtil.isEmpty(detailReturn.averSaO2) && !StringUtil.isEmpty(detailReturn.saO2RangeLower) && Double.valueOf(detailReturn.averSaO2) < Double.valueOf(detailReturn.saO2RangeLower)) {
                            tvBOTAverage.setTextColor(getResources().getColor(R.color.text_abnormal));
                        }

                        // Heart rate is checked on both sides. For example, an average of 55
                        // against a range of 60–100 is below 60 and gets the abnormal colour. The
                        // colour is only ever set here, never put back to a normal one.
                        if ((!StringUtil.isEmpty(detailReturn.maxHeartRate) && !StringUtil.isEmpty(detailReturn.heartRateRangeLower)
                                && Double.valueOf(detailReturn.maxHeartRate) < Double.valueOf(detailReturn.heartRateRangeLower)) ||
                                (!StringUtil.isEmpty(detailReturn.maxHeartRate) && !StringUtil.isEmpty(detailReturn.heartRateRangeUpper) &&
                                        Double.valueOf(detailReturn.maxHeartRate) > Double.valueOf(detailReturn.heartRateRangeUpper))) {
                            tvHRMax.setTextColor(getResources().getColor(R.color.text_abnormal));
                        }

                        if ((!StringUtil.isEmpty(detailReturn.minHeartRate) && !StringUtil.isEmpty(detailReturn.heartRateRangeLower)
                                && Double.valueOf(detailReturn.minHeartRate) < Double.valueOf(detailReturn.heartRateRangeLower)) ||
                                (!StringUtil.isEmpty(detailReturn.minHeartRate) && !StringUtil.isEmpty(detailReturn.heartRateRangeUpper) &&
                                        Double.valueOf(detailReturn.minHeartRate) > Double.valueOf(detailReturn.heartRateRangeUpper))) {
                            tvHRMin.setTextColor(getResources().getColor(R.color.text_abnormal));
                        }

                        if ((!StringUtil.isEmpty(detailReturn.averHeartRate) && !StringUtil.isEmpty(detailReturn.heartRateRangeLower)
                                && Double.valueOf(detailReturn.averHeartRate) < Double.valueOf(detailReturn.heartRateRangeLower)) ||
                                (!StringUtil.isEmpty(detailReturn.averHeartRate) && !StringUtil.isEmpty(detailReturn.heartRateRangeUpper) &&
                                        Double.valueOf(detailReturn.averHeartRate) > Double.valueOf(detailReturn.heartRateRangeUpper))) {
                            tvHRAverage.setTextColor(getResources().getColor(R.color.text_abnormal));
                        }
                    }
                } else {
                    // A null reply, from a thrown request or an empty result, hides the data
                    // layout and shows the empty layout, but only if the data layout is visible at
                    // that moment.
                    if (dataLayout.getVisibility() == View.VISIBLE) {
                        dataLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.execute();
    }

    /**
     * An empty URL picks a bundled drawable by gender: "0" and any unrecognised value share one
     * image, and "1" gets another. A non-empty URL is used as is if absolute, or appended to
     * HttpConfig.BASE_URL, so "/img/a.png" becomes BASE_URL + "/img/a.png".
     */
    private void setAvater(ImageView ivPeople, String imgUrlStr, String gender) {
        //set loading and avater
        if (StringUtil.isEmpty(imgUrlStr)) {
            if ("0".equals(gender)) {
                ImageLoader.getInstance().displayImage("drawable://2131230841", ivPeople);
            } else if ("1".equals(gender)) {
                ImageLoader.getInstance().displayImage("drawable://2131230840", ivPeople);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131230841", ivPeople);
            }
        } else {
            String avaterUrl;
            if (Utils.isAbsoluteUrlPath(imgUrlStr)) {
                avaterUrl = imgUrlStr;
            } else {
                avaterUrl = HttpConfig.BASE_URL + imgUrlStr;
            }
            ImageLoader.getInstance().displayImage(avaterUrl, ivPeople, ImageLoadOptions.getOptionsAvatar(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {
                    try {
                        if (imageUri != null && !imageUri.equals("")) {
                            File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                            if (file != null) {
                                file.delete();
                            }

                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {
                }
            });
        }
    }
}
