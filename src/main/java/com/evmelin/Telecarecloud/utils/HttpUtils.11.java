package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.mio.q21.ui.LasteDataBean;
import com.evmelin.Telecarecloud.mio.q21.ui.MonthDaysBean;
import com.evmelin.Telecarecloud.mio.q21.ui.Q21DailyDataBean;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.AcquisitiondataAnalysisReturn;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.EcgDynamicMeasurementRateReturn;
import com.evmelin.Telecarecloud.okhttp.model.EcgStaticMeasurementRateReturn;
import com.evmelin.Telecarecloud.okhttp.model.EcgreportsentoutReturn;
import com.evmelin.Telecarecloud.okhttp.model.Family7DayDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyCreateReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyInvitations;
import com.evmelin.Telecarecloud.okhttp.model.FamilyListReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyShareReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetC21diaryofthedevicesyncReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetdiaryofthedevicesyncReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimePost;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimeReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteecgDiaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetDiaryDetailofecgdiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetDiaryDetailofecgdiaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetrawdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetrawdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploaddiaryecgPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadecgdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcecgfilehasbeenuploadedPost;
import com.evmelin.Telecarecloud.okhttp.model.HcifbelongfamilycirclememberPost;
import com.evmelin.Telecarecloud.okhttp.model.HcifbelongfamilycirclememberReturn;
import com.evmelin.Telecarecloud.okhttp.model.RankRuleReturn;
import com.evmelin.Telecarecloud.okhttp.model.TokenRefreshReturn;
import com.evmelin.Telecarecloud.packagec.FoodPageBean;
import com.evmelin.Telecarecloud.packagec.LastMealBean;
import com.evmelin.Telecarecloud.packagec.SportAndFoodEditBean;
import com.evmelin.Telecarecloud.packagec.SportPageBean;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

// Static helper methods that post a request to a named API endpoint and parse
// the JSON reply into a response bean.
public class HttpUtils {

