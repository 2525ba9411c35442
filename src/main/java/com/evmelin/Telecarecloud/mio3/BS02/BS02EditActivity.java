/*
 * Lets the user type a body weight by hand and returns it to the launching screen as the "weight"
 * result extra. The name, uid and account type arrive as intent extras. A text watcher limits the
 * field to one decimal place and strips leading zeros, and the save button runs checkData before
 * anything is returned. For account type "2", the entry is also compared with the last weight
 * stored under "qjb_weight" plus the uid, and a change of more than 10% asks for confirmation
 * first. Backing out returns RESULT_OK with no weight extra.
 */
package com.evmelin.Telecarecloud.mio3.BS02;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

public class BS02EditActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext = this;

    private CommonTitleBar titleBar;
    private TextView tvUserName; //用户姓名
    private TextView tvSave; //保存
    private HWEditText etWeight; //体重
    private TextView tvRecord; //请记录公斤的刻度
    private String realName; //真实姓名
    private String mUid;
    private String mPublicAccount;

    private final float WEIGHT_MIN = 10;
    private final float WEIGHT_MAX = 199.9F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bs02_edit);

        init();
    }

    private void init() {
        titleBar = findViewById(R.id.title_bar);
        tvUserName = findViewById(R.id.user_name);
        tvSave = findViewById(R.id.save_btn);
        etWeight = findViewById(R.id.edtWeight);
        tvRecord = findViewById(R.id.tvRecord);
        if (Utils.isChineseLanguageTW()){
            //当是繁体中文的情况下显示
            tvRecord.setVisibility(View.VISIBLE);
        }else {
            tvRecord.setVisibility(View.GONE);
        }

        titleBar.getLeftIv().setOnClickListener(this);
        tvSave.setOnClickListener(this);

        if (getIntent()!=null){
            realName = getIntent().getStringExtra("realname");
            mUid = getIntent().getStringExtra("uid");
            mPublicAccount = getIntent().getStringExtra("mPublicAccount");
            // Names longer than four characters are cut to their first four characters. Null or
            // empty names skip the cut and are set on the view as they are.
            if (!StringUtil.isEmpty(realName) && realName.length()>4){
                realName = realName.substring(0, 4);
            }
            tvUserName.setText(realName);
        }

        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps one digit after the point. For "12.34" the point is at index 2, so 5 - 1 -
                // 2 = 2 digits follow and the text becomes "12.3". setText fires this watcher
                // again, but the shortened text no longer matches, so the recursion stops.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 1);
                        etWeight.setText(s);
                        etWeight.setSelection(s.length());
                    }
                }
                // Matches only when the whole field is "."; it becomes "0." with the cursor placed
                // after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etWeight.setText(s);
                    etWeight.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0" with the
                // cursor at 1, while "0.5" is kept. The check uses s as already shortened by the
                // steps above.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etWeight.setText(s.subSequence(0, 1));
                        etWeight.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.save_btn:
                // Nothing is returned unless checkData passes; checkData shows its own toast when
                // it fails.
                if (checkData()){
                    String mWeight = "";
                    // Only account type "2" reads a previous weight. For any other type mWeight
                    // stays empty and the entered weight is returned at once.
                    if (mPublicAccount.equals("2")) {
                        mWeight = SharedPreferencesUtil.getString("qjb_weight" + mUid, "");
                    }
                    if (!StringUtil.isEmpty(mWeight)) {
                        double cur_weight = Double.valueOf(etWeight.getText().toString());
                        double last_weight = Double.valueOf(mWeight);
                        // The limit is 10% of the last weight. With 60 stored, 67 differs by 7,
                        // which is more than 6, so the dialog is shown; 65 differs by 5 and is
                        // returned directly.
                        if (Math.abs(cur_weight - last_weight) > last_weight * 0.1) {
                            // 单次体重差值不能超过体重的10%
                            DialogUtils.showComplexChoiceDialog(BS02EditActivity.this ,
                                    null,
                                    getResources().getString(R.string.quanjiabao_upload_error),
                                    getResources().getString(R.string.alarm_delete_sure),
                                    getResources().getString(R.string.alarm_delete_cancel),
                                    new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            // Confirming returns the entered weight despite the
                                            // large change.
                                            Intent intent = new Intent();
                                            intent.putExtra("weight", etWeight.getText().toString());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    },
                                    new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            // Declining returns RESULT_OK with no Intent, so no
                                            // weight reaches the caller.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                            // Returns so the direct return below does not also run while the
                            // dialog is open.
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("weight", etWeight.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns RESULT_OK without data, the same result as declining the 10% dialog.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 校验数据的合法性
     */
    private boolean checkData() {
        boolean flag = true;
        // Empty input shows the empty-field message and fails before any parsing.
        if (StringUtil.isEmpty(etWeight.getText().toString())) {
            //"体重不能空"
            String tmp = getResources().getString(R.string.error_null_journal);
            Utils.showToast(mContext, tmp);
            return false;
        }
        if (!StringUtil.isEmpty(etWeight.getText().toString())) {
            // Accepts 10.0 to 199.9 inclusive: "9.9" and "200" fail with the out-of-range toast,
            // while "199.9" passes.
            if (Double.valueOf(etWeight.getText().toString()) < 10.0
                    || Double.valueOf(etWeight.getText().toString()) > 199.9) {
                Utils.showHWWExceptionToast(mContext);
                return false;
            }
        }
        return flag;
    }
}
