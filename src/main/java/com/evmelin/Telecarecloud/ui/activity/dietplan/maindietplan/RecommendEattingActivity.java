/*
 * Shows a recommended diet goal that arrives in an intent bundle, with one tab for each plan
 * phase; the selected tab decides which phase the list adapter shows. onCreate reads height,
 * weight and the goal bean, then builds the views. setStage adds the phase tabs and selects the
 * first one. Confirming hands the bean to the static ChangeEatting callback, stores height and
 * weight on the User singleton and uploads the profile through a Task. It then removes all
 * activities and finishes.
 */
package com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateUserInfoPost;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.ui.activity.dietplan.adapter.GoalCommonAdapter;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendEattingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvException;
    private int height;
    private float weight;
    private TextView btnNext;
    private TextView btnCancel;
    private GoalCommonAdapter mAdapter;
    private ListView mListView;
    private LinearLayout ll_container;
    private ArrayList<TextView> tabs = new ArrayList<>();
    HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_eatting_activity);
        // Falls back to 170 for height and 60 for weight when the caller sends no extras.
        height = getIntent().getIntExtra("height", 170);
        weight = getIntent().getFloatExtra("weight", 60);
        // The "bean" bundle extra must be present. The serializable inside it may be null, and
        // that case is handled next.
        bean = (HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean) getIntent().getBundleExtra("bean").getSerializable("bean");
        // A null bean returns before initView and setStage. The layout is then shown with no
        // listeners, adapter or tabs.
        if(bean == null){
            return;
        }
        initView();
        setStage();

    }

    private void initView() {
        setTitle(getString(R.string.setting_my_diet_target));
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnNext = (TextView) findViewById(R.id.btnNext);
        tvException = (TextView) findViewById(R.id.tvException);

        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setOnClickListener(this);
        }
        btnCancel.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvException.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.mListView);
        // The adapter gets the whole goal bean, and setTabSelectedState later tells it which phase
        // index to render.
        mAdapter = new GoalCommonAdapter(this, bean);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnNext:
                // changeEatting is static, so another class must assign it before Next is pressed.
                // It receives the same bean this screen displays.
                changeEatting.changeeatting(bean);
                // Values are stored as plain string concatenations; for example, a weight of 60f
                // becomes "60.0".
                User.getInstance().setHeight("" + height);
                User.getInstance().setWeight("" + weight);
                // The upload is handed to a Task, and the activity finishes right after without
                // waiting for its result.
                uploadUserInfo("" + height, "" + weight);
                HC1Application.removeAllActivity();
                finish();
                break;
            case R.id.tvException:
                startActivity(new Intent(this, FoodExplainActivity.class));
                break;
            default:
                // Phase tabs are inflated at runtime and share one layout id, so they are matched
                // by identity in the tabs list instead of by id.
                if (tabs.contains(v)) {
                    setTabSelectedState((TextView) v);
                }
                break;
        }

    }

    /**
     * The selected tab's position comes from indexOf. That tab gets the green style and pushes its
     * index to the adapter, and every other tab is reset to white with the edit colour.
     */
    private void setTabSelectedState(TextView tv) {
        for (int i = 0; i < tabs.size(); i++) {
                if (i == tabs.indexOf(tv)) {
                    if (mAdapter != null) {
                        mAdapter.setStage(i);
                        mAdapter.notifyDataSetChanged();
                    }
                    tabs.get(i).setBackgroundResource(R.drawable.green_line_button);
                    tabs.get(i).setTextColor(getResources().getColor(R.color.shape_green));
                } else {
                    tabs.get(i).setTextColor(getResources().getColor(R.color.edit_color));
                    tabs.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                }
        }
    }

    private void setStage() {
        if(bean == null)
            return;
        // One tab is built for each phase, in list order, so tab index i matches phase index i in
        // the adapter.
        List<HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean.PhaseListBean> phaseList = bean.getPhaseList();
        for (int i = 0; i < phaseList.size(); i++) {
            View childView = View.inflate(this, R.layout.item_hor_tag, null);
            ll_container.addView(childView);
            TextView tv = (TextView) childView.findViewById(R.id.textview);
            View spider = childView.findViewById(R.id.spider);
            // The label adds one to the phase type, so phaseType "0" shows as stage 1. A
            // non-numeric phaseType throws NumberFormatException.
            tv.setText(getString(R.string.stage) + (Integer.parseInt(phaseList.get(i).getPhaseType())+1));
            tv.setOnClickListener(this);
            tabs.add(tv);
            int screenWidth = DensityUtil.getInstance(this).getScreenWidth();
            int screenWidth2 ;
            // Up to four phases split the screen width evenly. With more phases, each tab gets
            // width/4.5 so part of a fifth tab shows. On a 1080px screen, 3 phases give 360px each
            // and 6 phases give 240px each.
            if(phaseList.size() <= 4){
                screenWidth2 = screenWidth / phaseList.size();
            }else {
                screenWidth2 = (int) (screenWidth / 4.5);
            }
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(screenWidth2, DensityUtil.dip2px(this, 48));
            linearParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(linearParams);
            // The last tab's divider is hidden so no separator trails the final stage.
            if (i == phaseList.size() - 1) {
                spider.setVisibility(View.INVISIBLE);
            }
        }

        // Selects the first phase by default. This needs at least one phase, because tabs.get(0)
        // throws on an empty list.
        setTabSelectedState(tabs.get(0));
    }

    /**
     * Implemented outside this activity to receive the chosen goal when the user confirms.
     */
    public interface ChangeEatting {
        void changeeatting(HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean bean);
    }

    public static ChangeEatting changeEatting;

    /**
     * Rebuilds the full profile from the User singleton, encrypting each field with the
     * application key. Only height and weight come from the parameters.
     */
    private void uploadUserInfo(final String height, final String weight) {
        Task task = new Task() {
            @Override
            public void onRun() {
                try {
                    UpdateUserInfoPost pt = new UpdateUserInfoPost();
                    pt.setKEY_UID(User.getInstance().getUid());
                    pt.setKEY_NICKNAME(AES.encrypt(User.getInstance().getNickname(), HC1Application.telecarecloud_sk));
                    pt.setKEY_BIRTHDAY(AES.encrypt(User.getInstance().getBirthday(), HC1Application.telecarecloud_sk));
                    pt.setKEY_GENDAR(AES.encrypt(User.getInstance().getGenderNew(), HC1Application.telecarecloud_sk));
                    pt.setKEY_HEIGHT(AES.encrypt(height, HC1Application.telecarecloud_sk));
                    pt.setKEY_WEIGHT(AES.encrypt(weight, HC1Application.telecarecloud_sk));
                    pt.setKEY_PHONE(AES.encrypt(User.getInstance().getPhone(), HC1Application.telecarecloud_sk));
                    pt.setKEY_REALNAME(AES.encrypt(User.getInstance().getRealname(), HC1Application.telecarecloud_sk));
                    String identity = User.getInstance().getIdentity();
                    // The identity is upper-cased before encryption, and a null identity is passed
                    // through as null.
                    pt.setKEY_IDENTITY(AES.encrypt(identity == null ? null : identity.toUpperCase(), HC1Application.telecarecloud_sk));
                    pt.setKEY_BLOODTYPE(AES.encrypt(User.getInstance().getBloodType(), HC1Application.telecarecloud_sk));

                    BaseReturn baseReturn = HttpUtils.getUpdateUserInfoNew(pt);
                    // Only a status of exactly "true" counts as success. A null return or any
                    // other status goes to the error handler.
                    if (baseReturn == null || !"true".equals(baseReturn.getStatus())) {
                        ErrorMessageUtils.handleError(baseReturn);
                    }
                } catch (Exception e) {
                    // Any exception during encryption or the request is reported as if the server
                    // returned nothing.
                    ErrorMessageUtils.handleError((BaseReturn) null);
                }
            }
        };
        task.execute();
    }
}
