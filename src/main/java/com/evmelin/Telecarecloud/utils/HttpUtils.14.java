package com.evmelin.Telecarecloud.utils;

import com.google.gson.Gson;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListReturn;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ECGImmediateDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.ECGSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedSourceReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetChronicDiseaseQuestionnaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetEcgVariationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetEcgVariationReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetOnlineInteractUnreadMsgCountReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetlistofonlineinteractionsReturn;
import com.evmelin.Telecarecloud.okhttp.model.LastHeightReturn;
import com.evmelin.Telecarecloud.okhttp.model.MedicalInstitutionsReturn;
import com.evmelin.Telecarecloud.okhttp.model.MemberAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.MemberAbnormalDataListReturn;
import com.evmelin.Telecarecloud.okhttp.model.MemberEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.MessagesForOnline;
import com.evmelin.Telecarecloud.okhttp.model.ModularizationMedicalCareAreasReturn;
import com.evmelin.Telecarecloud.okhttp.model.OfflineJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.ReportProblemPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadLogReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.UploadLogInterface;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

// Static helpers that post or fetch data from the server and parse the JSON replies into models.
public class HttpUtils {

	/**
	 * Sends the case information and parses the whole reply body, not a "result" member, into
	 * BaseReturn. Returns null when there is no response, the status is not 2xx, or the body
	 * cannot be parsed, so callers must check for null.
	 */
	public static BaseReturn HCUploadcaseinformation(BasePost post){
		// OkHttpHelper.post returns the Response itself, so this call blocks until the server
		// answers and must not run on the main thread.
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/HCUploadcaseinformation",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				// An OkHttp response body can be read only once, so nothing else may read it
				// before or after this line.
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				// Read and parse failures end here and leave itemReturn null, so a malformed reply
				// looks the same to the caller as a failed request.
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}
		
