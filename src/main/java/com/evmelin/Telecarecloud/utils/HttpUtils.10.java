package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.cpackage.model.hcGetPrescriptionexecutionstatusReturn;
import com.evmelin.Telecarecloud.cpackage.model.hcGetprescriptiondayoverviewReturn;
import com.evmelin.Telecarecloud.cpackage.model.hcGetprescriptionweeklyoverviewReturn;
import com.evmelin.Telecarecloud.cpackage.model.hcGetrecipesigningphaseReturn;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.AdImageArrayReturn;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunitycreateUserReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekCheckReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekData;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekDietReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekExerciseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetPrescriptionDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservicePlanEvaluationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcConcernisnotreadReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindatatwoPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindatatwoReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPlanListNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPrescriptionquestionnaireListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HealthPlanWeekAlertReturn;
import com.evmelin.Telecarecloud.okhttp.model.ObtainPrescriptionAnalysisReturn;
import com.evmelin.Telecarecloud.okhttp.model.ObtainQuestionnaireDetailsReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateQuestionnairePost;
import com.evmelin.Telecarecloud.okhttp.model.UploadHomeModularityclassPost;
import com.evmelin.Telecarecloud.packagec.AddSportBean;
import com.evmelin.Telecarecloud.packagec.CheckListBean;
import com.evmelin.Telecarecloud.packagec.CustomizemyfoodBean;
import com.evmelin.Telecarecloud.packagec.FoodDetailBean;
import com.evmelin.Telecarecloud.packagec.PCFoodBean;
import com.evmelin.Telecarecloud.packagec.PlanChufangjianListReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import java.io.IOException;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * HTTP请求处理类，请求实例类在okhttp/model目录下面
 * 请求方法的命名规则和接口方法对应，如:hcGetthebannerAD
 */
