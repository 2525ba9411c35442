/*
 * Shows the data items of one group as selectable rows and stores the choice in the static
 * comma-separated string ModularItemSettingActivity.cacheAll. Each bind marks a row selected when
 * ContainData finds the item's type in cacheAll. A click removes the type, or refuses with a
 * dialog when it is the string's only entry, or else adds the type. The nested Reflash interface
 * and its static field let an outer adapter register a callback, which ModularSettingAdapter does
 * to refresh itself.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.ModularItemDataModel;
import com.evmelin.Telecarecloud.ui.activity.modular.ModularItemSettingActivity;
import com.evmelin.Telecarecloud.ui.pullrefresh.MyListView;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularTools;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

public class ModularItemSettingAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor copies the caller's items into this list, so later changes to the caller's
     * list do not alter the rows.
     */
    private List<ModularItemDataModel> modularItemDataModel = new ArrayList<>();
    private int parentPosition;

    public ModularItemSettingAdapter(Context context, boolean needResetSelectId, List<ModularItemDataModel> modularItemDataModelList, int pponPosition) {
        modularItemDataModel.clear();
        modularItemDataModel.addAll(modularItemDataModelList);
        this.parentPosition = pponPosition;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modularItemDataModel.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.modular_item_setting_adapter, parent, false);

        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        final ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
        MyListView myListView = (MyListView) convertView.findViewById(R.id.myListView);
        ivSelect.setBackgroundResource(R.drawable.modular_no_select);
        tvName.setText(modularItemDataModel.get(position).getName());

        if (MainModularTools.ContainData(ModularItemSettingActivity.cacheAll, modularItemDataModel.get(position).getType())) {
            ivSelect.setBackgroundResource(R.drawable.modular_select);
        } else {
            ivSelect.setBackgroundResource(R.drawable.modular_no_select);
        }
        // The listener looks up the model by the captured position when clicked. It flips the
        // marker directly alongside the string, without a rebind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainModularTools.ContainData(ModularItemSettingActivity.cacheAll, modularItemDataModel.get(position).getType())) {
                    String[] temp = ModularItemSettingActivity.cacheAll.split(",");
                    // The guard counts all entries: a cacheAll of "Sport" alone splits to one
                    // element, so the dialog appears and Sport stays selected.
                    if (temp.length == 1) {
                        DialogUtils.showSingleChoiceDialog(context, "", "請至少保留一項設備/數據", "我知道了", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                            }
                        });
                    } else {
                        ivSelect.setBackgroundResource(R.drawable.modular_no_select);
                        ModularItemSettingActivity.cacheAll = MainModularTools.RemoveMainModularCacheData(ModularItemSettingActivity.cacheAll, modularItemDataModel.get(position).getType());
                    }
                } else {
                    ivSelect.setBackgroundResource(R.drawable.modular_select);

                    // The Sport notice is shown once per account. The flag key is the user's uid
                    // followed by "notifystepstart", and it is saved before the dialog opens, so a
                    // second Sport selection by the same user skips the notice whatever happened
                    // to the first dialog.
                    if(modularItemDataModel.get(position).getType().equals("Sport")&& !SharedPreferencesUtil.getBoolean(User.getInstance().getUid()+"notifystepstart",false)){
                        SharedPreferencesUtil.saveBoolean(User.getInstance().getUid()+"notifystepstart",true);
                        // The notice says step counting starts automatically with the phone to
                        // record the day's steps and can be turned off in privacy settings.
                        DialogUtils.showSingleChoiceDialog(context, "自動計步", "我們為您準備了開機自動計步功能，使用手機即可記錄全天運動步數，您也可以在隱私設定中關閉此功能。", "我知道了", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                            }
                        });
                    }
                    // The type is added whether or not the notice was shown.
                    ModularItemSettingActivity.cacheAll = MainModularTools.AddMainModularCacheData(ModularItemSettingActivity.cacheAll, modularItemDataModel.get(position).getType());
                }


            }
        });

        return convertView;
    }

    /**
     * Callback for redrawing the outer list. The implementation registered by
     * ModularSettingAdapter ignores needReset and just calls notifyDataSetChanged.
     */
    public interface Reflash {
        void reflash(boolean needReset);
    }

    /**
     * Static, so one callback is shared by every instance and the latest registration replaces any
     * earlier one. It stays null until an outer adapter is constructed.
     */
    public static Reflash reflash;


}