		return itemReturn;
	}

	/**
	 * Same contract as HCUploadcaseinformation: the whole body is parsed, and any failure returns
	 * null.
	 */
	public static BaseReturn HCUploadWHOscale(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/HCUploadWHOscale",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Same whole-body parse and null-on-failure rule as the two uploads above.
	 */
	public static BaseReturn HCUploadtrackinginformation(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/HCUploadtrackinginformation",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Parses the whole body into the questionnaire model, with no "result" unwrapping, and returns
	 * null on any failure.
	 */
	public static GetChronicDiseaseQuestionnaireReturn hcGetchronicdiseasemanagementquestionnaire(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetchronicdiseasemanagementquestionnaire",null, post.getParams());
		GetChronicDiseaseQuestionnaireReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), GetChronicDiseaseQuestionnaireReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Parses the whole body, as the calls above do, and returns null on any failure.
	 */
	public static ModularizationMedicalCareAreasReturn hcGetModularizationmedicalcareareas(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetModularizationmedicalcareareas",null, post.getParams());
		ModularizationMedicalCareAreasReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), ModularizationMedicalCareAreasReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Parses the whole body, as the calls above do, and returns null on any failure.
	 */
	public static BaseReturn hcHealthcarezonesetting(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcHealthcarezonesetting",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Uploads an offline diary. Unlike the methods above, this builds the model from the reply's
	 * "result" object only.
	 */
	public static UploadJournalReturn hcMUploadofflinediary(OfflineJournalPost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploadofflinediary",null, post.getParams());
		UploadJournalReturn upload = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				// getJSONObject throws when "result" is absent or is not an object, for example
				// JSON null. Such a reply therefore returns null rather than an empty model.
				String ret = jo.getJSONObject("result").toString();
				upload = JsonUtil.parseJson(ret, UploadJournalReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return upload;
	}

	/**
	 * From here on, each call unwraps "result" the same way as hcMUploadofflinediary and returns
	 * null on any failure.
	 */
	public static BaseReturn hcSetinstantecgpermissions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSetinstantecgpermissions",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static ECGSettingReturn hcgetinstantecgpermissions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetinstantecgpermissions",null, post.getParams());
		ECGSettingReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, ECGSettingReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static ECGImmediateDataReturn hcGetinformationonhousemeasurement(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetinformationonhousemeasurement",null, post.getParams());
		ECGImmediateDataReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, ECGImmediateDataReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static MedicalInstitutionsReturn hcGetinformationmedicalinstitutions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetinformationmedicalinstitutions",null, post.getParams());
		MedicalInstitutionsReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MedicalInstitutionsReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static BaseReturn hcsethomemedicalfacility(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcsethomemedicalfacility",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static LastHeightReturn hcgetlatestheight(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetlatestheight",null, post.getParams());
		LastHeightReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, LastHeightReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static GetlistofonlineinteractionsReturn hcGetlistofonlineinteractions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlistofonlineinteractions",null, post.getParams());
		GetlistofonlineinteractionsReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetlistofonlineinteractionsReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static GetSocietyConversationListReturn hcGetlistofonlineinteractiveprivatemessages(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlistofonlineinteractiveprivatemessages",null, post.getParams());
		GetSocietyConversationListReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetSocietyConversationListReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static BaseReturn hcSendingprivatemessages(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendingprivatemessages",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static BaseReturn hcleaderSendingprivatemessages(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcleaderSendingprivatemessages",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static MessagesForOnline hcGetsmessagesforonlineinteractions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetsmessagesforonlineinteractions",null, post.getParams());
		MessagesForOnline itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MessagesForOnline.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * 问题反馈提交
	 * @param post
	 * @return
     */
	public static BaseReturn hcProblemFeedback(ReportProblemPost post) {
		// This adds appFrom to the caller's post object itself, so the parameter stays on it if
		// the same post is sent again.
		post.putParam("appFrom", JournalUtils.appFrom);
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcproblemfeedback",null,post.getParams());
		// The reply is parsed as UploadJournalReturn but returned as BaseReturn, so callers must
		// cast to reach its extra fields.
		UploadJournalReturn upload = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				upload = JsonUtil.parseJson(ret, UploadJournalReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return upload;
	}

	/**
	 * 上传错误日志
	 * @param files
	 * @param uploadLogInterface
     */
	public static void hcUploaderrorlog(List<String> files, final UploadLogInterface uploadLogInterface) {

		// Each path becomes a File without any check that the file exists.
		List<File> mFileList = new ArrayList<>();
		for (int j = 0; j < files.size(); j++) {
			Log.d("fileList :" + files.get(j));
			mFileList.add(new File(files.get(j)));
		}

		// Every part is sent with the image/jpeg type, whatever the file holds.
		final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
		// A new client is built for every upload, so it shares no connection pool or settings with
		// OkHttpHelper.
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		// All parts use the same form field name, "file". With an empty list, build() throws
		// IllegalStateException, because OkHttp requires at least one part.
		for (int i = 0; i < files.size(); i++) {
			Log.d("add + "+ (i+1));
			builder.addFormDataPart("file", mFileList.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, mFileList.get(i)));
		}
		RequestBody requestBody = builder.build();

		// contentLength is only logged. An IOException here does not stop the upload.
		try {
			Log.d("body.contentLength() : "+requestBody.contentLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
		Request request = new Request.Builder()
				.url(HttpConfig.BASE_URL +"api/hcUploaderrorlog")
				.post(requestBody).build();
		Log.d("dream-->url="+HttpConfig.BASE_URL +"api/hcUploaderrorlog");

		// enqueue returns at once. The callbacks run later on an OkHttp worker thread, so the
		// interface must not touch views directly.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				Log.d("onFailure(Call arg0, IOException arg1)");
				// A network failure reports null to the caller.
				uploadLogInterface.getLogUrl(null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The status code is not checked, so a non-2xx reply is still parsed. If parsing
				// fails, getLogUrl is never called, and a caller waiting on it gets no result.
				try {
					String responseData = response.body().string();
					Log.d(responseData);
					JSONObject jo = new JSONObject(responseData);
					UploadLogReturn model = JsonUtil.parseJson(jo.getJSONObject("result").toString(), UploadLogReturn.class);
					uploadLogInterface.getLogUrl(model);

				} catch (Exception e) {
					Log.e("exception", Log.getThrowableDetail(e));
				}
			}

		});
	}

	/**
	 * Uses the same "result" unwrapping and null-on-failure rule as the hc calls.
	 */
	public static GetEcgVariationReturn getEcgVariation(GetEcgVariationPost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getEcgVariation",null, post.getParams());
		GetEcgVariationReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetEcgVariationReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}
		return itemReturn;
	}

	/**
	 * Calls a bed service on the given host and port instead of BASE_URL. Only flag "1" selects
	 * https; any other value, including null, gives http.
	 */
	public static GetBedNumReturn getBedNumList(String ip, String flag, String port){
		Response re = OkHttpHelper.get((!"1".equals(flag)?"http://":"https://")+ip+":"+port +"/iptWeb/gettingBedAll");

		GetBedNumReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				// Parsing into a JSONObject first means the body must be a JSON object; an array
				// or plain text returns null. The whole object, not a "result" member, goes to
				// Gson.
				JSONObject jo = new JSONObject(re.body().string());
				itemReturn = new Gson().fromJson(jo.toString(), GetBedNumReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Same as the three-argument form but filtered by Society. The society value is appended as
	 * given, with no URL encoding.
	 */
	public static GetBedNumReturn getBedNumList(String ip, String flag, String port, String society){
		Response re = OkHttpHelper.get((!"1".equals(flag)?"http://":"https://")+ip+":"+port +"/iptWeb/gettingBedAll?Society="+society);

		GetBedNumReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				itemReturn = new Gson().fromJson(jo.toString(), GetBedNumReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Follows the same host, scheme and parsing rules as getBedNumList, for the bed source list.
	 */
	public static GetBedSourceReturn getBedSource(String ip, String flag, String port, String society){
		Response re = OkHttpHelper.get((!"1".equals(flag)?"http://":"https://")+ip+":"+port +"/iptWeb/gettingBedSource?Society="+society);

		GetBedSourceReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				itemReturn = new Gson().fromJson(jo.toString(), GetBedSourceReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * 上传用户协议版本
	 * @param post
	 * @return
     */
	public static BaseReturn hcUploaduseragreementversion(UploadUserAgreementVersionPost post) {
		// Unwraps "result" and returns null on any failure, like the hc calls above.
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploaduseragreementversion",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	/**
	 * Unwraps "result" and returns null on any failure.
	 */
	public static BaseReturn hcJoincommunity(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcJoincommunity",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	/**
	 * This and the three abnormal-data calls below all unwrap "result" and return null on any
	 * failure.
	 */
	public static GetOnlineInteractUnreadMsgCountReturn hcGetOnlineInteractUnreadDetailMsgCount(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetOnlineInteractUnreadDetailMsgCount",null, post.getParams());
		GetOnlineInteractUnreadMsgCountReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetOnlineInteractUnreadMsgCountReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	public static MemberAbnormalDataListReturn hcMemberAbnormalDataList(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMemberAbnormalDataList",null, post.getParams());
		MemberAbnormalDataListReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MemberAbnormalDataListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	public static MemberAbnormalDataDetailReturn hcMemberNonEcgAbnormalDataDetail(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMemberNonEcgAbnormalDataDetail",null, post.getParams());
		MemberAbnormalDataDetailReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MemberAbnormalDataDetailReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	public static MemberEcgAbnormalDataDetailReturn hcMemberEcgAbnormalDataDetail(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMemberEcgAbnormalDataDetail",null, post.getParams());
		MemberEcgAbnormalDataDetailReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MemberEcgAbnormalDataDetailReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	/**
	 * Scrapes the Play Store page for the version text. Returns "" when the request fails or no
	 * "Current Version" label is found.
	 */
	public static String getAppVersionFromGooglePlay(String appPackageName){
		String currentVersion ="";
		String urlOfAppFromPlayStore = "https://play.google.com/store/apps/details?id="+appPackageName+"&hl=en";
		try {
			// The timeout is 30000 ms (30 s), and the call blocks, so run it off the main thread.
			// Only IOException is caught, so other runtime errors from Jsoup reach the caller.
			Document doc = Jsoup.connect(urlOfAppFromPlayStore).timeout(30000)
					.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com")
					.get();

			if(doc!=null ){
				// The match depends on the English label, which the hl=en parameter in the URL
				// asks for.
				Elements versionElements = doc.getElementsContainingOwnText("Current Version");
				for (Element v : versionElements) {
					if (v.siblingElements() != null) {
						Elements versions = v.siblingElements();
						// Each sibling overwrites currentVersion, so the last sibling of the last
						// matching label wins.
						for (Element ver : versions) {
							currentVersion = ver.text();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return currentVersion;
	}

	/**
	 * 上传程序升级记录
	 * @param post
	 * @return
	 */
	public static BaseReturn uploadAppUpdateRecord(BasePost post) {
		// Unwraps "result" and returns null on any failure, like the other hc calls.
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadAppUpdateRecord",null,post.getParams());
		BaseReturn baseReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				baseReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return baseReturn;
	}

}
