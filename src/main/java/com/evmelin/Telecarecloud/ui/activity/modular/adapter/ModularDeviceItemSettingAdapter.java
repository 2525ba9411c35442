/*
 * Lists four measuring devices as toggle rows and keeps their selection in the static
 * comma-separated string ModularDeviceItemSettingActivity.cacheData. getView binds each recycled
 * row through showUI, which reads cacheData to pick the selected or unselected marker drawable. It
 * then installs a click listener that hands the row position to dealClickEvent. dealClickEvent
 * rewrites cacheData through MainModularTools and switches the row's marker directly, without
 * notifyDataSetChanged, so the marker and the string change together in one click. Because the
 * string is a static field of the activity, every bind and every click reads and writes the same
 * shared value.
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
import com.evmelin.Telecarecloud.ui.activity.modular.ModularDeviceItemSettingActivity;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularTools;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

public class ModularDeviceItemSettingAdapter extends BaseAdapter {
    private Context context;


    public ModularDeviceItemSettingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed. Positions 0 to 3 are the blood pressure device, the blood sugar
        // device, the multi-function meter and the weight scale. showUI and dealClickEvent branch
        // on these same four numbers, so adding a device means changing all three places together.
        return 4;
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
        // Rows are recycled, but showUI sets every image, text and marker on each bind, so a
        // reused view never keeps the previous row's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.modular_device_item_setting_item, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        final TextView tvData = (TextView) convertView.findViewById(R.id.tvData);
        final TextView tvDataContent = (TextView) convertView.findViewById(R.id.tvDataContent);
        final TextView tvSelect = (TextView) convertView.findViewById(R.id.tvSelect);
        showUI(position, ivPic, tvData, tvDataContent, tvSelect);
        // A new listener replaces the old one on every bind, so it always carries this bind's
        // position and the tvSelect of this view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealClickEvent(position, tvSelect);
            }
        });
        return convertView;
    }

    /**
     * Toggles one device tag in cacheData for the clicked row. If the tag is present it is
     * removed, unless cacheData holds a single comma-separated entry, in which case a dialog
     * refuses. If the tag is absent, it is added and then the data tags tied to that row are
     * removed. The four branches differ only in the tags they use.
     */
    private void dealClickEvent(int position, TextView tvSelect) {
        if (position == 0) {
            if (MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "BloodPressureDevice")) {
                // The guard counts every entry in the string, devices and data alike:
                // "BloodPressureDevice" splits to one element and triggers the dialog, while
                // "BloodPressureDevice,Sport" splits to two and lets the device be removed.
                String[] temp = ModularDeviceItemSettingActivity.cacheData.split(",");
                if (temp.length == 1) {
                    // The message asks the user to keep at least one device or data item; the
                    // button only closes the dialog, and cacheData is left unchanged.
                    DialogUtils.showSingleChoiceDialog(context, "", "請至少保留一項設備/數據", "我知道了", new MyDialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    // The marker is switched here rather than through a rebind, so it must stay
                    // paired with the string update that follows.
                    tvSelect.setBackgroundResource(R.drawable.modular_no_select);
                    ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "BloodPressureDevice");
                }
            } else {
                tvSelect.setBackgroundResource(R.drawable.modular_select);
                // After the device tag is added, the BloodPressure data tag is passed to
                // RemoveMainModularData; each call returns a new string that replaces cacheData
                // before the next call runs.
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.AddMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "BloodPressureDevice");
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "BloodPressure");
            }

        } else if (position == 1) {
            if (MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "BloodSugarDevice")) {
                String[] temp = ModularDeviceItemSettingActivity.cacheData.split(",");
                if (temp.length == 1) {
                    DialogUtils.showSingleChoiceDialog(context, "", "請至少保留一項設備/數據", "我知道了", new MyDialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    tvSelect.setBackgroundResource(R.drawable.modular_no_select);
                    ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "BloodSugarDevice");
                }
            } else {
                tvSelect.setBackgroundResource(R.drawable.modular_select);
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.AddMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "BloodSugarDevice");
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "BloodSugar");


            }

        } else if (position == 2) {
            if (MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "EtbDevice")) {
                String[] temp = ModularDeviceItemSettingActivity.cacheData.split(",");
                if (temp.length == 1) {
                    DialogUtils.showSingleChoiceDialog(context, "", "請至少保留一項設備/數據", "我知道了", new MyDialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    tvSelect.setBackgroundResource(R.drawable.modular_no_select);
                    ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "EtbDevice");
                }
            } else {
                tvSelect.setBackgroundResource(R.drawable.modular_select);
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.AddMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "EtbDevice");
                // The multi-function meter strips three data tags in sequence, BloodSugar, TC and
                // UricAcid, each call working on the string the previous one returned.
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "BloodSugar");
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "TC");
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "UricAcid");

            }


        } else if (position == 3) {
            if (MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "WeightScaleDevice")) {
                String[] temp = ModularDeviceItemSettingActivity.cacheData.split(",");
                if (temp.length == 1) {
                    DialogUtils.showSingleChoiceDialog(context, "", "請至少保留一項設備/數據", "我知道了", new MyDialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    tvSelect.setBackgroundResource(R.drawable.modular_no_select);
                    ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "WeightScaleDevice");
                }
            } else {
                tvSelect.setBackgroundResource(R.drawable.modular_select);
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.AddMainModularCacheDevice(ModularDeviceItemSettingActivity.cacheData, "WeightScaleDevice");
                // The weight scale strips Weight and BodyFat the same way.
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "Weight");
                ModularDeviceItemSettingActivity.cacheData = MainModularTools.RemoveMainModularData(ModularDeviceItemSettingActivity.cacheData, "BodyFat");

            }

        }
    }


    /**
     * Fills one row's icon, title, subtitle and marker from the position. The marker is selected
     * exactly when ContainDevice finds that row's device tag in cacheData, so it mirrors the
     * shared string at bind time.
     */
    private void showUI(int position, ImageView ivPic, TextView tvData, TextView tvDataContent, TextView tvSelect) {
        if (position == 0) {
            ivPic.setBackgroundResource(R.drawable.main_modular_bp);
            tvData.setText(context.getResources().getString(R.string.blood_pressure_tool));
            // The subtitle lists systolic pressure, diastolic pressure and heart rate. Positions
            // 0, 2 and 3 set inline text here, while position 1 reads a string resource.
            tvDataContent.setText("收縮壓、舒張壓、心率");
            boolean temp = MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "BloodPressureDevice");
            tvSelect.setBackgroundResource(temp ? R.drawable.modular_select : R.drawable.modular_no_select);

        } else if (position == 1) {
            ivPic.setBackgroundResource(R.drawable.main_modular_bg);
            tvData.setText(context.getResources().getString(R.string.ch_simple_blood_glucose_device));
            tvDataContent.setText(context.getResources().getString(R.string.BloodSugar));
            boolean temp = MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "BloodSugarDevice");
            tvSelect.setBackgroundResource(temp ? R.drawable.modular_select : R.drawable.modular_no_select);

        } else if (position == 2) {
            ivPic.setBackgroundResource(R.drawable.main_modular_etb);
            // The title reads "multi-function meter" and the subtitle lists blood sugar, total
            // cholesterol and uric acid.
            tvData.setText("多功能測量計");
            tvDataContent.setText("血糖、總膽固醇、尿酸");
            boolean temp = MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "EtbDevice");
            tvSelect.setBackgroundResource(temp ? R.drawable.modular_select : R.drawable.modular_no_select);

        } else if (position == 3) {
            ivPic.setBackgroundResource(R.drawable.main_modular_bf);
            tvData.setText(context.getResources().getString(R.string.ch_simple_ivbodfat_device));
            tvDataContent.setText("體重、體脂肪率");
            boolean temp = MainModularTools.ContainDevice(ModularDeviceItemSettingActivity.cacheData, "WeightScaleDevice");
            tvSelect.setBackgroundResource(temp ? R.drawable.modular_select : R.drawable.modular_no_select);

        }

    }


}
