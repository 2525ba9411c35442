package com.evmelin.Telecarecloud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.UploadRawDataReturn;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.Param;
import com.evmelin.Telecarecloud.okhttp.model.AccountBindPost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ChangePasswordPost;
import com.evmelin.Telecarecloud.okhttp.model.ChangePasswordReturn;
import com.evmelin.Telecarecloud.okhttp.model.CheckNicknamePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckNicknameReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUserbelongsTogroupPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUserbelongsTogroupReturn;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.LogoutPost;
import com.evmelin.Telecarecloud.okhttp.model.NameofshowandfoundationReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.okhttp.model.RegisterReturn;
import com.evmelin.Telecarecloud.okhttp.model.ThirdLoginPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadRawDataInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * Static wrappers around the cloud API under HttpConfig.BASE_URL. The blocking methods return null
 * when the reply is null, not 2xx, or cannot be parsed. The upload methods run asynchronously and
 * report through the interface they are given, on OkHttp's background thread rather than the main
 * thread.
 */
public class HttpUtils {
	private static final String KEY = "result";
    private ShareLoadingDialog mLoadingDialog;

    // 上传文件接口
    public static void hcUploadecgfile(List<String> fileList, String type, final UploadRawDataInterface uploadPicInterface) {
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < fileList.size(); i++) {
            Log.d("fileList :" + fileList.get(i));
            File file = new File(fileList.get(i));
            fileParamList.add(file);
        }
        // Every part is labelled image/jpeg, whatever the file actually contains.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
            // uid and type are added inside the loop, so every file brings its own copy. Two files
            // give six form parts, with "uid" and "type" each sent twice.
            builder.addFormDataPart("uid", User.getInstance().getUid());
            builder.addFormDataPart("type", type);
        }

        MultipartBody body = builder.build();
        try {
            // contentLength is computed only for the log. If it throws, the exception is printed
            // and the upload still goes ahead.
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcMUploadecgfile")
                .post(body)
                .build();

        OkHttpHelper.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
				Log.e("ecgupload", error == null ? "is null": Log.getStackTraceString(error));
				Log.d("onFailure(Call arg0, IOException arg1)");
                // Failure is reported as null so the caller can tell it apart from a parsed
                // result.
                uploadPicInterface.getRawDataUrl(null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    // The reply is parsed whatever its HTTP status. If it has no "result" object,
                    // the exception is logged and the interface is not called at all.
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    uploadPicInterface.getRawDataUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadRawDataReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

        });
    }

    private void upLoadPic(List<String> fileList, final UploadPicInterface uploadPicInterface) {
        List<Param> fileParamList = new ArrayList<Param>();
        fileParamList.add(new Param("file", "file"));

        OkHttpHelper.httpUpload(fileList, HttpConfig.BASE_URL + "api/hcUploadPicture", null, fileParamList, new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
            	// A null or non-2xx reply returns without calling the interface, so the caller
            	// receives neither a result nor null.
            	if ((httpResponse == null) || (!httpResponse.isSuccessful())) {
					return;
				}
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

        });
    }

    // 临时文件
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    private static String getPhotoFileName(String filePath) {
        String rtn = null;
        if (!CheckUtil.isEmpty(filePath)) {
            // Keeps the text between the last "/" and the last "." and forces a ".jpg" suffix, so
            // "/sdcard/x/IMG_7.png" becomes "IMG_7.jpg". The path must contain a "." after its
            // last "/", otherwise substring throws.
            rtn = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")) + ".jpg";
        }
        if (CheckUtil.isEmpty(rtn)) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS.jpg");
            rtn =  dateFormat.format(date);
        }
        return rtn;
    }

    /**
     *
     * @param picList   本地图片列表
     */
    public static void uploadPicHC(List<String> picList, final UploadPicInterface uploadPicInterface) {
        // Compresses each picture into PHOTO_DIR on the calling thread, then sends every copy in a
        // single multipart request.
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < picList.size(); i++) {
            Log.d("picList :" + picList.get(i));
            // Every compressed copy goes flat into PHOTO_DIR under the name built from the source
            // file name. Two inputs with the same base name, such as "a/p.png" and "b/p.jpg",
            // therefore write to one file, and both list entries upload the last copy written.
            File outputImage = new File(PHOTO_DIR, getPhotoFileName(picList.get(i)));
			File file = new File(picList.get(i));
			try {
				// If compression throws, the error is only logged. The output path is still added
				// below, so whatever file already sits at that path, or no file, is what gets
				// uploaded.
				BitmapUtils.saveBitmapForCompress(file.getAbsolutePath(), outputImage.getAbsolutePath());
			} catch (IOException e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

			fileParamList.add(new File(outputImage.getAbsolutePath()));
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
        }

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadPicture")
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            
            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
    
                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }
            
            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
            }
        });
    }

    /**
     * 逐一上传
     *
     * @param fileParamList   本地图片列表
     */
    private static void uploadPicOneByOne(int i, List<File> fileParamList, final UploadPicInterface uploadPicInterface) {
        // Ends the chain. With an empty list no request is sent and the interface is never called.
        if (i >= fileParamList.size()) {
            return;
        }

        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadPicture")
                .post(body)
                .build();

        final int nextI = i + 1;
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);

                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                    // The next upload starts only after this reply has been handled. Files
                    // therefore go strictly one after another, and the interface receives one
                    // result per file in list order.
                    uploadPicOneByOne(nextI, fileParamList, uploadPicInterface);
                } catch (Exception e) {
					// If reading or parsing the reply throws, the interface gets no call for this
					// file and the chain stops here, so the remaining files are not sent.
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
                // A network failure reports null for this file but still moves on to the next one,
                // so a single failed transfer does not stop the rest.
                uploadPicOneByOne(nextI, fileParamList, uploadPicInterface);
            }
        });
    }

    /**
     *
     * @param picList   本地图片列表
     */
    public static void uploadPicHC2(List<String> picList, final UploadPicInterface uploadPicInterface) {
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < picList.size(); i++) {
            Log.d("picList :" + picList.get(i));
            File outputImage = new File(PHOTO_DIR, getPhotoFileName(picList.get(i)));
            File file = new File(picList.get(i));
			try {
				BitmapUtils.saveBitmapForCompress(file.getAbsolutePath(), outputImage.getAbsolutePath());
			} catch (IOException e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

            fileParamList.add(new File(outputImage.getAbsolutePath()));
        }

        // All pictures are compressed on the calling thread before the first upload starts. The
        // uploads then run one at a time.
        uploadPicOneByOne(0, fileParamList, uploadPicInterface);
    }

    /**
     *
     * @param fileList   本地图片列表
     */
    public static void uploadJ21RawDataFile(List<String> fileList, final UploadPicInterface uploadPicInterface) {
        // These files are sent as they are, without the compression step the picture uploads use.
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < fileList.size(); i++) {
            Log.d("fileList :" + fileList.get(i));
            File file = new File(fileList.get(i));
            fileParamList.add(file);
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
            // uid is added once per file here too, so N files send N copies of "uid".
            builder.addFormDataPart("uid", User.getInstance().getUid());
        }

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadj21file")
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
            }
        });
    }

    //同步上传方法,picList为上传的图片路径
    public static UploadPictureReturn uploadPicHC(List<String> picList) {
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < picList.size(); i++) {
            Log.d("picList :" + picList.get(i));
            File outputImage = new File(PHOTO_DIR, getPhotoFileName(picList.get(i)));
            File file = new File(picList.get(i));
			try {
				BitmapUtils.saveBitmapForCompress(file.getAbsolutePath(), outputImage.getAbsolutePath());
			} catch (IOException e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

            fileParamList.add(new File(outputImage.getAbsolutePath()));
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
        }

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadPicture")
                .post(body)
                .build();

        try {
            // execute() blocks the calling thread until the reply arrives, so on Android this
            // method must not run on the main thread.
            Response response = client.newCall(request).execute();
            String myresponse = response.body().string();
            // The whole body goes to parseJsonWithoutResult, not the "result" object that the
            // asynchronous variants unwrap.
            return JsonUtil.parseJsonWithoutResult(myresponse, UploadPictureReturn.class);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

        // Reached after an IOException, which has already been logged.
        return null;
    }

    public static List<File> saveFile(List<String> picList) {
        File file;
        List<File> fileParamList = new ArrayList<File>();
        // Only the first path is used. An empty list returns null, while a failure during decoding
        // or writing returns an empty list.
        if (picList.size() > 0) {

            try {
                FileInputStream fis = new FileInputStream(picList.get(0));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 keeps every fourth pixel in each dimension. A 4000x3000 source
                // decodes to 1000x750, one sixteenth of the pixels.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeStream(
                        new BufferedInputStream(fis), null, options);

                // The name is fixed, so each call deletes and replaces the temp file left by the
                // previous call.
                file = new File(Environment.getExternalStorageDirectory()
                        + AsyncImageLoader.STORE_CACHE_IMAGE_PATH + "0" + "temp" + ".jpg");
                File parentFile = new File(file.getParent());

                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file));
                // JPEG at quality 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
                fileParamList.add(file);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }

        } else {
            return null;
        }
        return fileParamList;
    }
    
    public static Object login() {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("username", ""));
        paramList.add(new Param("password", "123456"));
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "", null, paramList);
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        
        try {
            return JsonUtil.parseJson(response.body().string(), Object.class);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        
        return null;
    }
    
    public static RegisterReturn getRegister(RegisterPost data) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcRegister", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        
        try {
            // The payload sits under the "result" object. A reply without it throws JSONException,
            // which is caught, and the method returns null. The body can be read only once, so it
            // is not logged here.
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), RegisterReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        
        return null;
    }

	/**
	 * Shared by getLogin and getThirdLogin; whichever login ran last sets it.
	 */
	private static String qjb_tk;
	public static LoginReturn getLogin(LoginPost data) throws IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcLogin", null, data.getParams());
		if (response == null) {
			return null;
		}
		// The token header is read and stored before the success check. It is therefore saved even
		// for a non-2xx reply, and a reply without the header stores null.
		qjb_tk = response.header("qjb-tk");
		SharedPreferencesUtil.saveString("sh_token", qjb_tk);
		if (!response.isSuccessful()) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(response.body().string());
			return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), LoginReturn.class);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return null;
	}

    public static BaseReturn getLogout(LogoutPost data) throws ResponseException, IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcLogout", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), BaseReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

	public static ChangePasswordReturn getChangePassword(ChangePasswordPost data) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcchangepassword", null, data.getParams());
		if (response == null || !response.isSuccessful()) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(response.body().string());
			return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), ChangePasswordReturn.class);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return null;
	}
    
    public static LoginReturn getThirdLogin(ThirdLoginPost data) throws ResponseException, IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcThirdlogin", null, data.getParams());
        if (response == null) {
            return null;
        }
		// Same order as in getLogin: the token is stored before the status is checked.
		qjb_tk = response.header("qjb-tk");
		SharedPreferencesUtil.saveString("sh_token", qjb_tk);
        if (!response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), LoginReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

    public static GetVerificationReturn getVerification(GetVerificationPost data) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetverificationcode", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), GetVerificationReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

    public static GetVerificationReturn gethcGetemailcode(GetVerificationPost data) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetemailcode", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), GetVerificationReturn.class);
        } catch (Exception e) {
            // This method and the next two log through getThrowableDetail instead of
            // getStackTraceString.
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;
    }

    public static BaseReturn hcAccountbinding(AccountBindPost data) throws ResponseException, IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcAccountbinding", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), BaseReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;
    }

    public static CheckNicknameReturn getCheckNickname(CheckNicknamePost data) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCheckNickname", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), CheckNicknameReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;
    }

    // 获取授权姓名是否展示
    public static NameofshowandfoundationReturn hcGetnameofshowandfoundation(BasePost data) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetnameofshowandfoundation", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            // This endpoint's body is parsed whole, without unwrapping "result".
            return JsonUtil.parseJsonWithoutResult(response.body().string(), NameofshowandfoundationReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

	public static HcUserbelongsTogroupReturn hcUserbelongsTogroup(HcUserbelongsTogroupPost data) throws IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUserbelongsTogroup", null, data.getParams());
		if (response == null || !response.isSuccessful()) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(response.body().string());
			// Same key as KEY.
			return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), HcUserbelongsTogroupReturn.class);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return null;
	}
}
