/*
 * Shows the detail of one abnormal non-ECG reading for a member. On view creation it reads a diary
 * id and type id from the fragment arguments. It posts them with the user's uid, main society id
 * and language settings on a background task, then fills the header and a list from the reply on
 * the UI thread. The reply is handed from onRun to onUiRun through the detailReturn field. A
 * missing reply swaps the data area for an empty layout; a successful one fills the member fields,
 * record time, a warning title and the filtered list rows.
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
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberNonEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.adapter.ManagerWarnDetailAdapter;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.ListViewForScrollView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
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

public class ManagerWarnDetailFragment extends Fragment {

    private Dialog mProgressDialog;

    private View rootView;
    private ListViewForScrollView listView;
    private CircleImageView avater;
    private TextView name, society, club, sex, age,tvWarn;
    private TextView time;


    private String diaryId;
    private String typeId;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance; each refill is followed by
     * notifyDataSetChanged.
     */
    private List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> dataModelList;
    private ManagerWarnDetailAdapter adapter;
    /**
     * Written by onRun on the worker side and read by onUiRun afterwards; it stays null if the
     * request threw before assignment.
     */
    private ModuleMemberNonEcgAbnormalDataDetailReturn detailReturn;

    /**
     * Shown on a successful reply and hidden when no reply came, opposite to emptyLayout.
     */
    private ScrollView dataLayout;
    private LinearLayout emptyLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view left from an earlier creation is detached from its old parent; a new view is
        // then inflated regardless, so the old one is only released.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        rootView = inflater.inflate(R.layout.layout_warn_detail_fragment, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init(View vi) {
        // The arguments bundle must be set before the view is created, since both ids are read
        // from it without a null check.
        diaryId = getArguments().getString("diaryId");
        typeId = getArguments().getString("typeId");

        listView = (ListViewForScrollView) vi.findViewById(R.id.warn_detail_list);
        tvWarn = (TextView) vi.findViewById(R.id.warn_title);
        time = (TextView) vi.findViewById(R.id.time);
        avater = (CircleImageView) vi.findViewById(R.id.avater);
        name = (TextView) vi.findViewById(R.id.member_name);
        society = (TextView) vi.findViewById(R.id.society_name);
        club = (TextView) vi.findViewById(R.id.club_name);
        sex = (TextView) vi.findViewById(R.id.sex);
        age = (TextView) vi.findViewById(R.id.age);
        dataLayout = vi.findViewById(R.id.data_layout);
        emptyLayout = vi.findViewById(R.id.empty_layout);

        // The list and adapter are created before getDetail so the UI step always has an adapter
        // to notify.
        dataModelList = new ArrayList<>();
        adapter = new ManagerWarnDetailAdapter(getActivity(), dataModelList);
        listView.setAdapter(adapter);

        // The dialog must exist before getDetail, which shows it at once and dismisses it when the
        // reply is handled.
        mProgressDialog = Utils.getProgressDialog(getActivity(), getString(R.string.loading_please));

        getDetail();
    }


    /**
     * Keeps items whose upper or lower standard limit is non-empty, in their original order. For
     * limits ("", "140") and ("", "") the first item is kept and the second dropped. The input
     * list must not be null.
     */
    private List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> filterList(List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> list) {
        List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> resutList = new ArrayList<>();
        for (ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO temp : list) {
            if (!StringUtil.isEmpty(temp.getStandardValueUpperLimit()) || !StringUtil.isEmpty(temp.getStandardValueLowerLimit())) {
                resutList.add(temp);
            }
        }
        return resutList;
    }

    private void getDetail() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        UiTask task = new UiTask() {

            @Override
            public void onRun() {
                // Any failure while building or sending the request is only logged; detailReturn
                // then keeps its previous value, which onUiRun shows as the empty layout if it is
                // null.
                try {

                    BasePost basePost = new BasePost();
                    basePost.putParam("diaryId", diaryId);
                    basePost.putParam("uid", User.getInstance().getUid());
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    basePost.putParam("typeId", typeId);
                    basePost.putParam("language", Utils.getLanguage());
                    basePost.putParam("language_new", Utils.getNewLanguage());

                    detailReturn = HttpUtils.hcModuleMemberNonEcgAbnormalDataDetail(basePost);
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
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // With no reply, the empty layout replaces the data area only if the data area is
                // currently visible; otherwise the views stay as they are.
                if (detailReturn == null) {
                    if (dataLayout.getVisibility() == View.VISIBLE) {
                        dataLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // A reply that is not successful leaves every view untouched.
                if (detailReturn.isSuccessful()) {
                    if (dataLayout.getVisibility() == View.GONE) {
                        dataLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The record time arrives as a numeric string; it is parsed to a long and
                    // formatted as "yyyy/MM/dd HH:mm" together with the reply's timezone value. An
                    // empty record time shows a blank text.
                    String ecgTime = StringUtil.isEmpty(detailReturn.getRecordTime())? null :DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm",Long.parseLong(detailReturn.getRecordTime()),detailReturn.getTimezonesec());
                    time.setText(ecgTime == null ? "" : ecgTime);

                    setAvater(avater, detailReturn.getAvatar(),
                            detailReturn.getGender());
                    name.setText(StringUtil.isEmpty(detailReturn.getRealname()) ? "--" : detailReturn.getRealname());
                    society.setText(StringUtil.isEmpty(detailReturn.getUnitName()) ? "--": detailReturn.getUnitName());
                    club.setText(StringUtil.isEmpty(detailReturn.getStationName()) ? "--" : detailReturn.getStationName());
                    try {
                        // The gender string is used as an index into sex_array, so "1" selects its
                        // second entry. A non-numeric or out-of-range value throws and is caught
                        // below, showing "--".
                        sex.setText( StringUtil.isEmpty(detailReturn.getGender()) || getActivity() == null ? "--" : getActivity().getResources().getStringArray(R.array.sex_array)[Integer.parseInt(detailReturn.getGender())]);
                    }catch (Exception e){
                        Log.e("ManagerWarnDetailFragment", Log.getStackTraceString(e));
                        sex.setText("--");
                    }
                    age.setText(StringUtil.isEmpty(detailReturn.getAge()) ? "--" : detailReturn.getAge());
                    // The title uses the first entry of type "0", formatted into warn_title, then
                    // appends R.string.and and the name of every entry of type "1". Entries
                    // (0,"A"), (1,"B"), (1,"C") give warn_title(A) + and + B + and + C, then the
                    // exclamation mark. Without a type "0" entry the title starts from an empty
                    // string.
                    String temp = "";
                    if (detailReturn.getBpAbnormalList() != null && detailReturn.getBpAbnormalList().size() > 0) {
                        for (ModuleMemberNonEcgAbnormalDataDetailReturn.BpAbnormalListDTO listDTO : detailReturn.getBpAbnormalList()) {
                            if ("0".equals(listDTO.getTyep())) {
                                temp = getString(R.string.warn_title, listDTO.getName());
                                break;
                            }
                        }

                        for (ModuleMemberNonEcgAbnormalDataDetailReturn.BpAbnormalListDTO listDTO : detailReturn.getBpAbnormalList()) {

                            if ("1".equals(listDTO.getTyep())) {
                                temp += getString(R.string.and) + listDTO.getName();
                            }
                        }
                    }
                    temp = temp + getString(R.string.exclamation_mark);
                    tvWarn.setText(temp);


                    if (detailReturn != null
                            && detailReturn.getItemList() != null
                            && detailReturn.getItemList().size() > 0) {
                        // Each group with a non-empty time slot copies it into the situation field
                        // of its first item, so the row that leads the group carries the slot
                        // text.
                        for (int i = 0; i < detailReturn.getItemList().size(); i++) {
                            if (!StringUtil.isEmpty(detailReturn.getItemList().get(i).getTimeSlot())){
                                if(detailReturn.getItemList().get(i).getItemlist() != null && detailReturn.getItemList().get(i).getItemlist().size()>0){
                                    detailReturn.getItemList().get(i).getItemlist().get(0).setSituation(detailReturn.getItemList().get(i).getTimeSlot());
                                }

                            }
                        }

                        // Only the first group's items, after filtering, are shown in the list.
                        dataModelList.clear();
                        dataModelList.addAll(filterList(detailReturn.getItemList().get(0).getItemlist()));
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        };
        task.execute();
    }

    /**
     * With no URL, gender "1" picks one bundled drawable and any other value, including null,
     * picks the other. A relative URL is prefixed with HttpConfig.BASE_URL before loading.
     */
    private void setAvater(ImageView view, String url, String gender) {
        String imgUrl;
        if (StringUtil.isEmpty(url)) {
            if ("0".equals(gender)) {
                imgUrl = "drawable://2131230841";
            } else if ("1".equals(gender)) {
                imgUrl = "drawable://2131230840";
            } else {
                imgUrl = "drawable://2131230841";
            }
            ImageLoader.getInstance().displayImage(imgUrl, view);
        } else {
            imgUrl = Utils.isAbsoluteUrlPath(url) ? url : (HttpConfig.BASE_URL
                    + url);
            ImageLoader.getInstance().displayImage(imgUrl, view,
                    ImageLoadOptions.getOptionsAvatar(),
                    new ImageLoadingListener() {
                        // Only the failure callback does work; start, completion and cancellation
                        // need no handling here.
                        @Override
                        public void onLoadingStarted(String loadingUrl, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String loadingUrl, View view,
                                                    FailReason reason) {
                            // On a failed load, the disk-cache file stored for that URL is deleted
                            // so a later request does not reuse it. Errors during the deletion are
                            // logged and otherwise ignored.
                            try {
                                if (loadingUrl != null && !loadingUrl.equals("")) {
                                    File imgFiles = ImageLoader.getInstance().getDiskCache().get(loadingUrl);
                                    if (imgFiles != null) {
                                        imgFiles.delete();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("exception", Log.getStackTraceString(e));
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                    });
        }
    }


}
