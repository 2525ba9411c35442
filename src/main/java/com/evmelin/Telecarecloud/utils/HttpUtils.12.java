package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.DataAnalysisReturn;
import com.evmelin.Telecarecloud.model.TipDataReturn;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.DynamicMeasurementResutReturn;
import com.evmelin.Telecarecloud.okhttp.model.EcgStaticMeasurementResult;
import com.evmelin.Telecarecloud.okhttp.model.GetBCJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBFJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBGJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBPJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetECGJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFamilyDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFoodJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageRecordReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicationJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSleepJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUAJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWaterJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGethomepaneldataPost;
import com.evmelin.Telecarecloud.okhttp.model.HCGethomepaneldataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetlistofdevicessynchronizedPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetlistofdevicessynchronizedReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcMUploadecghealthlogPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMUploadecghealthlogReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.packagec.CustomUnitsBean;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.utils.EcgUtils.EcgMainCacheUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static helper methods that post a request to a server endpoint, parse the JSON reply
 * into a model class, and return null on failure. Some methods also cache or adjust data
 * before parsing.
 */
public class HttpUtils {

    /**
     * Returns the "result" object of the reply as EcgStaticMeasurementResult. It returns null when
     * there is no response, the status is not 2xx, the body is not JSON, or "result" is missing or
     * is not an object. Every method in this class follows the same contract except
     * hcMGetinformationfamilymembersFromzhai, which parses the whole reply.
     */
    public static EcgStaticMeasurementResult hcObtainecgstaticmeasurementresult(
            BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcObtainecgstaticmeasurementresult";
        // OkHttpHelper.post hands back the Response itself, so this method waits for the reply. On
        // Android it must therefore run off the main thread.
        Response response = OkHttpHelper.post(url, null, object.getParams());
        // A null response and a non-2xx status both end in null. Callers cannot tell a network
        // failure from a server error.
        if (response != null && response.isSuccessful()) {
            try {
                // body().string() reads the whole body into memory, and OkHttp allows it only once
                // per response. A second read on the same response fails.
                JSONObject result = new JSONObject(response.body().string());
                // getJSONObject throws JSONException when "result" is absent or holds a non-object
                // value such as null or a string. The catch below turns that into a null return.
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), EcgStaticMeasurementResult.class);
            } catch (Exception e) {
                // Every exception is logged and swallowed here, including an IOException while
                // reading the body. The caller only ever sees null.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Same contract as above, but the "result" object is parsed as DynamicMeasurementResutReturn.
     */
    public static DynamicMeasurementResutReturn hcObtainecgdynamicmeasurementresult(
            BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcObtainecgdynamicmeasurementresult";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                                .toString(),
                        DynamicMeasurementResutReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same contract. The request takes its parameters from
     * HcGetlistofdevicessynchronizedPost.getParams().
     */
    public static HcGetlistofdevicessynchronizedReturn hcGetlistofdevicessynchronized(
            HcGetlistofdevicessynchronizedPost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcGetlistofdevicessynchronized";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        HcGetlistofdevicessynchronizedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same contract. The "result" object is parsed as BaseReturn, so only the fields of BaseReturn
     * are kept.
     */
    public static BaseReturn Uploadhomepagepanelmanagement(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/Uploadhomepagepanelmanagement";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HCGethomepaneldataReturn HCGethomepaneldata(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/Uploadhomepagepanelmanagement";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        HCGethomepaneldataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取小贴士
     *
     * @return
     */
    public static TipDataReturn getTipData(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/HCGettipdata";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        TipDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 删除自定义食物
     *
     * @return
     */
    public static BaseReturn hcRemovecustomfood(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcRemovecustomfood";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取自定义单位
     *
     * @return
     */
    public static CustomUnitsBean hcgetcustomfoodunit(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcgetcustomfoodunit";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        CustomUnitsBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Takes an HCGethomepaneldataPost rather than a BasePost. Its request body is whatever that
     * class's getParams() builds.
     */
    public static HCGethomepaneldataReturn hCGethomepaneldata(
            HCGethomepaneldataPost object) {
        String url = HttpConfig.BASE_URL + "api/HCGethomepaneldata";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil
                        .parseJson(result.getJSONObject("result").toString(),
                                HCGethomepaneldataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 血压数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcThepressuredataAnalysis(BasePost post) {
        // The six analysis calls below differ only in endpoint path. Each parses "result" into the
        // shared DataAnalysisReturn, so a field added for one of them appears on all.
        String url = HttpConfig.BASE_URL + "api/hcThepressuredataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 血糖数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcAnalysisbloodglucosedata(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcAnalysisbloodglucosedata";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 胆固醇数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcAnalysisbloodlipiddata(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcAnalysisbloodlipiddata";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 理化数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcAnalysisofphysicaldata(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcAnalysisofphysicaldata";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 运动数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcMotiondataAnalysis(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcMotiondataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 饮水数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcDrinkingwaterdataAnalysis(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcDrinkingwaterdataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     *尿酸数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcUricaciddataAnalysis(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcUricaciddataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Like the other calls, but it also stores the raw reply text in EcgMainCacheUtil under the
     * current user's uid.
     */
    public static GetHomePageDataReturn hcMGetthehomepagedata(BasePost object) {
        String url = HttpConfig.BASE_URL + "api/hcMGetthehomepagedata";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // The body is kept as a string because the same text feeds both the cache and the
                // JSON parser. Calling body().string() a second time would fail.
                String style = response.body().string();
                // If the text is not valid JSON, this throws before the cache is written. The
                // previously cached text then stays in place.
                JSONObject result = new JSONObject(style);
                // The cache is written after the text parses as JSON but before "result" is looked
                // up. So a well-formed reply without a "result" object is still cached while the
                // method returns null. The uid is read when the reply arrives, not when the
                // request was sent. If the user changes while the call is in flight, the reply is
                // stored under the new uid.
                EcgMainCacheUtil.setEcgMainCache(style,
                        User.getInstance().getUid());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), GetHomePageDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same steps as hcMGetthehomepagedata. The raw reply goes through the same
     * EcgMainCacheUtil.setEcgMainCache call with the current uid.
     */
    public static GetHomePageRecordReturn hcGethomepageliferecord(BasePost object) {
        String url = HttpConfig.BASE_URL + "api/hcGethomepageliferecord";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Read once into a string because both the cache and the parser need it.
                String style = response.body().string();
                JSONObject result = new JSONObject(style);
                // This runs before "result" is checked, just as in hcMGetthehomepagedata. A JSON
                // reply without "result" is cached and null is returned.
                EcgMainCacheUtil.setEcgMainCache(style,
                        User.getInstance().getUid());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), GetHomePageRecordReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Same contract. The upload's outcome is whatever HcMUploadecghealthlogReturn holds from
     * "result"; null means the outcome is unknown, not that the upload failed on the server.
     */
    public static HcMUploadecghealthlogReturn hcMUploadecghealthlog(
            HcMUploadecghealthlogPost object) {
        String url = HttpConfig.BASE_URL + "api/hcMUploadecghealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        HcMUploadecghealthlogReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Upload sphygmomanometer data
     *
     * @param object
     * @return
     */
    public static UploadJournalReturn hcMUploadbloodpressurehealthlog(
            BPJournalPost object) {
        // Same contract for the blood pressure upload. A null return does not show whether the
        // server stored the entry, because the request may have been sent before the read or the
        // parse failed.
        String url = HttpConfig.BASE_URL
                + "api/hcMUploadbloodpressurehealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Fetches a list of all sphygmomanometer data.
     *
     * @return
     */
    public static GetBPJournalListReturn hcMGetbloodpressurehealthlog(GetJournalListPost object) {
        // This changes the caller's post object, and it must stay before getParams() so the value
        // is part of the request body. Only this list call sets appFrom. The other journal list
        // calls send whatever the post already carries.
        object.setAppFrom(JumpData.appType);
        String url = HttpConfig.BASE_URL + "api/hcMGetbloodpressurehealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBPJournalListReturn.class);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all glucometer data.
     *
     * @return
     */
    public static GetBGJournalListReturn hcMGetbloodsugarhealthlog(GetJournalListPost object) {
        // Unlike the blood pressure list, appFrom is not set here. The request uses the post
        // exactly as the caller filled it.
        String url = HttpConfig.BASE_URL + "api/hcMGetbloodsugarhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBGJournalListReturn.class);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all the data for the ampoule cholesterol meter
     *
     * @return
     */
    public static GetBFJournalListReturn hcMGettotalcholesterolhealthlog(GetJournalListPost object) {
        // Same contract. The reply is parsed as GetBFJournalListReturn.
        String url = HttpConfig.BASE_URL
                + "api/hcMGettotalcholesterolhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBFJournalListReturn.class);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all uric acid meter data
     *
     * @return
     */
    public static GetUAJournalListReturn hcMGeturicacidhealthlogs(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcMGeturicacidhealthlogs";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetUAJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all ECG data
     *
     * @return
     */
    public static GetECGJournalListReturn hcMGetecghealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcMGetecghealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetECGJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all somatosensory data
     *
     * @return
     */
    public static GetBCJournalListReturn hcGetconditionhealthlog(GetJournalListPost object) {
        // Same contract. The reply is parsed as GetBCJournalListReturn.
        String url = HttpConfig.BASE_URL + "api/hcGetconditionhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBCJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all motor data
     *
     * @return
     */
    public static GetSportJournalListReturn hcGetsporthealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetsporthealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetSportJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all the dietary data
     *
     * @return
     */
    public static GetFoodJournalListReturn hcGetdiethealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetdiethealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetFoodJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all drinking water data
     *
     * @return
     */
    public static GetWaterJournalListReturn hcGetwaterhealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetwaterhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetWaterJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all sleep data
     *
     * @return
     */
    public static GetSleepJournalListReturn hcGetsleephealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetsleephealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetSleepJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all the medication data
     *
     * @return
     */
    public static GetMedicationJournalListReturn hcGetmedicationhealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetmedicationhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetMedicationJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Delete the corresponding journal
     *
     * @param object
     * @return
     */
    public static DeleteJournalReturn hcMDeletehealthlogs(DiaryPost object) {
        // Same contract. As with the uploads, null after a delete leaves it unknown whether the
        // server removed the entries.
        String url = HttpConfig.BASE_URL + "api/hcMDeletehealthlogs";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        DeleteJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Get the other members of the family
     *
     * @param object
     * @return
     */
    public static GetFamilyDataReturn hcMGetinformationfamilymembers(
            BasePost object) {
        // Returns the "result" object as GetFamilyDataReturn. The Fromzhai variant below returns
        // the same type but reads it from the top level of the reply.
        String url = HttpConfig.BASE_URL
                + "api/hcMGetinformationfamilymembers";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetFamilyDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return null;
    }

    /**
     * Get the other members of the family; the whole reply is parsed, not its "result" object
     *
     * @param object
     * @return
     */
    public static GetFamilyDataReturn hcMGetinformationfamilymembersFromzhai(
            BasePost object) {
        // This path has "model/" before "api/", unlike every other endpoint in this class.
        String url = HttpConfig.BASE_URL
                + "model/api/hcMGetinformationfamilymembersFromzhai";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // There is no lookup of "result" here. A reply that parses as a JSON object is
                // handed to JsonUtil whole, so GetFamilyDataReturn has to match the top-level
                // shape of this reply. A missing "result" key does not by itself lead to null.
                JSONObject result = new JSONObject(response.body().string());
                // The JSONObject is built and turned back into a string only to reject text that
                // is not a JSON object. Text that fails to parse throws here and returns null.
                return JsonUtil.parseJson(result
                        .toString(), GetFamilyDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return null;
    }

}
