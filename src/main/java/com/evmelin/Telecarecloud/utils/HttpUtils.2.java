package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListPost;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListReturn;
import com.evmelin.Telecarecloud.okhttp.FileParam;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.ApplyDignosisSocientyPost;
import com.evmelin.Telecarecloud.okhttp.model.AppraiseDignosisSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyAppraisePost;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunitygroupsPost;
import com.evmelin.Telecarecloud.okhttp.model.DiagnosiSocietyListPost;
import com.evmelin.Telecarecloud.okhttp.model.DiagnosiSocietyListReturn;
import com.evmelin.Telecarecloud.okhttp.model.ForgetPasswordPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicslistPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicslistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDiagnosisSocietyDescriptionPost;
import com.evmelin.Telecarecloud.okhttp.model.GetDiagnosisSocietyDescriptionReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDoLeaveMsgPost;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMoreDiagnosisSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMoreDiagnosisSocietyReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetQuitGroupPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.GetUserInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupmenberPost;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupmenberReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupsDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupsReturn;
import com.evmelin.Telecarecloud.okhttp.model.ReplyLeaveMsgPost;
import com.evmelin.Telecarecloud.okhttp.model.ReplyLeaveMsgReturn;
import com.evmelin.Telecarecloud.okhttp.model.ThumbsAnnounceOrApprasiePost;
import com.evmelin.Telecarecloud.okhttp.model.UpdateUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadAvatarPost;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import java.io.IOException;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static wrappers for the server's POST endpoints. Apart from getUploadAvatar, each call takes the
 * Response straight from OkHttpHelper.post and so waits for the server. Every path is appended to
 * HttpConfig.BASE_URL with no leading slash, so BASE_URL must end with one or the two run
 * together.
 */
public class HttpUtils {