public class HttpUtils {
    /**
     * Parses the whole response body into the return object, without unwrapping a "result" field.
     * Returns null when there is no response, the HTTP status is not 2xx, or parsing throws, so
     * callers cannot tell these cases apart.
     */
    public static BaseReturn UploadHomeModularityclass(UploadHomeModularityclassPost basepost) {
        // OkHttpHelper.post hands back the Response itself rather than a callback, so this method
        // blocks the calling thread until a reply or a failure arrives.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/UploadHomeModularityclass", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // body().string() reads and consumes the body in one go; it cannot be read a
                // second time, so keep the text in a variable if it is needed again.
                BaseReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                // Only the stack trace is logged, and the caller gets null with no error detail.
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * mainthree
     * @param basepost
     * @return
     */
    public static HcGetMaindatatwoReturn hcGetMaindataThree(HcGetMaindatatwoPost basepost) {
        // This endpoint uses the "two" request and return models, so any change to the
        // HcGetMaindatatwo models also changes what this call sends and how its reply is parsed.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetMaindataThree", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HcGetMaindatatwoReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetMaindatatwoReturn.class);
                return rt;
            } catch (Exception e) {
                // Logs the short message under "devlog" as well as the full trace under
                // "exception".
                Log.e("devlog", ""+e.toString());
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Send email
     *
     * @param basepost basepost
     * @return
     */
    public static BaseReturn sendPDF2Email(BasePost basepost) {
        // The path is hcsendpdfUrlToEmail, not the method name. The string, not the method name,
        // decides which endpoint is called.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcsendpdfUrlToEmail", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Fetches url exactly as given, without HttpConfig.BASE_URL in front, so callers must pass a
     * full address. Returns true only once the stream has been written to filePath without an
     * IOException.
     */
    public static boolean downloadFile(String url, String filePath) {
        Response response = OkHttpHelper.get(url);
        if (response != null && response.isSuccessful()) {
            try {
                // byteStream() passes the body on as a stream instead of loading it into one
                // string, which suits large files.
                FileUtil.saveStream2File(response.body().byteStream(), filePath);
                return true;
            } catch (IOException e) {
                Log.e("exception", Log.getStackTraceString(e));
                return false;
            }
        } else {
            // A null response and a non-2xx status both give false, the same result as a failed
            // write.
            return false;
        }
    }

    /**
     * 判断这个手机号是否注册过了
     *
     * @param basepost
     * @return
     */
    public static BaseReturn CheckPhoneNumber(BasePost basepost) {
        // The whole body is parsed, so whatever the server puts at the top level decides the
        // BaseReturn fields.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCheckPhoneNumber", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;

        }
    }

    /**
     * 创建用户
     *
     * @param basepost
     * @return
     */
    public static CommunitycreateUserReturn CommunitycreateUser(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommunitycreateUser", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                CommunitycreateUserReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), CommunitycreateUserReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * get the url of banner
     *
     * @param basepost
     * @return
     */
    public static AdImageArrayReturn hcGetthebannerAD(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetthebannerAD", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                AdImageArrayReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), AdImageArrayReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取服务未读计时标识
     *
     * @param basepost
     * @return
     */
    public static HcConcernisnotreadReturn hcConcernisnotread(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcConcernisnotread", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HcConcernisnotreadReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), HcConcernisnotreadReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取功能列表
     *
     * @param basepost
     * @return
     */
    public static GetFuncListReturn hcGetFuncList(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetFuncList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetFuncListReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), GetFuncListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 请求评价获取评价列表
     *
     * @param basepost
     * @return
     */
    public static GetservicePlanEvaluationListReturn hcGetservicePlanEvaluationList(BasePost basepost) {
        // From here on, the methods parse only the object under "result". If the reply has no
        // "result", or has a non-object value there, getJSONObject throws a JSONException, and the
        // catch turns that into null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetservicePlanEvaluationList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                // parseJson never sees the fields outside "result", so any top-level values in the
                // reply are dropped.
                GetservicePlanEvaluationListReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), GetservicePlanEvaluationListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null on a missing response, a non-2xx status, or a reply without a "result" object.
     */
    public static BaseReturn hcapplicationUrges(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcapplicationUrges", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                // BaseReturn is filled from the "result" object here, while the methods above fill
                // it from the whole body. The same class therefore holds fields from different
                // levels depending on the endpoint.
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 上传检测报告
     *
     * @param basepost
     * @return
     */
    public static BaseReturn hcSendHealthChecksReport(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSendHealthChecksReport", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 用药信息上传接口
     *
     * @param basepost
     * @return
     */
    public static BaseReturn hcUploadPrescriptionInformation(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadPrescriptionInformation", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药问卷列表
     *
     * @param basepost
     * @return
     */
    public static HcGetPrescriptionquestionnaireListReturn hcGetPrescriptionquestionnaireList(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPrescriptionquestionnaireList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                HcGetPrescriptionquestionnaireListReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), HcGetPrescriptionquestionnaireListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取问卷详情列表
     *
     * @param basepost
     * @return
     */
    public static ObtainQuestionnaireDetailsReturn ObtainQuestionnaireDetails(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/ObtainQuestionnaireDetails", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                ObtainQuestionnaireDetailsReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), ObtainQuestionnaireDetailsReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 更新问卷
     *
     * @param basepost
     * @return
     */

    public static BaseReturn UpdateQuestionnaire(UpdateQuestionnairePost basepost) {
        // Takes an UpdateQuestionnairePost rather than a BasePost, but only its getParams() is
        // read.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/UpdateQuestionnaire", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药统计
     *
     * @param basepost
     * @return
     */

    public static ObtainPrescriptionAnalysisReturn ObtainPrescriptionAnalysis(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/ObtainPrescriptionAnalysis", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                ObtainPrescriptionAnalysisReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), ObtainPrescriptionAnalysisReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药详情
     *
     * @param basepost
     * @return
     */
    public static GetPrescriptionDetailReturn GetPrescriptionDetail(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/GetPrescriptionDetail", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                GetPrescriptionDetailReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), GetPrescriptionDetailReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 开启或关闭用药
     *
     * @param basepost
     * @return
     */
    public static BaseReturn Openprescription(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/Openprescription", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 周饮食详情
     *
     * @param detailWeekData
     * @return
     */
    public static DetailWeekDietReturn hcGetPrescriptionWeeklyDietDetails(DetailWeekData detailWeekData) {
        // Cancels by the same tag string that postTag attaches on the next line. The two strings
        // must stay identical for a later call of this method to reach a request it started
        // earlier.
        OkHttpHelper.cancelTag("hcGetprescriptionweeklydietdetails");
        // The tag is the endpoint path name, whose casing differs from the method name. Copy the
        // path string, not the method name, when changing either.
        Response response = OkHttpHelper.postTag(HttpConfig.BASE_URL + "api/hcGetprescriptionweeklydietdetails", null, detailWeekData.getParams(), "hcGetprescriptionweeklydietdetails");
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                DetailWeekDietReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), DetailWeekDietReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 周运动详情
     *
     * @param detailWeekData
     * @return
     */
    public static DetailWeekExerciseReturn hcGetDetailsPrescriptionWeekExercise(DetailWeekData detailWeekData) {
        // Same cancel-then-post order as the weekly diet call, but with its own tag, so exercise
        // and diet requests never cancel each other.
        OkHttpHelper.cancelTag("hcGetdetailsprescriptionweekexercise");
        Response response = OkHttpHelper.postTag(HttpConfig.BASE_URL + "api/hcGetdetailsprescriptionweekexercise", null, detailWeekData.getParams(), "hcGetdetailsprescriptionweekexercise");
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                DetailWeekExerciseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), DetailWeekExerciseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 周检测详情
     *
     * @param detailWeekData
     * @return
     */
    public static DetailWeekCheckReturn hcGetDetailSofPrescriptionWeekTest(DetailWeekData detailWeekData) {
        // This tag also belongs to this endpoint alone. Keep it distinct from the other weekly
        // detail tags, or one detail call will cancel another.
        OkHttpHelper.cancelTag("hcGetdetailsofprescriptionweektest");
        Response response = OkHttpHelper.postTag(HttpConfig.BASE_URL + "api/hcGetdetailsofprescriptionweektest", null, detailWeekData.getParams(), "hcGetdetailsofprescriptionweektest");
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                DetailWeekCheckReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), DetailWeekCheckReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 健康方案周提醒接口
     *
     * @param basepost
     * @return
     */
    public static HealthPlanWeekAlertReturn hcHealthPlanWeekAlert(BasePost basepost) {
        // The path is written "hcHealthplanweekalert" while the method name is camel-cased. Keep
        // the string exactly as it is.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcHealthplanweekalert", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                HealthPlanWeekAlertReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), HealthPlanWeekAlertReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取健康方案/计划、用药信息
     *
     * @param basepost
     * @return
     */
    public static PlanChufangjianListReturn hcGetplanOrPrescriptionList(HcGetPlanListNewPost basepost) {
        // Takes an HcGetPlanListNewPost rather than a BasePost, and only its getParams() is used.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetplanOrPrescriptionList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                PlanChufangjianListReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), PlanChufangjianListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药执行情况
     *
     * @param basepost
     * @return
     */
    public static hcGetPrescriptionexecutionstatusReturn hcGetPrescriptionexecutionstatus(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPrescriptionexecutionstatus", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetPrescriptionexecutionstatusReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetPrescriptionexecutionstatusReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Like its neighbours, returns null on a missing response, a non-2xx status, or a reply
     * without a "result" object.
     */
    public static hcGetrecipesigningphaseReturn hcGetrecipesigningphase(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetrecipesigningphase", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetrecipesigningphaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetrecipesigningphaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 处方用药日概况
     *
     * @param basepost
     * @return
     */
    public static hcGetprescriptiondayoverviewReturn hcGetprescriptiondayoverview(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprescriptiondayoverview", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetprescriptiondayoverviewReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetprescriptiondayoverviewReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 计划、处方每周概括
     *
     * @param basepost
     * @return
     */
    public static hcGetprescriptionweeklyoverviewReturn hcGetprescriptionweeklyoverview(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprescriptionweeklyoverview", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetprescriptionweeklyoverviewReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetprescriptionweeklyoverviewReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取处方运动
     * @param basebody
     * @return
     */
    public static AddSportBean hcGetPrescriptionsports(BasePost basebody) {
        // The parameter is called basebody here but is used just like basepost elsewhere: only
        // getParams() is read.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPrescriptionsports", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                AddSportBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), AddSportBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 自定义运动
     * @param basebody
     * @return
     */
    public static BaseReturn hcCustomsports(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCustomsports", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 查找食物
     * @param basebody
     * @return
     */
    public static PCFoodBean hcGetfoodanddrink(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetfoodanddrink", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                PCFoodBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), PCFoodBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 查询食物详情
     * @param basebody
     * @return
     */
    public static FoodDetailBean hcGetdetailsofthefoodanddrink(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetdetailsofthefoodanddrink", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                FoodDetailBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), FoodDetailBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取自定义食物
     * @param basebody
     * @return
     */
    public static CustomizemyfoodBean hcCustomizemyfood(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCustomizemyfood", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                CustomizemyfoodBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), CustomizemyfoodBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 收藏食物
     * @param basebody
     * @return
     */
    public static BaseReturn hcfoodCollection(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcfoodCollection", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 每日打卡情况
     * @param basebody
     * @return
     */
    public static CheckListBean hcGetprescriptionfordailycheck(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprescriptionfordailycheck", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                CheckListBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), CheckListBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }


}
