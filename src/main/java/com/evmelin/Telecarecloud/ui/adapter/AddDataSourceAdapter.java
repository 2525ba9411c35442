/*
 * Backs a checkbox list of menu data sources, used either to add equipment (type 0) or to set up
 * the data bar. The constructor marks each MenuManageData as checked when its id appears in the
 * comma-separated list string. It then appends the ids stored for the menu being edited (device
 * menu for type 0, index menu otherwise) to filterList, and records in otherDataLength how many
 * ids the other menu holds. Row and checkbox clicks keep each item's check flag and chooseList in
 * step. getSelected turns chooseList back into a comma-separated string.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.MenuManageData;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.MainMenuDataUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.List;

public class AddDataSourceAdapter extends BaseAdapter
{

    private Context mContext;
    private List<MenuManageData> mDatas;
    /**
     * True only for type 0; setItemView uses it to decide whether the description line is shown.
     */
    private boolean isAddQeuipment;
    /**
     * Same object as the constructor's filterList, so ids appended there are what getSelected
     * returns and what the click handlers add to or remove from.
     */
    private List<String> chooseList;//当前选择的数据列表
    /**
     * Stays 0 when the other menu's stored string is empty, and only then can the last-item guard
     * in getView block an uncheck.
     */
    private int otherDataLength;//另一栏中已选数据的长度
    /**
     * Preference key read with a default of true and saved as false the first time a Sport item is
     * checked, so the Sport notice is shown once.
     */
    private final String FIRST_CHOOSE_SOPRT = "FIRST_CHOOSE_SOPRT";
    /**
     * type=0:添加设备，1：数据栏设置
     */
    public AddDataSourceAdapter(Context mContext, List<MenuManageData> mDatas, int type, String list, List<String> filterList)
    {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.chooseList = filterList;
        //初始化item是否被选中
        for (MenuManageData data : this.mDatas
                )
        {
            // isContain compares whole comma-separated tokens, so with list "3,5" an item with id
            // "5" starts checked and one with id "55" does not.
            if (isContain(list, data.getId()))//如果当前item的id已经存在已选中的list中，则默认选中
            {
                data.setCheck(true);
            } else
            {
                data.setCheck(false);
            }
        }
        // type is only compared with 0, so any other value selects data-bar mode.
        isAddQeuipment = type == 0;
        if (type == 0)
        {
            //如果是添加设备，则取消选中的就是数据栏中勾选的
            if (!MainMenuDataUtil.getDeviceMenu().equals(""))
            {
                // The empty-string check above keeps this split from running on an unset menu;
                // each stored id is appended to filterList and therefore to chooseList.
                String deviceMenu[] = MainMenuDataUtil.getDeviceMenu().split(",");
                for (String str : deviceMenu
                        )
                {
                    filterList.add(str);
                }
            }

            if (!MainMenuDataUtil.getIndexMenu().equals(""))
            {
                // Only the entry count of the other menu is kept; for example "1,4,7" gives 3.
                otherDataLength = MainMenuDataUtil.getIndexMenu().split(",").length;
            }
        } else
        {
            if (!MainMenuDataUtil.getIndexMenu().equals(""))
            {
                String indexMenu[] = MainMenuDataUtil.getIndexMenu().split(",");
                for (String str : indexMenu
                        )
                {
                    filterList.add(str);
                }
            }
            if (!MainMenuDataUtil.getDeviceMenu().equals(""))
            {
                otherDataLength = MainMenuDataUtil.getDeviceMenu().split(",").length;
            }
        }
    }

    /**
     * Joins chooseList with commas and cuts off the trailing separator. For ["2","9"] the loop
     * builds "2,9," and the substring gives "2,9". An empty list returns an empty string.
     */
    public String getSelected()
    {
        String sel = "";
        for (String str : chooseList
                )
        {
            sel += str + ",";
        }

        if (!sel.equals(""))
        {
            sel = sel.substring(0, sel.lastIndexOf(","));
        }
        return sel;
    }

    @Override
    public int getCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The ViewHolder rides in the view tag, so the four child views are looked up once per
        // inflated row and reused when the row is recycled.
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.layout_add_data_item, null);
            holder = new ViewHolder();
            holder.chk_data_resource = (CheckBox) convertView.findViewById(R.id.chk_data_resource);
            holder.img_data_resource = (ImageView) convertView.findViewById(R.id.img_data_resource);
            holder.txv_data_source = (TextView) convertView.findViewById(R.id.txv_data_source);
            holder.txv_data_descript = (TextView) convertView.findViewById(R.id.txv_data_descript);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The check state and texts are reapplied on every call, because a recycled row still
        // shows whatever item was bound to it last.
        setItemView(holder, mDatas.get(position));

        final ViewHolder finalHolder = holder;
        // By the time this onClick runs the CheckBox has already toggled itself, so isChecked() is
        // the state the user just asked for.
        holder.chk_data_resource.setOnClickListener(new View.OnClickListener()
        {
            // Guard: with no ids in the other menu and exactly one id in chooseList, an uncheck is
            // undone. A warning dialog is shown, the box is rechecked at once, and the item's flag
            // is set back to true, while chooseList is left as it was. The dialog's button
            // callback does nothing.
            @Override
            public void onClick(View v)
            {
                //用户要取消勾选
                if (otherDataLength == 0 && chooseList.size() == 1 && !finalHolder.chk_data_resource.isChecked())
                {
                    //如果勾选数量已经只剩下最后一个
                    DialogUtils.showSingleChoiceDialog(mContext, "", mContext.getResources().getString(R.string.device_delete_warn),
                            mContext.getResources().getString(R.string.login_bind_phone_know), new MyDialogClickInterface()
                            {
                                @Override
                                public void onClick()
                                {

                                }
                            });
                    finalHolder.chk_data_resource.setChecked(true);
                    mDatas.get(position).setCheck(finalHolder.chk_data_resource.isChecked());
                    return;
                }
                //如果用户第一次选择了同步手环数据（sport）,则通告注意事项
                if (finalHolder.chk_data_resource.isChecked() && mDatas.get(position).getType().equals("Sport") && SharedPreferencesUtil.getBoolean(FIRST_CHOOSE_SOPRT, true))
                {
                    // The flag is saved as soon as the condition holds, so later Sport checks skip
                    // the notice.
                    SharedPreferencesUtil.saveBoolean(FIRST_CHOOSE_SOPRT, false);
                    DialogUtils.showSingleChoiceDialog(mContext, mContext.getResources().getString(R.string.first_choose_sport_title), mContext.getResources().getString(R.string.first_choose_sport_warn),
                            mContext.getResources().getString(R.string.login_bind_phone_know), new MyDialogClickInterface()
                            {
                                @Override
                                public void onClick()
                                {

                                }
                            });
                }

                // The item flag is synced first so that a redraw after recycling shows the same
                // state. The id is then added on check, or its first occurrence is removed on
                // uncheck.
                mDatas.get(position).setCheck(finalHolder.chk_data_resource.isChecked());
                if (finalHolder.chk_data_resource.isChecked())
                {
                    chooseList.add(mDatas.get(position).getId());
                } else
                {
                    if (chooseList.contains(mDatas.get(position).getId()))
                    {
                        chooseList.remove(mDatas.get(position).getId());
                    }
                }
            }
        });
        // A row tap does not change the CheckBox, so this handler toggles it first and then runs
        // the same guard, notice and list update as the checkbox handler; the two copies must be
        // changed together.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finalHolder.chk_data_resource.setChecked(!finalHolder.chk_data_resource.isChecked());
                if (otherDataLength == 0 && chooseList.size() == 1 && !finalHolder.chk_data_resource.isChecked())
                {
                    //如果勾选数量已经只剩下最后一个
                    DialogUtils.showSingleChoiceDialog(mContext, "", mContext.getResources().getString(R.string.device_delete_warn),
                            mContext.getResources().getString(R.string.login_bind_phone_know), new MyDialogClickInterface()
                            {
                                @Override
                                public void onClick()
                                {

                                }
                            });
                    finalHolder.chk_data_resource.setChecked(true);
                    mDatas.get(position).setCheck(finalHolder.chk_data_resource.isChecked());
                    return;
                }
                //如果用户第一次选择了同步手环数据（sport）,则通告注意事项
                if (finalHolder.chk_data_resource.isChecked() && mDatas.get(position).getType().equals("Sport") && SharedPreferencesUtil.getBoolean(FIRST_CHOOSE_SOPRT, true))
                {
                    SharedPreferencesUtil.saveBoolean(FIRST_CHOOSE_SOPRT, false);
                    DialogUtils.showSingleChoiceDialog(mContext, mContext.getResources().getString(R.string.first_choose_sport_title), mContext.getResources().getString(R.string.first_choose_sport_warn),
                            mContext.getResources().getString(R.string.login_bind_phone_know), new MyDialogClickInterface()
                            {
                                @Override
                                public void onClick()
                                {

                                }
                            });
                }
                mDatas.get(position).setCheck(finalHolder.chk_data_resource.isChecked());

                if (finalHolder.chk_data_resource.isChecked())
                {
                    chooseList.add(mDatas.get(position).getId());
                } else
                {
                    if (chooseList.contains(mDatas.get(position).getId()))
                    {
                        chooseList.remove(mDatas.get(position).getId());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Add-equipment rows show the name and the description. Data-bar rows show only the name and
     * hide the description view. The icon is looked up from MainMenuDataUtil by item id.
     */
    private void setItemView(ViewHolder holder, MenuManageData menuManageData)
    {
        holder.txv_data_descript.setVisibility(isAddQeuipment ? View.VISIBLE : View.GONE);
        holder.chk_data_resource.setChecked(menuManageData.isCheck());
        if (isAddQeuipment)
        {
            holder.txv_data_source.setText(menuManageData.getName());
            holder.txv_data_descript.setText(menuManageData.getDescribe());
        } else
        {
            holder.txv_data_source.setText(menuManageData.getName());
        }
        holder.img_data_resource.setBackgroundResource(MainMenuDataUtil.getMenuManageImageResource(menuManageData.getId()));
    }

    /**
     * Splits containStr on commas and compares each piece exactly with beContainStr, with no
     * trimming, so "3, 5" does not match "5".
     */
    private boolean isContain(String containStr, String beContainStr)
    {
        String list[] = containStr.split(",");
        boolean isContain = false;
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].equals(beContainStr))
            {
                isContain = true;
            }
        }
        return isContain;
    }

    public static class ViewHolder
    {
        CheckBox chk_data_resource;
        ImageView img_data_resource;
        TextView txv_data_source, txv_data_descript;
    }
}
