package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.BloodglucosearoundThreedaysReturn;
import com.evmelin.Telecarecloud.okhttp.model.CollectprivateletterdetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.DataanalysisreportsareexportedReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiagnosisPost;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.GetBFDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBGDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBPDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicsDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicslistPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicslistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDiaryDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDiaryListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetECGDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetOtherDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSleepDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUADiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWaterDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetprivateletterlistReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBloodPresureDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBloodPresureDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadClinicsdataPost;
import com.evmelin.Telecarecloud.okhttp.model.NewDiary;
import com.evmelin.Telecarecloud.okhttp.model.ObtaindataAnalysisinformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.SearchClinicslistPost;
import com.evmelin.Telecarecloud.okhttp.model.UpdateDiaryPicturePost;
import com.evmelin.Telecarecloud.okhttp.model.getCollectListReturn;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static wrappers for the cloud API, with no fields or shared state. Each method POSTs the model's
 * params to HttpConfig.BASE_URL plus "api/" and an endpoint name. It returns the object parsed
 * from the reply's "result" field, or null when there is no response, the status is not 2xx, or
 * reading or parsing fails.
 */
public class HttpUtils {

    /**
     * Get private letter list.
     *
     * @param model the model
     * @return the get private letter list return
     */
    public static GetprivateletterlistReturn hcGetprivateletterlist(BasePost model) {
        // model.getParams() and the post call sit outside the try. A null model, or anything the
        // helper throws, reaches the caller instead of becoming null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprivateletterlist", null, model.getParams());
        // A missing Response gives the same null as an HTTP error or a parse failure, so callers
        // cannot tell these cases apart from the return value.
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                // An OkHttp body can be read only once, and string() loads all of it into memory,
                // so it is read a single time into one JSONObject.
                JSONObject ret= new JSONObject(response.body().string());
                // Only the object under "result" is mapped to the return class, and outer keys are
                // dropped. With a body of {"result":{...}} the inner object is parsed. With
                // {"result":[...]}, a missing "result" or non-JSON text, org.json throws; that is
                // caught below and the method returns null.
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetprivateletterlistReturn.class);
            } catch (Exception e) {
                // Every exception from reading or parsing is caught here, logged with its stack
                // trace under the tag "exception", and turned into the null below.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        // Reached for non-2xx statuses and after a caught exception.
        return null;

    }

    /**
     * 删除消息
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcdeletemessages(BasePost model) {
        // For this and the other calls that change server data, a null return does not show that
        // the change failed. A 2xx reply whose body cannot be parsed also gives null, after the
        // server has already answered.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcdeletemessages", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;

    }

    /**
     * 已读消息
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hctagreadmessage(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hctagreadmessage", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;

    }


    /**
     * hcprescriptionsignmessageexecutionstate
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcprescriptionsignmessageexecutionstate(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcprescriptionsignmessageexecutionstate", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;

    }

    /**
     * 收藏消息
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcCollectmessages(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCollectmessages", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcCollectprivateletter  收藏私信
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcCollectprivateletter(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCollectprivateletter", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**  hcgetCollectList  获取收藏列表
     * Hcget collect list get collect list return.
     *
     * @param model the model
     * @return the get collect list return
     */
    public static getCollectListReturn  hcgetCollectList (BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetCollectList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), getCollectListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取收藏私信内容
     * hcCollectprivateletterdetail.
     *
     * @param model the model
     * @return the CollectprivateletterdetailReturn
     */
    public static CollectprivateletterdetailReturn  hcCollectprivateletterdetail (BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCollectprivateletterdetail", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), CollectprivateletterdetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc deletecollection base return.  删除收藏
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcDeletecollection(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeletecollection", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcDataanalysisreportsareexported
     *
     * @param model the model
     * @return the DataanalysisreportsareexportedReturn
     */
    public static DataanalysisreportsareexportedReturn hcDataanalysisreportsareexported(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDataanalysisreportsareexported", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), DataanalysisreportsareexportedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcSenddataanalysisreport
     *
     * @param model the model
     * @return the BaseReturn
     */
    public static BaseReturn hcSenddataanalysisreport(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSenddataanalysisreport", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcgetthekey
     *
     * @param model the model
     * @return the getThekeyReturn
     */
    public static getThekeyReturn hcgetthekey(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetthekey", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), getThekeyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**     血糖图表数据
     * hcBloodglucosearoundThreedays
     *
     * @param model the model
     * @return the BloodglucosearoundThreedaysReturn
     */
    public static BloodglucosearoundThreedaysReturn hcBloodglucosearoundThreedays(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcBloodglucosearoundThreedays", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BloodglucosearoundThreedaysReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     *  hcObtaindataAnalysisinformation
     *
     * @param model the model
     * @return the ObtaindataAnalysisinformationReturn
     */
    public static ObtaindataAnalysisinformationReturn hcObtaindataAnalysisinformation(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcObtaindataAnalysisinformation", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), ObtaindataAnalysisinformationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**      上传血压数据
     * hcUploadBloodPresuredata
     *
     * @param model the model
     * @return the HcUploadBloodPresureDataReturn
     */
    public static HcUploadBloodPresureDataReturn hcUploadBloodPresuredata(HcUploadBloodPresureDataPost model) {
        // A null return does not prove the readings were rejected, since a 2xx reply with an
        // unparsable body also yields null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadBloodPresuredata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), HcUploadBloodPresureDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 插入日记
     * hcUploadNewDiary.
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUploadNewDiary(NewDiary model)
    {
        // The "distinguish" value is put into the model before getParams() is read, so it is sent
        // with this request. The caller's NewDiary is changed in place and still holds the value
        // if it is reused.
        model.putParam("distinguish","00000");
        // As with the other writes, null here can follow a 2xx reply, so it does not by itself
        // show that the diary was not inserted.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadNewDiary", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diart presure list get bp diary list return.
     *
     * @param model the model
     * @return the get bp diary list return
     */
    public static GetBPDiaryListReturn hcGetDiartPresureList(GetDiaryListPost model) {
        // The diary list calls all take a GetDiaryListPost and differ only in endpoint path and
        // return class. Each return class has to fit the "result" object of its own endpoint; a
        // wrong pairing only shows up here if parsing throws.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiartPresureList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetBPDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diary BGList daily diary bg list return.
     *
     * @param model the model
     * @return the daily diary bg list return
     */
    public static GetBGDiaryListReturn hcGetDiaryGlucoseList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryGlucoseList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetBGDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diary BFList daily diary bf list return.
     *
     * @param model the model
     * @return the daily diary bf list return
     */
    public static GetBFDiaryListReturn hcGetDiaryLipidList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryLipidList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetBFDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diary Wlist dairy wlist return.
     *
     * @param model the model
     * @return the daily diary w list return
     */
    public static GetWDiaryListReturn hcGetDiaryWeightList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryWeightList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetWDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Get sport dairy list get sport daily list return.  运动日记
     *
     * @param model the model
     * @return the get sport daily list return
     */
    public static GetSportDiaryListReturn hcGetDiarymovementList(GetDiaryListPost model) {
        // The endpoint path ends in "One" and does not match the method name. Callers of
        // hcGetDiarymovementList reach "api/hcGetDiarymovementListOne".
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiarymovementListOne", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetSportDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Get other daily diary list get other daily list return.  其他
     *
     * @param model the model
     * @return the get other daily list return
     */
    public static GetOtherDiaryListReturn hcGetDiaryotherList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryotherList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetOtherDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 饮水
     * Get water dairy list get water daily list return.
     *
     * @param model the model
     * @return the get water daliy list return
     */
    public static GetWaterDiaryListReturn hcGetDiarywaterList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiarywaterList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetWaterDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 尿酸
     * Get u dairy list get u daily list return.
     *
     * @param model the model
     * @return the get u daliy list return
     */
    public static GetUADiaryListReturn hcGetDiaryuricacidList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryuricacidList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetUADiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 心电
     * Get ecg dairy list get ecg daily list return.
     *
     * @param model the model
     * @return the get ecg daliy list return
     */
    public static GetECGDiaryListReturn hcGetDiartecgList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiartecgList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetECGDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 睡眠
     * Get sleep dairy list get sleep daily list return.
     *
     * @param model the model
     * @return the get sleep daliy list return
     */
    public static GetSleepDiaryListReturn hcGetsleepDiaryList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetsleepDiaryList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetSleepDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 编辑日记
     * Hc modify new daily diary base return.
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcModifyNewDiary(NewDiary model) {
        // As with inserting a diary, "distinguish" is set on the caller's model before its params
        // are read, so editing and inserting send the same value for it.
        model.putParam("distinguish","00000");
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcModifyNewDiary", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 删除
     * Hc delete daily diary base return.
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcDeleteDiary(DiaryPost model) {
        // Deleting and reading a diary detail both take a DiaryPost and post its params unchanged.
        // A null here, as with other writes, can follow a 2xx reply.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteDiary", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Hc get daily diary detail get daily diary detail return.
     *
     * @param model the model
     * @return the get diary detail return
     */
    public static GetDiaryDetailReturn hcGetDiaryDetail(DiaryPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryDetail", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetDiaryDetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 上传日记图片
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUpdateDiaryPicture(UpdateDiaryPicturePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateDiaryPicture", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                // Unlike every other call in this class, the whole body string goes to
                // parseJsonWithoutResult instead of a "result" object being pulled out first. This
                // method itself therefore does not require a "result" key in the reply.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取诊所列表
     *
     * @param model the model
     * @return the get clinicslist return
     */
    public static GetClinicslistReturn hcGetClinicslist(GetClinicslistPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicslist", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetClinicslistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 查询诊断结果
     *
     * @param model the model
     * @return the get clinicslist return
     */
    public static GetClinicslistReturn hcSearchClinicslist(SearchClinicslistPost model) {
        // Search returns the same GetClinicslistReturn type as hcGetClinicslist. Only the endpoint
        // path and the post model differ, so results from both calls have one shape on the client
        // side.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSearchClinicslist", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetClinicslistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 上传诊断数据
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUploadClinicsdata(HcUploadClinicsdataPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadClinicsdata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 更新诊断数据
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUpdateClinicsdata(HcUploadClinicsdataPost model) {
        // Shares the HcUploadClinicsdataPost model with hcUploadClinicsdata. The two calls post
        // the same kind of params and differ only in endpoint path.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateClinicsdata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 删除诊断
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcDeleteClinicsdata(DiagnosisPost model) {
        // Deleting and reading clinic detail both take a DiagnosisPost, and the same null rules
        // apply as for the diary pair.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteClinicsdata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取诊断结果
     *
     * @param model the model
     * @return the get clinics detail return
     */
    public static GetClinicsDetailReturn hcGetClinicslistDetail(DiagnosisPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicslistDetail", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetClinicsDetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


}
