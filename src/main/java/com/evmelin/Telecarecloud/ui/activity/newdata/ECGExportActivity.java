/*
 * Lets the user export a heart-rhythm (ECG) diary entry as a shareable report link or as saved
 * images. The entry's identifiers and start time arrive as Intent extras, and the chosen language
 * sets the labels. Each export button calls hcMreportremitted, which requests report links from
 * the server and then takes one of three paths. Email opens ExportMailActivity. WeChat and LINE go
 * through share. The photo path loads each report page into the WebView in turn. For photos, the
 * page's script calls the "stub" interface when it is ready, and the activity captures the WebView
 * into the gallery. exportPage and reportlinks track which page is being captured.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class ECGExportActivity  extends BaseActivity implements View.OnClickListener{
    /**
     * The same id is used both to create the WeChat API object and to register with it in
     * regToWeiXin.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    // 心電圖參數
    public static final String ECGTIME = "ecgstartTime";
    /**
     * These keys are read back from the launching Intent in initView. The ECGTIME value is later
     * parsed with Long.parseLong, so it must be a numeric string.
     */
    public static final String ECGTIMESEC = "ecgstartTimeSec";
    public static final String DIARYID = "ecgdiaryId";
    public static final String UID = "ecguid";
    public static final String ECGSTATUS = "ecgstatus";

    public IWXAPI wxapi;
    private Dialog dialog;
    private View ivBack;
    private TextView tvTitle;
    private WebView img;

    private Locale mLocale = Locale.ENGLISH;

    /**
     * Each label has an English, Traditional Chinese (Tw) and Simplified Chinese (Simple) form.
     * Traditional is used when the language is Chinese but not simplified.
     */
    private String titleEn = "Health Log";
    private String titleTw = "健康日誌";
    private String titleSimple = "健康日志";
    private String title1Tw = "動態量測：";
    private String title1En = "Ambulatory recording:";
    private String title1Simple = "监测测量：";
    private String title2Tw = "靜態量測：";
    private String title2En = "Resting recording:";
    private String title2Simple = "静态量测：";
    private String title5Tw = "僅匯出十筆1分鐘心電圖結果";
    private String title5En = "Only ten 1-minute ECG records will be exported";
    private String title5Simple = "仅导出十笔1分钟心电图结果";
    private String title6Tw = "至多匯出兩筆30秒心電圖結果";
    private String title6En = "A maximum of two 30s ECG records will be exported";
    private String title6Simple = "至多导出两笔30秒心电图结果";
    private String dialogYesEn = "Yes";
    private String dialogYesTw = "同意";
    private String dialogNoEn = "No";
    private String dialogNoTw = "拒絕";
    private String dialogTitleEn = "Warm Tips";
    private String dialogTitleTw = "溫馨提示";
    private String dialogShareStrEn = "In order to provide you with one-click sharing service, our App has integrated Umeng+  U-Share SDK , which will collect your device identifiable information (such as IMEI/android ID/IDFA, etc.) and public information of social account in order to share information with social account.For more information, please log in https://www.umeng.com/policy to learn privacy policy of Umeng+.";
    private String dialogShareStrSimple = "为了提供分享功能，我们的产品集成了【友盟】UShare SDK，SDK将收集您的设备标识和您需要分享的社交账户。为便于您更好地了解【友盟】采集的数据类型及用途，以及如何保护您的个人信息，您可以登陆https://www.umeng.com/policy 了解【友盟】隐私权政策。";
    private String dialogShareStrTw = "為了提供分享功能，我們的產品集成了【友盟】UShare SDK，SDK將收集您的設備標識和您需要分享的社交賬戶。為便於您更好地了解【友盟】採集的數據類型及用途，以及如何保護您的個人信息，您可以登陸https://www.umeng.com/policy 了解【友盟】隱私權政策。";

    private String uid;
    private String diaryId;
    /**
     * Only the exact string "0" selects the ambulatory texts and formats. Null or any other value
     * is treated as a resting recording.
     */
    private String status;// ECG status  0=動態量測 1=靜態量測

    private TextView title_3;
    private TextView title_4;
    private View title_5;

    private String time;
    private String timeSec;

    /**
     * The server response is stored by the background part of the task and read by its UI part.
     */
    private MreportremittedReturn mMreportremittedReturn;
    /**
     * This holds the page links for an image export. exportPage indexes into this list, and its
     * size decides when the chain of page loads stops.
     */
    List<MreportremittedReturn.LinkBean> reportlinks;

    private View export_mail;
    private View export_wechat;
    private View export_photo;
    private View export_line;
    private View ivClose;

    private String familyName;

    /**
     * This is the index of the report page currently loaded for capture. It is reset to 0 before
     * the first page, so only that first page shows the loading dialog. It is advanced after each
     * capture.
     */
    private int exportPage = 0;

    /**
     * The dialog is recreated by every initWebView call. It stays up across all pages of an image
     * export and is dismissed on success, failure, or when the last page is done.
     */
    ShareLoadingDialog mdialog;
    /**
     * This is the base name for saved images. It is set when the server answers, before any page
     * loads, so each capture of that export uses it.
     */
    private String photoName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before any WebView is created. It lets a draw of the WebView cover the
        // whole document, not only the part on screen.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_export);

        regToWeiXin();

        initView();

        initWebView();

        initEvent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dimiss();
        }
        setContentView(R.layout.activity_ecg_export);

        initView();

        initEvent();

        initWebView();
    }

    private void initView() {

        if (Utils.isChineseLanguage()) {
            mLocale = Locale.CHINA;
        }else{
            mLocale = Locale.ENGLISH;
        }

        // The extras are read again on every rebuild. A missing extra leaves the field null.
        time = getIntent().getStringExtra(ECGTIME);
        timeSec = getIntent().getStringExtra(ECGTIMESEC);

        diaryId = getIntent().getStringExtra(DIARYID);
        uid = getIntent().getStringExtra(UID);
        status = getIntent().getStringExtra(ECGSTATUS);
        familyName = getIntent().getStringExtra("familyName");

        tvTitle = (TextView) findViewById(R.id.tv_title);
        img = (WebView) findViewById(R.id.web_view);
        if (Utils.isChineseLanguage()){
            if (Utils.isSimplifiedChinese()){
                tvTitle.setText(titleSimple);
            }else{
                tvTitle.setText(titleTw);
            }
        }else{
            tvTitle.setText(titleEn);
        }

        ivBack = findViewById(R.id.ib_back);
        ivBack.setVisibility(View.GONE);
        ivClose = findViewById(R.id.ivClose);

        title_3 = (TextView) findViewById(R.id.title_3);
        title_4 = (TextView) findViewById(R.id.title_4);
        title_5 = findViewById(R.id.title_5);


        // Example: Simplified Chinese with status "0" shows the ambulatory label and the
        // ten-records note, and makes title_5 visible. Status "1" shows the resting label and the
        // two-records note, and hides title_5.
        if (Utils.isChineseLanguage()) {
            if (Utils.isSimplifiedChinese()) {
                if (status != null && status.equals("0")) {
                    title_3.setText(title1Simple);
                    title_4.setText(title5Simple);
                    title_5.setVisibility(View.VISIBLE);
                }else{
                    title_3.setText(title2Simple);
                    title_4.setText(title6Simple);
                    title_5.setVisibility(View.GONE);
                }
            }else{
                if (status != null && status.equals("0")) {
                    title_3.setText(title1Tw);
                    title_4.setText(title5Tw);
                    title_5.setVisibility(View.VISIBLE);
                }else{
                    title_3.setText(title2Tw);
                    title_4.setText(title6Tw);
                    title_5.setVisibility(View.GONE);
                }
            }
        }else{
            if (status != null && status.equals("0")) {
                title_3.setText(title1En);
                title_4.setText(title5En);
                title_5.setVisibility(View.VISIBLE);
            }else{
                title_3.setText(title2En);
                title_4.setText(title6En);
                title_5.setVisibility(View.GONE);
            }
        }


        export_mail = findViewById(R.id.export_mail);
        export_line = findViewById(R.id.export_line);
        export_wechat = findViewById(R.id.export_wechat);
        export_photo = findViewById(R.id.export_photo);
    }

    /**
     * This must run after initView, because it attaches listeners to the views that initView looks
     * up.
     */
    private void initEvent() {
        ivClose.setOnClickListener(this);
        export_mail.setOnClickListener(this);
        export_line.setOnClickListener(this);
        export_wechat.setOnClickListener(this);
        export_photo.setOnClickListener(this);
    }

    private void initWebView() {
        // The dialog's second argument is passed through to ShareLoadingDialog unchanged.
        mdialog = new ShareLoadingDialog(this, 300000);

        // Software rendering is set on the WebView that is later drawn into a bitmap for export.
        img.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        img.getSettings().setJavaScriptEnabled(true);//設置可以運行JS腳本
        img.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        img.setHorizontalScrollBarEnabled(false);//水平不顯示

        img.getSettings().setSupportZoom(true);
        img.getSettings().setBuiltInZoomControls(false);
        img.setHorizontalScrollbarOverlay(true);

        // A cached copy is used when one exists, even if it is stale, before going to the network.
        img.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        img.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings settings = img.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setSupportMultipleWindows(true);

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        img.getSettings().setJavaScriptEnabled(true);// 要和js交互，支持js（判斷是否加載完內嵌H5 頁面）
        // Page scripts reach AndroidInterFace as "stub"; its reportLoaded call is what drives
        // image capture.
        img.addJavascriptInterface(new AndroidInterFace(), "stub");

        if (Build.VERSION.SDK_INT >= 21){
            img.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        img.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only links on the same scheme, host and port as HttpConfig.BASE_URL are loaded
                // here. Returning true always stops the WebView from handling the navigation
                // itself, so any other link is ignored.
                if (isReportUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Pages after the first do not show the dialog again. It is already showing and
                // stays up until the export ends.
                if (exportPage == 0){
                    mdialog.show(getString(R.string.data_exporting));
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main document ends the export with an error toast. Failed
                // images or scripts inside the page are ignored.
                if (request.isForMainFrame()) {
                    Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_err));
                    mdialog.dimiss();
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Returns false for a null URL. Otherwise the URL must match the base on scheme and host,
     * ignoring case, and on port.
     */
    private boolean isReportUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(HttpConfig.BASE_URL);
        // Uri.getPort returns -1 when no port is written. So a target with an explicit default
        // port, such as :443, does not match a base that leaves the port out.
        return target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    @Override
    public void onClick(View v) {
        // Taps repeated too quickly are dropped before any action runs.
        if (ClickUtils.isFastDoubleClick())
            return;

        switch (v.getId()) {

            case R.id.ivClose:
                finish();
                break;

            case R.id.export_mail:
                if (!NetworkUtil.isNetworkAvailable(ECGExportActivity.this)) {
                    Utils.showToast(ECGExportActivity.this, R.string.connection_error);
                    return;
                }
                hcMreportremitted("EMAIL");
                break;
            case R.id.export_line: {
                navigateLine();
                break;
            }
            case R.id.export_wechat: {
                navigate2Wechat();
                break;
            }
            case R.id.export_photo:
                if (!NetworkUtil.isNetworkAvailable(ECGExportActivity.this)) {
                    Utils.showToast(ECGExportActivity.this, R.string.connection_error);
                    return;
                }

                // A null share target selects the image-export path in hcMreportremitted.
                hcMreportremitted(null);
                break;
            default:
                break;
        }
    }

    /**
     * The app-installed check runs before any request. So without the LINE app no report link is
     * fetched, and a toast names the missing app.
     */
    private void navigateLine() {
        if (!NetworkUtil.isNetworkAvailable(ECGExportActivity.this)) {
            Utils.showToast(ECGExportActivity.this, R.string.connection_error);
            return;
        }
        String lineName = "LINE";
        if (isPackageAvilible(ECGExportActivity.this, "jp.naver.line.android")) {
            hcMreportremitted(lineName);
        } else {
            Utils.showToast(ECGExportActivity.this, String.format(getString(R.string.not_found_app), lineName));
        }
    }

    private void navigate2Wechat() {
        if (!NetworkUtil.isNetworkAvailable(ECGExportActivity.this)) {
            Utils.showToast(ECGExportActivity.this, R.string.connection_error);
            return;
        }
        String wechatname = "WeChat";
        if (isPackageAvilible(ECGExportActivity.this, "com.tencent.mm")) {
            hcMreportremitted("WEIXIN");
        } else {
            Utils.showToast(ECGExportActivity.this, String.format(getString(R.string.not_found_app), wechatname));
        }
    }

    /**
     * The API object is created on the application context and registered once, in onCreate.
     * shareToWX relies on it being ready.
     */
    public void regToWeiXin(){
        wxapi = WXAPIFactory.createWXAPI(HC1Application.getInstance(), WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);
    }

    /**
     * Sends a web-page message whose link is the report URL, with the app icon decoded as its
     * thumbnail.
     */
    private void shareToWX(String title, String content, String url) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        msg.thumbData = Utils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;
        wxapi.sendReq(req);
    }

    /**
     * The id is the type followed by the current time in milliseconds, for example "webpage" plus
     * that number. With a null type it is just the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans the installed packages one by one for an exact name match. It returns false when none
     * matches or the list is null.
     */
    public static boolean isPackageAvilible(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager ().getInstalledPackages (0);
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String name = packageInfos.get(i).packageName;
                if(name.equals(packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only "WEIXIN" and "LINE" are acted on. Email is handled before this method is reached, and
     * any other value does nothing.
     */
    private void share(String share_media, String title, String content, String url) {

        if (share_media.equals("WEIXIN")) {
            shareToWX(title, content, url);
        } else if(share_media.equals("LINE")){
            try{
                Uri uri = Uri.parse("line://msg/text/"+Uri.encode(title+url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch(Exception e){
                Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_err));
                Log.d("Line share error msg"+e.getMessage());
            }

        }
    }

    /**
     * One server request serves every export path. share_media is "EMAIL", "LINE", "WEIXIN", or
     * null for image export. The request sends uid and diaryId.
     */
    public void hcMreportremitted(final String share_media){

        new UiTask(){

            @Override
            public void onRun() {
                BasePost param = new BasePost();
                param.putParam("uid", uid);
                param.putParam("diaryId", diaryId);
                // The response is kept in the field so the UI step below can read it. A null
                // result there counts as failure.
                mMreportremittedReturn = HttpUtils.hcMecgreportremitted(param);

            }

            @Override
            public void onUiRun() {

                // The server returns two things. The single link is used for sharing, and the list
                // of page links is used for image export. Both are relative and get BASE_URL
                // prepended.
                if (mMreportremittedReturn != null && mMreportremittedReturn.isSuccessful()){

                    String reportlink = HttpConfig.BASE_URL + mMreportremittedReturn.getReportlink();

                    String fileTime;

                    String starttime;
                    String theme;
                    // Ambulatory records are named to the minute and resting records to the
                    // second. For example, "yyMMddHHmm" gives a 10-digit stamp and "yyMMddHHmmss"
                    // a 12-digit one. A null or non-numeric time extra makes Long.parseLong throw
                    // here.
                    if (status != null && status.equals("0")) {

                        fileTime = DateFormatUtil.ZoneTimeConvertString(
                                "yyMMddHHmm",
                                Long.parseLong(time), timeSec);

                        starttime = DateFormatUtil.ZoneTimeConvertString(
                                Utils.isChineseLanguage() ? "yyyy/MM/dd HH:mm" : "MMM. dd, yyyy HH:mm",
                                Long.parseLong(time), timeSec);

                        theme = String.format(getString(R.string.ecg_export_email_theme_dynamic), familyName, starttime);

                    } else {

                        fileTime = DateFormatUtil.ZoneTimeConvertString(
                                "yyMMddHHmmss",
                                Long.parseLong(time), timeSec);

                        starttime = DateFormatUtil.ZoneTimeConvertString(
                                Utils.isChineseLanguage() ? "yyyy/MM/dd HH:mm:ss" : "MMM. dd, yyyy HH:mm:ss",
                                Long.parseLong(time), timeSec);

                        theme = String.format(getString(R.string.ecg_export_email_theme_static), familyName, starttime);
                    }

                    // The image base name uses the compact fileTime. The share title uses the
                    // readable starttime.
                    photoName = String.format(
                            getString(R.string.data_export_title1),
                            familyName,
                            getString(R.string.diary_ecg),
                            fileTime);

                    if (share_media != null) {
                        String title = null;
                        // LINE and email use the second title format with an empty last argument.
                        // WeChat uses the first format with the readable start time.
                        if (share_media.equals("LINE") || share_media.equals("EMAIL")) {
                            title = String.format(
                                    getString(R.string.data_export_title2),
                                    familyName,
                                    getString(R.string.diary_ecg),
                                    starttime,
                                    "");
                        } else {
                            title = String.format(
                                    getString(R.string.data_export_title1),
                                    familyName,
                                    getString(R.string.diary_ecg),
                                    starttime);
                        }

                        if (share_media.equals("EMAIL")) {

                            Intent intent = new Intent(ECGExportActivity.this, ExportMailActivity.class);
                            // The mail body is the title followed by an HTML anchor whose text and
                            // target are both the report link.
                            intent.putExtra("emailContent", title + "<a href=\"" + reportlink + "\">" + reportlink + "</a>");
                            intent.putExtra("emailtheme", theme);
                            startActivity(intent);

                        } else {
                            share(share_media, title, "", reportlink);
                        }
                    }else{
                        // 載入報告頁面以匯出圖片
                        reportlinks = mMreportremittedReturn.getReportlinks();
                        // An empty page list ends here quietly. No page loads and no dialog is
                        // shown.
                        exportPage = 0;
                        if (CheckUtil.isEmpty(reportlinks))
                            return;

                        // Every page URL, here and in reportLoaded, is built the same way, with
                        // "&version=1" appended to the link.
                        String url = HttpConfig.BASE_URL + reportlinks.get(exportPage).getLink() + "&version=1";
                        img.loadUrl(url);
                    }
                } else {
                    Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_err));
                }

            }
        }.execute();
    }


    /**
     * Used below Android Q. It writes a JPEG at quality 50 under the external storage root in
     * hc1/app, and creates the folder first if needed.
     */
    private void getWebViewBitmap(WebView webView, int page) {

        try {
            Bitmap bitmap = Utils.scapWebView(webView);

            File fileCheck = new File(Environment.getExternalStorageDirectory() + "/hc1/app");
            if (!fileCheck.exists() && !fileCheck.isDirectory()) {

                fileCheck.mkdirs();
            }

            String timeStr = DateFormatUtil.ZoneTimeConvertString(
                    "yyMMddHHmmss",
                    System.currentTimeMillis(),
                    DateFormatUtil.getCurTimezonesec());

            // Example: page index 0 of a photoName P gives "P-1-" followed by the current
            // yyMMddHHmmss stamp and ".jpg". So pages are numbered from 1.
            String photoPath = Environment.getExternalStorageDirectory().getPath() + "/hc1/app/" + photoName + "-" + (page + 1) + "-" + timeStr + ".jpg";

            FileOutputStream out = new FileOutputStream(photoPath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            } finally {
                out.close();
            }

            // The scanner broadcast makes the new file appear in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoPath)));

            // The success toast appears only when the page just captured is the last one, since
            // exportPage has not been incremented yet. Example: with 3 links it appears when
            // exportPage is 2.
            if (reportlinks != null && exportPage == reportlinks.size() -1) {
                mdialog.dimiss();
                Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_photo_success));
            }
        } catch (OutOfMemoryError | Exception e) {
            // An OutOfMemoryError from drawing is caught here as well, and ends with the error
            // toast.
            mdialog.dimiss();
            Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_err));
        }
    }

    /**
     * Used on Android Q and later. It inserts a PNG at quality 100 through MediaStore, with the
     * same name pattern as the JPEG path.
     */
    private void getWebViewBitmapCompat(WebView webView, int page) {

        Bitmap bitmap = Utils.scapWebView(webView);

        String relativeLocation = "";

        // On Q, the location is an absolute path under DCIM, used for the folder and the DATA
        // column, while RELATIVE_PATH is set to DCIM alone. On later versions, both use the
        // relative Pictures/hc1/app path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {

            relativeLocation = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "hc1/app";

        } else {

            relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "hc1/app";
        }

        Utils.mkdir(relativeLocation);

        String timeStr = DateFormatUtil.ZoneTimeConvertString(
                "yyMMddHHmmss",
                System.currentTimeMillis(),
                DateFormatUtil.getCurTimezonesec());

        // 设置保存参数到ContentValues中
        String fileName = photoName + "-" + (page + 1) + "-" + timeStr + ".png";

        String photoPath = relativeLocation + File.separator + fileName;

        ContentValues values = new ContentValues();
        // 设置文件名
        values.put(MediaStore.Images.Media.TITLE, fileName);

        // 兼容Android Q和以下版本
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // 设置文件类型
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // 创建时间
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // 兼容Android Q和以下版本
        values.put(MediaStore.Images.Media.DATA, photoPath);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {

            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

        } else {

            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);
        }

        ContentResolver resolver = getContentResolver();
        OutputStream out = null;
        Uri uri = null;

        try {

            // The row is inserted first and the bitmap is written into it afterwards. If any step
            // fails, the inserted row is deleted below so no empty entry is left.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            out = resolver.openOutputStream(uri);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            if (reportlinks != null && exportPage == reportlinks.size() -1) {
                mdialog.dimiss();
                Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_photo_success));
            }
        }catch (Exception e) {
            e.printStackTrace();
            mdialog.dimiss();
            Utils.showToast(ECGExportActivity.this, getString(R.string.data_export_err));
            // uri stays null if the insert itself failed, so there is nothing to delete.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
        } finally {
            // The bitmap is freed after every attempt, whether it succeeded or failed.
            if (bitmap != null)
                bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dimiss();
        }
        super.onDestroy();
    }

    /**
     * These methods are called by page scripts through the name "stub". They run on a WebView
     * thread, not the UI thread.
     */
    class AndroidInterFace {

        @JavascriptInterface
        public void reportLoadingComplete() {
            LogUtils.logDebug("reportLoadingComplete");
        }
        @JavascriptInterface
        public void reportLoaded(final String count) {

            // An empty count, or the script texts "null" and "undefined", ends the export with the
            // dialog dismissed and no capture.
            if(StringUtil.isEmpty(count) || count.equals("null") || count.equals("undefined")){
                mdialog.dimiss();
            }else{

                try {
                    // The capture is posted to the WebView with a 1000 ms delay. That moves it
                    // onto the UI thread and gives the page time to draw. The count value itself
                    // is only logged.
                    img.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

                                getWebViewBitmapCompat(img, exportPage);
                            } else{

                                getWebViewBitmap(img, exportPage);
                            }


                            // The index is advanced after the capture. This way the file just
                            // saved was named and checked against the index of the page it came
                            // from.
                            exportPage++;
                            LogUtils.logDebug("reportLoaded  count = " + count + ", exportPage = " + exportPage);

                            // Example: with 2 links, after capturing page 0 the index is 1, so the
                            // second link loads. After page 1 it is 2, and the dialog is
                            // dismissed.
                            if(exportPage < reportlinks.size()){
                                String url = HttpConfig.BASE_URL + reportlinks.get(exportPage).getLink() + "&version=1";
                                img.loadUrl(url);
                            }else{
                                mdialog.dimiss();
                            }
                        }
                    }, 1000);



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
