/*
 * Lets the user choose which data modules appear on the home screen. The choices are two groups,
 * six body readings and five life records. The rows edit the static cacheAll, which starts as the
 * current module order. Confirming with no change just closes the screen. Otherwise the new order
 * is applied locally, then kept for later when offline or sent through MainModularTools when
 * online, and the reply decides whether to save and close or to reload.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.ModularDataModelClazz;
import com.evmelin.Telecarecloud.model.ModularItemDataModel;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.ModularSettingAdapter;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularTools;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示设置-数据: which data modules the home screen shows, grouped by kind. The rows edit cacheAll;
 * confirming saves it as the new module order.
 */
public class ModularItemSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order being edited. Static, so the row adapters can read and change it.
     */
    public static String cacheAll;

    /**
     * llbottom is the confirm bar.
     */
    private ListView mListView;
    private LinearLayout llbottom;
    private ModularSettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modular_item_setting_activity);
        // cacheAll has to be set before the adapter is built, because the rows read it.
        cacheAll = MainModular.getInstance().getAllModularOrder();
        initView();
    }

    private void initView() {
        setTitle(R.string.modular_data_setting);
        mListView = (ListView) findViewById(R.id.listview);
        llbottom = (LinearLayout) findViewById(R.id.llbottom);
        mAdapter = new ModularSettingAdapter(this, getModularData());
        mListView.setAdapter(mAdapter);
        llbottom.setOnClickListener(this);
    }

    /**
     * The data modules: body readings, then life records.
     */
    private ModularDataModelClazz getModularData() {
        // Each type key pairs by index with a name from the string arrays, so each array needs at
        // least as many entries as its type list.
        String[] bodyTypes = {"BloodPressure", "BloodSugar", "TC", "UricAcid", "Weight", "BodyFat"};
        String[] lifeTypes = {"Sport", "Sleep", "Water", "Diet", "Medication"};
        String[] bodyNames = getResources().getStringArray(R.array.modular_body_data);
        String[] lifeNames = getResources().getStringArray(R.array.modular_life_data);
        ModularDataModelClazz clazz = new ModularDataModelClazz();
        clazz.getModularDataModelList().add(new ModularDataModelClazz.ModularDataModel(
                getString(R.string.modular_group_body), getItems(bodyTypes, bodyNames)));
        clazz.getModularDataModelList().add(new ModularDataModelClazz.ModularDataModel(
                getString(R.string.modular_group_life), getItems(lifeTypes, lifeNames)));
        return clazz;
    }

    private List<ModularItemDataModel> getItems(String[] types, String[] names) {
        List<ModularItemDataModel> items = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // A names array shorter than its types array throws here.
            items.add(new ModularItemDataModel(names[i], types[i]));
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llbottom:
                String data = MainModular.getInstance().getAllModularOrder();
                // If the order is unchanged, the screen closes with nothing saved or sent.
                if (data.equals(cacheAll)) {
                    finish();
                    return;
                }
                // The new order is applied locally before any network step, so offline changes
                // also take effect.
                MainModularUtils.reflashMainModularData(cacheAll);
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    // With no network, the order is handed to dealNoNetWorkData with "false" and
                    // the screen closes without uploading.
                    MainModularTools.dealNoNetWorkData(cacheAll, "false");
                    finish();
                } else {
                    uploadData();
                }
                break;
        }
    }

    private void uploadData() {
        MainModularTools.changeModularDataForPackageVersion(this, cacheAll, new MainModularTools.RefreshChangeMainModular() {
            @Override
            public void refresh(String exitData) {
                // "EXIT" saves the order under the user's uid followed by "-" and closes. Any
                // reply other than "EXIT" or "REFLASH" leaves the screen open.
                if ("EXIT".equals(exitData)) {
                    SharedPreferencesUtil.saveString(MainModularUtils.KEY_MAIN_MODULAR_DATA, User.getInstance().getUid() + "-" + cacheAll);
                    finish();
                } else if ("REFLASH".equals(exitData)) {
                    DialogUtils.showSingleChoiceDialog(ModularItemSettingActivity.this, "",
                            getString(R.string.modular_changed_refresh), getString(R.string.login_bind_phone_know),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // After the user acknowledges the dialog, the modules are
                                    // loaded again. Then cacheAll is reset to the fresh order and
                                    // the rows are redrawn from it.
                                    MainModularTools.loadSocietyV(ModularItemSettingActivity.this, new MainModularTools.RefreshMainModularUI() {
                                        @Override
                                        public void refresh() {
                                            cacheAll = MainModular.getInstance().getAllModularOrder();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, null);
                                }
                            });
                }
            }
        });
    }
}
