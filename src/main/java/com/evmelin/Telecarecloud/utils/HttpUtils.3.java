package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ChatSendMessage;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyAnnouncementPost;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn2;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodLipiddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseComparedataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseDistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseDistributeddataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseTrenddataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetLigidDistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLigidTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportSingledataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetblooddataPost;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static wrappers, one per endpoint under HttpConfig.BASE_URL + "api/". Each posts the argument's
 * getParams() and returns the parsed model. It returns null when the response is null, when the
 * status is outside 200–299, or when the body cannot be read or parsed. A null result never says
 * which of these happened, and only read and parse failures are logged.
 */
public class HttpUtils {
    //获取社区评测详情
    public static GetSocietyAppraiseDetailReturn getSocietyAppraiseDetail(GetSocietyAppraiseDetailPost getSocietyAppraiseDetailPost){
        Response response =null;
        // A null argument throws a NullPointerException here, before the try block, so it reaches
        // the caller instead of becoming a null return. Every method in this class behaves the
        // same way.
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSocietyAppraiseDetail",null,getSocietyAppraiseDetailPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                // The body can be read only once, because string() consumes it. Any added logging
                // or second parse must reuse this string rather than call body() again.
                JSONObject jsonResult = new JSONObject(response.body().string());
                // The model is built from the "result" object alone. A body without that key, or
                // with a non-object under it, throws JSONException and ends as null.
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSocietyAppraiseDetailReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }
    //评论或者回复评论
    public static CommentOrReplyReturn commentOrReplyAnnouncement(CommentOrReplyAnnouncementPost commentOrReplyAnnouncementPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCommentOrReplyAnnouncement",null,commentOrReplyAnnouncementPost.getParams());
        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(), CommentOrReplyReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    //发送短信息
    public static BaseReturn sendMessage(ChatSendMessage chatSendMessage){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendConversation",null,chatSendMessage.getParams());
        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(), BaseReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖健康记录
     */
    public static GetBloodGlucosedataReturn getBloodGlucosedata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetBloodGlucosedataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖健康记录
     */
    public static GetBloodGlucosedataReturn2 getBloodGlucosedataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetBloodGlucosedataReturn2.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family--> 获取成员的血糖健康记录
     */
    public static GetBloodGlucosedataReturn2 getFamilyBloodGlucosedata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedataNewone",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                // Every space character in the body is removed before parsing, including spaces
                // inside JSON string values, so any text in this response comes back without its
                // spaces. Tabs and newlines are kept. No other method in this class alters the
                // body before parsing.
                return JsonUtil.parseJsonWithoutResult(response.body().string().replaceAll(" ",""),GetBloodGlucosedataReturn2.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖趋势
     */
    public static GetGlucoseTrenddataReturn getGlucoseTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖趋势
     */
    public static GetGlucoseTrenddataReturn getGlucoseTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖预测值_血糖记录
     */
    public static GetBloodGlucosedataReturn3 getBloodGlucosedatathree(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedatathree",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetBloodGlucosedataReturn3.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖预测值_血糖趋势
     */
    public static GetGlucoseTrenddataReturn3 getGlucoseTrenddatathree(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddatathree",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseTrenddataReturn3.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖预测值_血糖分布
     */
    public static GetGlucoseDistributeddataReturn3 getGlucoseDistributeddatathree(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseDistributeddatathree",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseDistributeddataReturn3.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family --> 获取成员的血糖趋势
     */
    public static GetGlucoseTrenddataReturn getFamilyGlucoseTrenddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖分布
     */
    public static GetGlucoseDistributeddataReturn getGlucoseDistributeddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseDistributeddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }
    /**
     * 血糖分布
     */
    public static GetGlucoseDistributeddataReturn getGlucoseDistributeddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseDistributeddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖比较
     */
    public static GetGlucoseComparedataReturn getGlucoseComparedata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseComparedata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseComparedataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }


    /**
     * 血糖比较
     */
    public static GetGlucoseComparedataReturn getGlucoseComparedataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseComparedataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseComparedataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血脂健康记录
     */
    public static GetBloodLipiddataReturn getBloodLipiddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodLipiddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetBloodLipiddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血脂健康记录
     */
    public static GetBloodLipiddataReturn getBloodLipiddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodLipiddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetBloodLipiddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /***
     * family --》获取成员血脂健康记录
     */
    public static GetBloodLipiddataReturn getFamilyBloodLipiddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodLipiddataNewone",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetBloodLipiddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血脂趋势
     */
    public static GetLigidTrenddataReturn getLigidTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血脂趋势
     */
    public static GetLigidTrenddataReturn getLigidTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidTrenddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family -->获取成员血脂趋势
     */
    public static GetLigidTrenddataReturn getFamilyLigidTrenddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血脂分布
     */
    public static GetLigidDistributeddataReturn getLigidDistributeddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidDistributeddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血脂分布
     */
    public static GetLigidDistributeddataReturn getLigidDistributeddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidDistributeddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetLigidDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }
    /**
     * 获取运动步数健康记录
     */
    public static GetSportdataReturn getSportdata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportdata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {

            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSportdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }


    /**
     * 获取运动步数健康记录
     */
    public static GetSportdataReturn getSportdataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportdataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetSportdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数趋势
     */
    public static GetSportTrenddataReturn getSportTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSportTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数趋势
     */
    public static GetSportTrenddataReturn getSportTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetSportTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数单次记录
     */
    public static GetSportSingledataReturn getSportSingledata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportSingledata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSportSingledataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数单次记录
     */
    public static GetSportSingledataReturn getSportSingledataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportSingledataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetSportSingledataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重健康记录
     */
    public static GetWeightdataReturn getWeightdata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightdata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetWeightdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重健康记录
     */
    public static GetWeightdataReturn getWeightdataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightdatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family -->获取成员体重健康记录
     */
    public static GetWeightdataReturn getFamilyWeightdata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightdataNewone",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重趋势
     */
    public static GetWeightTrenddataReturn getWeightTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetWeightTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重趋势
     */
    public static GetWeightTrenddataReturn getWeightTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightTrenddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family -->获取成员体重趋势
     */
    public static GetWeightTrenddataReturn getFamilyWeightTrenddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }




}