	/**
	 * Returns null when post yields no response, when the status is not 2xx, when the body has no
	 * "result" object, or when decoding fails, and callers cannot tell these apart. The throws
	 * clause is wider than the body needs: post throws no checked exception, as the methods below
	 * without a throws clause show, and everything inside the try is caught.
	 */
	public static BaseReturn getPassword(ForgetPasswordPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcForgetpassword", null, params.getParams());

		// post can yield null. That case and a non-2xx status both fall through to return null
		// without anything being logged; only failures inside the try are logged.
		if(response != null){
			if(response.isSuccessful()){
				try {
					// body().string() reads the whole body into memory, and a body can be read
					// this way only once, so later code must use the parsed object, not the
					// response.
					JSONObject jsonObject = new JSONObject(response.body().string());
					// getJSONObject throws JSONException when "result" is absent or is not an
					// object, for example {"result":null} or {"result":[]}. The catch below turns
					// that into a null return.
					JSONObject jresult = jsonObject.getJSONObject("result");
					// The already parsed object is turned back into text for JsonUtil, so the
					// "result" member is parsed twice.
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					// Logged under the tag "exception" and swallowed; the caller only ever sees
					// null.
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Same envelope handling as getPassword, against hcChangeuserinfo. getUpdateUserInfoNew takes
	 * the same UpdateUserInfoPost and differs only in its endpoint.
	 */
	public static BaseReturn getUpdateUserInfo(UpdateUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcChangeuserinfo", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Differs from getUpdateUserInfo only in the endpoint; request and result types are shared.
	 */
	public static BaseReturn getUpdateUserInfoNew(UpdateUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcChangeuserinfoNew", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 上傳頭像，結果由 callback 回傳
	 * @param params
	 * @param param
	 * @param callback
	 */
	public static void getUploadAvatar(UploadAvatarPost params, FileParam param, Callback callback) throws ResponseException, IOException, Exception {
		// Does not wait for the upload; the outcome arrives on callback. Nothing here unwraps the
		// "result" member, so whatever handles the callback has to read the body and the envelope
		// itself.
		OkHttpHelper.httpUpload(HttpConfig.BASE_URL + "api/hcUploadavatar", param, null, params.getParams(), callback);
	}

	/**
	 * Decodes "result" into GetUserInfoReturn. getGetUserInfoNew sends the same request type to
	 * hcGetuserinfoNew and returns the same model.
	 */
	public static GetUserInfoReturn getGetUserInfo(GetUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetuserinfo", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetUserInfoReturn mGetUserInfoReturn = JsonUtil.parseJson(resultStr, GetUserInfoReturn.class);
					return mGetUserInfoReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Differs from getGetUserInfo only in the endpoint; the same null rules apply.
	 */
	public static GetUserInfoReturn getGetUserInfoNew(GetUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetuserinfoNew", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetUserInfoReturn mGetUserInfoReturn = JsonUtil.parseJson(resultStr, GetUserInfoReturn.class);
					return mGetUserInfoReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 診所列表，整個回應直接解析（不取 result）
	 * @param params
	 * @return
	 */
	public static GetClinicslistReturn getClinicslist(GetClinicslistPost params){
		// Unlike every other method here, the whole body is decoded, not its "result" member, so
		// GetClinicslistReturn has to model the outer envelope itself.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicslist", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					// Only the IOException from reading the body is caught. Anything else thrown
					// while decoding leaves this method, where the other methods would log it and
					// return null.
					GetClinicslistReturn mGetClinicslistReturn = JsonUtil.parseJson(response.body().string(), GetClinicslistReturn.class);
					return mGetClinicslistReturn;
				} catch (IOException e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 獲取 推薦的小組的 Description
	 * @param params
	 * @return
	 */
	public static GetDiagnosisSocietyDescriptionReturn getDiagnosisSocietyDescription(GetDiagnosisSocietyDescriptionPost params){
		// Decodes "result" into GetDiagnosisSocietyDescriptionReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiagnosisSocietyDescription", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetDiagnosisSocietyDescriptionReturn mGetDiagnosisSocietyDescriptionReturn = JsonUtil.parseJson(resultStr, GetDiagnosisSocietyDescriptionReturn.class);
					return mGetDiagnosisSocietyDescriptionReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 獲取個人群組
	 * @param params
	 * @return
	 */
	public static GetcommunitygroupsReturn hcGetcommunitygroups(CommunitygroupsPost params){
		// Decodes "result" into GetcommunitygroupsReturn; a null return covers a missing response,
		// a non-2xx status and any parse failure alike.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunitygroups", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetcommunitygroupsReturn mGetcommunitygroupsReturn = JsonUtil.parseJson(resultStr, GetcommunitygroupsReturn.class);
					return mGetcommunitygroupsReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Takes the same CommunitygroupsPost as hcGetcommunitygroups; only the endpoint and the result
	 * model differ.
	 */
	public static GetcommunitygroupsDetailReturn hcGetcommunitygroupsDetail(CommunitygroupsPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunitygroupsDetail", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetcommunitygroupsDetailReturn mGetcommunitygroupsDetailReturn = JsonUtil.parseJson(resultStr, GetcommunitygroupsDetailReturn.class);
					return mGetcommunitygroupsDetailReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 個人小組 的 成员
	 * @param params
	 * @return
	 */
	public static GetcommunitygroupmenberReturn hcGetcommunitygroupmenber(GetcommunitygroupmenberPost params){
		// Decodes "result" into GetcommunitygroupmenberReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunitygroupmenber", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetcommunitygroupmenberReturn mGetcommunitygroupmenberReturn = JsonUtil.parseJson(resultStr, GetcommunitygroupmenberReturn.class);
					return mGetcommunitygroupmenberReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 推薦的小組列表
	 * @param params
	 * @return
	 */
	public static DiagnosiSocietyListReturn hcgetSocietylist(DiagnosiSocietyListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetSocietylist", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 獲取 推薦的小組列表  社群中心  new version
	 * @param params
	 * @return
	 */
	public static DiagnosiSocietyListReturn hcgetSocietylistNew(DiagnosiSocietyListPost params){
		// Same request and result types as hcgetSocietylist; only the endpoint differs, so a
		// change to one model affects both calls.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetSocietylistNew", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * The banner endpoint is decoded with DiagnosiSocietyListReturn, the same model as the society
	 * lists, so that class has to keep matching every payload that uses it.
	 */
	public static DiagnosiSocietyListReturn hcGetcommunityhomebanner(BasePost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunityhomebanner", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Also decoded with DiagnosiSocietyListReturn and takes the same DiagnosiSocietyListPost as
	 * hcgetSocietylist; only the endpoint differs.
	 */
	public static DiagnosiSocietyListReturn hcserviceplanningcommunity(DiagnosiSocietyListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcserviceplanningcommunity", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}



	/**
	 * 查看更多小組
	 * @param params
	 * @return
	 */
	public static GetMoreDiagnosisSocietyReturn getMoreDiagnosisSociety(GetMoreDiagnosisSocietyPost params){
		// Decodes "result" into GetMoreDiagnosisSocietyReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetMoreDiagnosisSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetMoreDiagnosisSocietyReturn mGetMoreDiagnosisSocietyReturn = JsonUtil.parseJson(resultStr, GetMoreDiagnosisSocietyReturn.class);
					return mGetMoreDiagnosisSocietyReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 提交 評论
	 * @param params
	 * @return
	 */
	public static BaseReturn commitDignosisAppraise(AppraiseDignosisSocietyPost params){
		// Only the "result" member reaches BaseReturn; a null return does not say whether the
		// server received the appraisal.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcAppraiseDignosisSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Same request type as commitDignosisAppraise; only the endpoint differs, so which of the two
	 * is called decides which server operation runs.
	 */
	public static BaseReturn updateDignosisAppraise(AppraiseDignosisSocietyPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateAppraiseDignosisSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mOnlyCodeReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mOnlyCodeReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取一级评论的 二级评论 或者 增加二级评论
	 * hcCommentOrReplyAppraise
	 * @param params
	 * @return
	 */
	public static CommentOrReplyReturn commentOrReplyAppraise(CommentOrReplyAppraisePost params){
		// One endpoint both fetches second-level comments and adds one, per the comment above.
		// Nothing in this method chooses between the two, so the choice rests entirely on what
		// params carries.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommentOrReplyAppraise", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					CommentOrReplyReturn mCommentOrReplyReturn = JsonUtil.parseJson(resultStr, CommentOrReplyReturn.class);
					return mCommentOrReplyReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 获取公告列表
	 * @param params
	 * @return
	 */
	public static GetSocietyAnnouncementListReturn getAnnouncementList(GetSocietyAnnouncementListPost params){
		// Decodes "result" into GetSocietyAnnouncementListReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyAnnouncementList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAnnouncementListReturn mGetSocietyAnnouncementListReturn = JsonUtil.parseJson(resultStr, GetSocietyAnnouncementListReturn.class);
					return mGetSocietyAnnouncementListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 根據 小組id，申请 加入
	 * @param params
	 * @return
	 */
	public static BaseReturn applyDignosisSociety(ApplyDignosisSocientyPost params){
		// A null return means no usable reply and does not show whether the join request reached
		// the server.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcApplyDignosisSocienty", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 提交 公告或评论 的 点赞
	 * @param params
	 * @return
	 */
	public static BaseReturn thumbsAnnounceOrApprasie(ThumbsAnnounceOrApprasiePost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcThumbsAnnounceOrApprasie", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAnnouncementListReturn mGetSocietyAnnouncementListReturn = JsonUtil.parseJson(resultStr, GetSocietyAnnouncementListReturn.class);
					return mGetSocietyAnnouncementListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 公告的 详情
	 * @param params
	 * @return
	 */
	public static GetSocietyAnnouncementDetailReturn getSocietyAnnouncementDetail(GetSocietyAnnouncementDetailPost params){
		// Decodes "result" into GetSocietyAnnouncementDetailReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyAnnouncementDetail", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAnnouncementDetailReturn mGetSocietyAnnouncementDetailReturn = JsonUtil.parseJson(resultStr, GetSocietyAnnouncementDetailReturn.class);
					return mGetSocietyAnnouncementDetailReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 消息列表
	 * @param params
	 * @return
	 */
	public static GetSocietyConversationListReturn getMessageList(GetSocietyConversationListPost params){
		// Decodes "result" into GetSocietyConversationListReturn; its request type is also used by
		// hcDeleteConversation.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyConversationList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyConversationListReturn mGetSocietyConversationListReturn = JsonUtil.parseJson(resultStr, GetSocietyConversationListReturn.class);
					return mGetSocietyConversationListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 消息状态改为 删除
	 * @param params
	 * @return
	 */
	public static BaseReturn hcDeleteConversation(GetSocietyConversationListPost params){
		// Shares its request type with getMessageList; only the endpoint and the BaseReturn result
		// differ.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteConversation", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Accepts any BasePost, and only what its getParams returns is sent.
	 */
	public static BaseReturn hcMUserinformationEntry(BasePost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMUserinformationEntry", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Shares its request type with getAnnouncementList; only the endpoint and the result model
	 * differ.
	 */
	public static GetSocietyAppraiseListReturn getSocietyAppraiseList(GetSocietyAnnouncementListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyAppraiseList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAppraiseListReturn mGetSocietyAppraiseListReturn = JsonUtil.parseJson(resultStr, GetSocietyAppraiseListReturn.class);
					return mGetSocietyAppraiseListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取留言列表
	 * @param params
	 * @return
	 */
	public static GetLeaveMsgListReturn getLeaveMsgList(GetLeaveMsgListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietymessageList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetLeaveMsgListReturn mGetLeaveMsgListReturn = JsonUtil.parseJson(resultStr, GetLeaveMsgListReturn.class);
					return mGetLeaveMsgListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 留言 详情
	 * @param params
	 * @return
	 */
	public static GetLeaveMsgDetailReturn getLeaveMsgList(GetLeaveMsgDetailPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietymessageDetail", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetLeaveMsgDetailReturn mGetLeaveMsgDetailReturn = JsonUtil.parseJson(resultStr, GetLeaveMsgDetailReturn.class);
					return mGetLeaveMsgDetailReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}



	/**
	 * 回复 留言
	 * @param params
	 * @return
	 */
	public static ReplyLeaveMsgReturn replyLeaveMsg(ReplyLeaveMsgPost params){
		// Decodes "result" into ReplyLeaveMsgReturn rather than BaseReturn, so the reply call gets
		// a richer model than the other write calls.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommentOrReplyMessage", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					ReplyLeaveMsgReturn mReplyLeaveMsgReturn = JsonUtil.parseJson(resultStr, ReplyLeaveMsgReturn.class);
					return mReplyLeaveMsgReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 給小團體留言
	 * @param params
	 * @return
	 */
	public static BaseReturn getDoLeaveMsg(GetDoLeaveMsgPost params){
		// Only the "result" member reaches BaseReturn; a null return does not show whether the
		// message was stored.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMessageSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 退出 小團體
	 * @param params
	 * @return
	 */
	public static BaseReturn getQuitGroup(GetQuitGroupPost params){
		// This path carries no hc prefix, unlike the others here, and is appended as written.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/quitSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

}
