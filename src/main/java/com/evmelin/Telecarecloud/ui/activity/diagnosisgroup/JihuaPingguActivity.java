/*
 * Lists the plan evaluations for a society and a newly created plan, opens an introduction screen
 * for a tapped item, and moves on to meal-plan setup. The ids and title arrive as intent extras in
 * onCreate. Each onResume reloads the list through a UiTask and stores the response in baseReturn,
 * which both the list and the next button read. When the meal-plan screen returns APPLY_SUCCESS,
 * this activity sets the same result for its own caller and closes, passing the outcome one level
 * up.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.ApplyDignosisSocientyPost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.GetservicePlanEvaluationListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan.SetMyPlanMealActivityNew;
import com.evmelin.Telecarecloud.ui.activity.naire.DiabetesIntroductionActivity;
import com.evmelin.Telecarecloud.ui.activity.naire.FRSIntroductionActivity;
import com.evmelin.Telecarecloud.ui.activity.naire.NephropathyIntroductionActivity;
import com.evmelin.Telecarecloud.ui.pullrefresh.MyListView;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Title: JihuaPingguActivity
 * Description:计划评估
 */
public class JihuaPingguActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private String title;
    private String societyld;
    private String newlyCreatedld;
    /**
     * Shared by the background request, the list binding and the next button. It is replaced on
     * each successful call and is never cleared, so a call that throws inside HttpUtils leaves the
     * previous response in place, or null on the first load.
     */
    private GetservicePlanEvaluationListReturn baseReturn = null;
    private TextView bt_next;
    private ImageView ib_back;
    private MyListView lv_pinggu;
    private PingguAdapter mAdapter;
    /**
     * Serves as the request code for the meal-plan screen and also as the result code that screen
     * must send back; onActivityResult checks both.
     */
    int APPLY_SUCCESS = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GA.getInstance().onScreenView("社群-健康風險評估");
        setContentView(R.layout.activity_jihua_pinggu_list);
        if (getIntent() != null) {
            societyld = getIntent().getStringExtra("societyld");
            newlyCreatedld = getIntent().getStringExtra("newlyCreatedld");
            title = getIntent().getStringExtra("title");
        }
        // With no title extra, setTitle is skipped and the screen keeps whatever title it had by
        // default.
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        }
        initView();
    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the list every time the user comes back from an introduction or
        // meal-plan screen, not only on first start.
        hcGetservicePlanEvaluationList();
        super.onResume();
    }

    private void initView() {

        bt_next = (TextView) findViewById(R.id.bt_next);
        lv_pinggu = (MyListView) findViewById(R.id.lv_pinggu);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        bt_next.setOnClickListener(this);
        ib_back.setOnClickListener(this);

    }

    /**
     * 服務—可參加服務清單
     */
    private void hcGetservicePlanEvaluationList() {
        new UiTask() {
            public void onRun() {
                BasePost post = new ApplyDignosisSocientyPost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("societyld", societyld);
                post.putParam("newlyCreatedld", newlyCreatedld);
                try {
                    baseReturn = HttpUtils
                            .hcGetservicePlanEvaluationList(post);
                    // Runs on the background thread for every response that arrives, successful
                    // ones included, before onUiRun looks at the status.
                    ErrorMessageUtils.handleError(baseReturn);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }


            public void onUiRun() {
                if (baseReturn == null) {
                    Utils.showToast(JihuaPingguActivity.this, R.string.error_code_message_network_exception);
                } else {
                    if ("true".equals(baseReturn.getStatus())) {
                        final GetservicePlanEvaluationListReturn shownReturn = baseReturn;
                        mAdapter = new PingguAdapter(shownReturn.getServiceList(), JihuaPingguActivity.this);
                        lv_pinggu.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        lv_pinggu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The item is looked up in the response that filled the adapter,
                                // so a later reload does not change what a position points to.
                                GetservicePlanEvaluationListReturn.ServiceListBean serviceListBean = shownReturn.getServiceList().get(position);
                                Intent intent;
                                // Package type 0 opens the FRS introduction, 1 the nephropathy
                                // introduction, and any other value, negatives included, the
                                // diabetes introduction.
                                if (serviceListBean.getPackageTpye() == 0)
                                {
                                    intent = new Intent(JihuaPingguActivity.this,FRSIntroductionActivity.class);
                                }else if (serviceListBean.getPackageTpye() == 1)
                                {
                                    intent = new Intent(JihuaPingguActivity.this,NephropathyIntroductionActivity.class);
                                }else {
                                    intent = new Intent(JihuaPingguActivity.this,DiabetesIntroductionActivity.class);
                                }
                                // All three introduction screens receive the same society id, plan
                                // id and title.
                                intent.putExtra("societyld",societyld);
                                intent.putExtra("newlyCreatedld",newlyCreatedld);
                                intent.putExtra("title",title);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // The toast text is built from the response code and the server message
                        // together.
                        String msg = ErrorMessageUtils.getErrorMessage(JihuaPingguActivity.this, baseReturn.getCode(), baseReturn.getMessage());
                        Utils.showToast(JihuaPingguActivity.this, msg);

                    }
                }
            }
        }.execute();

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bt_next://下一步,打开饮食计划管理的菜单页面
                // Tapping next before any response has arrived does nothing.
                if (baseReturn == null) return;
                int endAssessment = baseReturn.getEndAssessment();
                Intent intent_naire = new Intent(this, SetMyPlanMealActivityNew.class);
                intent_naire.putExtra("mainPlanId", newlyCreatedld);
                intent_naire.putExtra("title", title);
                // Passed as a string; for example, an endAssessment of 2 is sent as "2".
                intent_naire.putExtra("endAssessment", endAssessment + "");
                startActivityForResult(intent_naire,APPLY_SUCCESS);
                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of APPLY_SUCCESS closes this screen; any other result, such as the user
        // backing out of the meal-plan screen, leaves it open.
        if (requestCode==APPLY_SUCCESS&&resultCode==APPLY_SUCCESS){
            setResult(APPLY_SUCCESS);
            finish();
        }
    }
}