    /**
     * Every helper in this class has the same shape unless a comment says otherwise. It POSTs to
     * BASE_URL plus "api/<endpoint>" and treats only a 2xx reply as success. It then parses the
     * "result" object of the reply into the return type. The method returns only after
     * OkHttpHelper.post hands back a Response or null.
     */
    public static SportPageBean hcGetprescriptionfordailyexercise(BasePost basePost) {
        // basePost must not be null. getParams runs here, outside the try, so a null argument
        // throws a NullPointerException to the caller instead of yielding null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetprescriptionfordailyexercise", null, basePost.getParams());
        // A null return covers several cases: no response, a non-2xx status, a body that is not
        // JSON, a missing or non-object "result", or a bean that fails to parse. Callers cannot
        // tell these apart and must null-check. isSuccessful is true only for codes 200 to 299, so
        // the body of a 401 or 500 is never read.
        if(response != null && response.isSuccessful()) {
            try {
                // body().string() reads the whole body into memory, and an OkHttp body can be
                // consumed only once. Keep the string if it is needed again.
                JSONObject data = new JSONObject(response.body().string());
                // getJSONObject throws when "result" is absent, JSON null or not an object, and
                // the catch below then turns that into a null return. For a body of
                // {"result":{"a":1}}, only {"a":1} goes on to the parser.
                data = data.getJSONObject("result");
                // toString re-serialises just the inner object, so the bean class must model the
                // fields of "result", not the outer envelope.
                return JsonUtil.parseJson(data.toString(),SportPageBean.class);
            } catch (Exception e) {
                // Failures are only logged here. Nothing is rethrown, and control falls through to
                // the null return.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape as above, parsing "result" into FoodPageBean.
     */
    public static FoodPageBean hcGetprescriptionfordailydiet(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetprescriptionfordailydiet", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FoodPageBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into LastMealBean.
     */
    public static LastMealBean hcGetlatestdietaryinformation(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlatestdietaryinformation", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),LastMealBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static SportAndFoodEditBean hcGetdiarysportsordietscenarios(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdiarysportsordietscenarios", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),SportAndFoodEditBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcCommunityaccountgeneration(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCommunityaccountgeneration", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),SportAndFoodEditBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into RankRuleReturn.
     */
    public static RankRuleReturn hcGetcommunityrankingrules(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetcommunityrankingrules", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),RankRuleReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static AcquisitiondataAnalysisReturn hcAcquisitiondataAnalysis(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAcquisitiondataAnalysis", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),AcquisitiondataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Accepting and refusing a family invitation hit different endpoints but share BaseReturn as
     * the reply type.
     */
    public static BaseReturn hcAgreejoinfamilyinvitations(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAgreejoinfamilyinvitations", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyInvitations.
     */
    public static FamilyInvitations hcGetfamilyinvitations(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetfamilyinvitations", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyInvitations.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcRefusedfamilyinvitations(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcRefusedfamilyinvitations", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyListReturn.
     */
    public static FamilyListReturn hcFamilygroup(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcFamilygroup", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyCreateReturn.
     */
    public static FamilyCreateReturn hcUploadfamilylistgroup(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadfamilylistgroup", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyCreateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcFamilycirclesetting(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcFamilycirclesetting", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into Family7DayDataReturn.
     */
    public static Family7DayDataReturn hcFamilynearlysevendaysdata(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcFamilynearlysevendaysdata", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),Family7DayDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyShareReturn.
     */
    public static FamilyShareReturn hcGetfamilysharelink(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetfamilysharelink", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyShareReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static TokenRefreshReturn hcTokenRefresh(BasePost basePost) {
        // The server path is the lowercase "hctokenrefresh", not the method name. URL paths are
        // case-sensitive, so renaming either one must not change this string.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hctokenrefresh", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),TokenRefreshReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    public static BaseReturn hcSolutionpush(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSolutionpush", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * This endpoint and the C21 one below differ only in path and reply type. The request is a
     * plain BasePost for both.
     */
    public static GetdiaryofthedevicesyncReturn hcGetdiaryofthedevicesync(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdiaryofthedevicesync", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),GetdiaryofthedevicesyncReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static GetC21diaryofthedevicesyncReturn hcGetC21diaryofthedevicesync(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetC21diaryofthedevicesync", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),GetC21diaryofthedevicesyncReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The daily, latest and monthly ECG queries below all take a plain BasePost. They differ only
     * in path and reply bean.
     */
    public static Q21DailyDataBean hcGetdayecgdata(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdayecgdata", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),Q21DailyDataBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static LasteDataBean hcGetlatestecgdate(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlatestecgdate", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),LasteDataBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static MonthDaysBean hcGetmonthlyecgdata(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetmonthlyecgdata", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),MonthDaysBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Only getParams of the upload post is used. Whatever it returns is the entire request
     * payload.
     */
    public static BaseReturn hcUploadecgdata(HcUploadecgdataPost hcUploadecgdataPost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadecgdata", null, hcUploadecgdataPost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcUploaddiaryecg and hcEditecgdiary take the same HcUploaddiaryecgPost and differ only in
     * the endpoint path. The post type decides the fields sent to both.
     */
    public static BaseReturn hcUploaddiaryecg(HcUploaddiaryecgPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploaddiaryecg", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcEditecgdiary(HcUploaddiaryecgPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcEditecgdiary", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into HcGetDiaryDetailofecgdiaryReturn.
     */
    public static HcGetDiaryDetailofecgdiaryReturn hcGetDiaryDetailofecgdiary(HcGetDiaryDetailofecgdiaryPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetDiaryDetailofecgdiary", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcGetDiaryDetailofecgdiaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into HcGetrawdataReturn.
     */
    public static HcGetrawdataReturn hcGetrawdata(HcGetrawdataPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetrawdata", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcGetrawdataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcecgfilehasbeenuploaded(HcecgfilehasbeenuploadedPost post) {
        // The server path is "hcMecgfilehasbeenuploaded", which differs from the method name. The
        // string here is what the server sees.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMecgfilehasbeenuploaded", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * This path has no "hc" prefix, unlike the others in this class. Only the "result" object is
     * parsed into GetservertimeReturn.
     */
    public static GetservertimeReturn getservertime(GetservertimePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getservertime", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),GetservertimeReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcDeleteecgDiaryReturn hcDeleteecgDiary(DiaryPost post) {
        // The server path is "hcDeleteecgDiaryNew", not the method name. The request is a
        // DiaryPost rather than a BasePost.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcDeleteecgDiaryNew", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcDeleteecgDiaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into HcifbelongfamilycirclememberReturn.
     */
    public static HcifbelongfamilycirclememberReturn hcifbelongfamilycirclemember(HcifbelongfamilycirclememberPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcifbelongfamilycirclemember", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcifbelongfamilycirclememberReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * This method and hcSendecgtomailbox below are the only ones that skip the "result"
     * unwrapping.
     */
    public static EcgreportsentoutReturn hcEcgreportsentout(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcEcgreportsentout", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                // The whole body string goes to the parser, not just its "result" object. A reply
                // without "result" therefore does not fail here, and the bean class must model the
                // outer envelope.
                return JsonUtil.parseJsonWithoutResult(response.body().string(),EcgreportsentoutReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * Same as hcEcgreportsentout: the whole body goes to parseJsonWithoutResult and is parsed into
     * BaseReturn.
     */
    public static BaseReturn hcSendecgtomailbox(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendecgtomailbox", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                // A body that is not valid for BaseReturn lands in the catch and yields null, the
                // same as a network failure.
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * The static and dynamic measurement-rate queries share this shape but parse into different
     * beans. Keep each path paired with its own reply class.
     */
    public static EcgStaticMeasurementRateReturn hcObtainecgstaticmeasurementrate(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcObtainecgstaticmeasurementrate", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),EcgStaticMeasurementRateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * Same shape, parsing "result" into EcgDynamicMeasurementRateReturn.
     */
    public static EcgDynamicMeasurementRateReturn hcObtainecgdynamicmeasurementrate(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcObtainecgdynamicmeasurementrate", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),EcgDynamicMeasurementRateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
}
