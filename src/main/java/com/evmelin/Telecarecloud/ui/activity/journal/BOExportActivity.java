/*
 * Lets the user share a health log report as a link or save it as images. onCreate registers the
 * WeChat API, binds the views, sets up the WebView and wires the buttons. Each export button calls
 * hcMreportremitted, which posts uid, diaryId, language and duration and reads back report links.
 * Email, LINE and WeChat send the link with a localized title. Photo export loads report pages
 * into the WebView; the page reports back through the JavaScript bridge, and each callback
 * captures the view as an image and loads the next offset, sharing exportPage, pageNum,
 * reportlinks and photoName across the steps.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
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

import com.facebook.stetho.common.LogUtil;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.newdata.ExportMailActivity;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportremittedReturn;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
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

public class BOExportActivity extends BaseActivity implements View.OnClickListener{

    /**
     * App id passed both to createWXAPI and to registerApp in regToWeiXin.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private View ivClose;
    private View ivBack;
    private View export_mail;
    private View export_wechat;
    private View export_line;
    private View export_photo;
    private TextView tvTitle;

    /**
     * Latest server reply: written in the task's onRun and read in its onUiRun.
     */
    private MreportremittedReturn mMreportremittedReturn;
    private Locale mLocale = Locale.ENGLISH;
    private WebView webView;
    List<MreportremittedReturn.LinkBean> reportlinks;
    private ShareLoadingDialog mdialog;
    /**
     * Filled from the launching intent in initView; time must hold a decimal long, because onUiRun
     * parses it with Long.parseLong.
     */
    private String duration, diaryId, time, timeSec, uid, familyName;
    //英文标题
    private String titleEn = "Health Log";
    //繁中标题
    private String titleTw = "健康日誌";
    //简中标题
    private String titleSimple = "健康日志";

    private String title1Tw = "動態量測：";
    private String title1En = "Ambulatory recording:";
    private String title1Simple = "动态量测：";

    private String title2Tw = "靜態量測：";
    private String title2En = "Resting recording:";
    private String title2Simple = "静态量测：";

    private String title5Tw = "僅匯出十筆1分鐘心電圖結果";
    private String title5En = "Only ten 1-minute ECG records will be exported";
    private String title5Simple = "仅导出十笔1分钟心电图结果";

    private String title6Tw = "至多匯出兩筆30秒心電圖結果";
    private String title6En = "A maximum of two 30s ECG records will be exported";
    private String title6Simple = "至多导出两笔30秒心电图结果";

    private String dialogYesEn = "Yes", dialogYesTw = "同意";
    private String dialogNoEn = "No", dialogNoTw = "拒絕";
    private String dialogTitleEn = "Warm Tips", dialogTitleTw = "溫馨提示";
    private String dialogShareStrEn = "In order to provide you with one-click sharing service, our App has integrated " +
            "Umeng+  U-Share SDK , which will collect your device identifiable information (such as IMEI/android ID/IDFA, etc.) " +
            "and public information of social account in order to share information with social account." +
            "For more information, please log in https://www.umeng.com/policy to learn privacy policy of Umeng+.";
    private String dialogShareStrSimple = "为了提供分享功能，我们的产品集成了【友盟】UShare SDK，" +
            "SDK将收集您的设备标识和您需要分享的社交账户。为便于您更好地了解【友盟】采集的数据类型及用途，" +
            "以及如何保护您的个人信息，您可以登陆https://www.umeng.com/policy 了解【友盟】隐私权政策。";
    private String dialogShareStrTw = "為了提供分享功能，我們的產品集成了【友盟】UShare SDK，" +
            "SDK將收集您的設備標識和您需要分享的社交賬戶。為便於您更好地了解【友盟】採集的數據類型及用途，" +
            "以及如何保護您的個人信息，您可以登陸https://www.umeng.com/policy 了解【友盟】隱私權政策。";
    //分享需要
    public static final String UID = "uid";
    /**
     * Intent extra keys read in initView; callers put string extras under these names, plus
     * "familyName".
     */
    public static final String DIARYID = "diaryId";
    public static final String DURATION = "duration";
    public static final String STARTTIME = "startTime";
    public static final String STARTTIMESEC = "startTimeSec";

    private Dialog dialog;
    /**
     * Page count reported by the loaded report through reportLoaded; the number of images saved is
     * this value halved and rounded up.
     */
    private int pageNum = 0;//pdf页数
    /**
     * Zero-based index of the image being captured; it is also sent as the offset URL parameter,
     * and onPageStarted shows the dialog only while it is 0.
     */
    private int exportPage = 0;//导出页数
    /**
     * Base image file name, built in onUiRun before the first page loads; each capture appends the
     * page number and a timestamp.
     */
    private String photoName = "";

    public IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw only takes effect before any WebView is created, so it must
        // run before setContentView inflates one; it lets a capture draw the whole document
        // instead of only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bo_export);
        // initWebView and initEvent use views found by initView, so initView must run first.
        regToWeiXin();
        initView();
        initWebView();
        initEvent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so the old dialog is dismissed before initWebView replaces
        // mdialog and the old reference is lost; all views and listeners are then bound again.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dimiss();
        }
        setContentView(R.layout.activity_bo_export);
        initView();
        initEvent();
        initWebView();
    }

    private void initView() {
        if (Utils.isChineseLanguage()) {
            mLocale = Locale.CHINA;
        } else {
            mLocale = Locale.ENGLISH;
        }
        duration = getIntent().getStringExtra(DURATION);
        time = getIntent().getStringExtra(STARTTIME);
        timeSec = getIntent().getStringExtra(STARTTIMESEC);
        diaryId = getIntent().getStringExtra(DIARYID);
        uid = getIntent().getStringExtra(UID);
        familyName = getIntent().getStringExtra("familyName");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.web_view);
        // Simplified Chinese gets titleSimple, other Chinese gets titleTw, and any other language
        // gets titleEn.
        if (Utils.isChineseLanguage()) {
            if (Utils.isSimplifiedChinese()) {
                tvTitle.setText(titleSimple);
            } else {
                tvTitle.setText(titleTw);
            }
        } else {
            tvTitle.setText(titleEn);
        }
        ivBack = findViewById(R.id.ib_back);
        // The back button is hidden, so ivClose is the only exit on screen.
        ivBack.setVisibility(View.GONE);
        ivClose = findViewById(R.id.ivClose);
        export_mail = findViewById(R.id.export_mail);
        export_line = findViewById(R.id.export_line);
        export_wechat = findViewById(R.id.export_wechat);
        export_photo = findViewById(R.id.export_photo);

        // The LINE button is hidden for Simplified Chinese, so no LINE click can reach onClick
        // there.
        if (Utils.isSimplifiedChinese()) {
            export_line.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        ivClose.setOnClickListener(this);
        export_mail.setOnClickListener(this);
        export_line.setOnClickListener(this);
        export_wechat.setOnClickListener(this);
        export_photo.setOnClickListener(this);
    }

    private void initWebView() {
        // A new dialog is created on every call, including after a configuration change.
        mdialog = new ShareLoadingDialog(this, 300000L);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格
        webView.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 缓存模式
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);// 字体未调整
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);// 图片显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach AndroidInterFace under the name "stub", for example
        // stub.reportLoaded(count).
        webView.addJavascriptInterface(new AndroidInterFace(), "stub");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Later pages are loaded while exportPage is above 0, so the dialog shown for the
                // first page is not shown again.
                if (exportPage == 0) {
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
                // Only a failure of the main page ends the export; failed subresources such as
                // images are ignored.
                if (request.isForMainFrame()) {
                    Utils.showToast(BOExportActivity.this, getString(R.string.data_export_err));
                    mdialog.dimiss();
                }
                super.onReceivedError(view, request, error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Mail and photo check the network here; LINE and WeChat check it inside their helpers,
        // which also check that the app is installed.
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.export_mail:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Utils.showToast(this, R.string.connection_error);
                    return;
                }
                hcMreportremitted("EMAIL");
                break;
            case R.id.export_line:
                    navigateLine();
                break;
            case R.id.export_wechat:
                    navigate2Wechat();
                break;
            case R.id.export_photo:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Utils.showToast(this, R.string.connection_error);
                    return;
                }
                hcMreportremitted(null);
                break;
        }
    }

    private void navigateLine() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.connection_error);
            return;
        }
        // If the package is absent, a toast names the missing app and no request is sent.
        if(!Utils.isPackageIntalled(this, "jp.naver.line.android"))
            Utils.showToast(this, String.format(getString(R.string.not_found_app), "LINE"));
        else
            hcMreportremitted("LINE");
    }

    private void navigate2Wechat() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.connection_error);
            return;
        }
        if(!Utils.isPackageIntalled(this, "com.tencent.mm"))
            Utils.showToast(this, String.format(getString(R.string.not_found_app), "WeChat"));
        else
            hcMreportremitted("WEIXIN");
    }

    /**
     * 分享/导出报告
     * Line, WeChat, Email；为null时导出图片
     */
    public void hcMreportremitted(final String shareMedia) {
        // onRun builds and sends the request and stores the reply in mMreportremittedReturn, which
        // onUiRun then reads to update the screen.
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", uid);
                basePost.putParam("diaryId", diaryId);
                // Language code: "1" for Simplified Chinese, "2" for other Chinese, "0" for any
                // other language.
                basePost.putParam("language", Utils.isChineseLanguage() ? (Utils.isSimplifiedChinese() ? "1" : "2") : "0");
                basePost.putParam("duration", duration);
                mMreportremittedReturn = HttpUtils.hcMSaO2ReportExport(basePost);
            }

            @Override
            public void onUiRun() {
                // A null reply or one that is not successful ends with an error toast.
                if (mMreportremittedReturn != null && mMreportremittedReturn.isSuccessful()) {
                    String value = mMreportremittedReturn.getReportlink();
                    // strTime1 is the compact yyMMddHHmm form used in file names; strTime2 is the
                    // readable form used in titles and the email subject.
                    String strTime1 = DateFormatUtil.ZoneTimeConvertString("yyMMddHHmm", Long.parseLong(time), timeSec);
                    String strTime2 = DateFormatUtil.ZoneTimeConvertString(Utils.isChineseLanguage() ? "yyyy年M月d日 HH:mm" : "MMM. dd, yyyy HH:mm", Long.parseLong(time), timeSec);
                    String emailtheme = String.format(getString(R.string.data_export_email_theme_other_month), familyName, strTime2);
                    photoName = String.format(getString(R.string.data_export_title1), familyName, getString(R.string.easy_doctor_s68_name_export), strTime1);
                    // A non-null shareMedia sends a link; null means photo export.
                    if (shareMedia != null) {
                        String title = "";
                        // LINE and EMAIL use the second title format with an empty last argument;
                        // WeChat uses the first format.
                        if (shareMedia.equals("LINE") || shareMedia.equals("EMAIL"))
                            title = String.format(getString(R.string.data_export_title2), familyName, getString(R.string.easy_doctor_s68_name_export), strTime2, "");
                        else
                            title = String.format(getString(R.string.data_export_title1), familyName, getString(R.string.easy_doctor_s68_name_export), strTime2);

                        if (shareMedia.equals("EMAIL")) {
                            // The email body is the title followed by an HTML anchor whose text
                            // and target are both the report link.
                            startActivity((new Intent(BOExportActivity.this, ExportMailActivity.class)).putExtra("emailContent", title + "<a href=\"" + value + "\">" + value + "</a>").putExtra("emailtheme", emailtheme));
                        } else {
                            share(shareMedia, title, "", value);
                        }
                    } else {
                        // exportPage is reset so the first load shows the dialog; with no links
                        // the method returns before any load, so no dialog is left showing.
                        reportlinks = mMreportremittedReturn.getReportlinks();
                        exportPage = 0;
                        if (CheckUtil.isEmpty(reportlinks)) {
                            return;
                        }
                        // Only the first page is loaded here; reportLoaded loads the rest from the
                        // first link with a changed offset.
                        webView.loadUrl(reportlinks.get(exportPage).getLink() + "&version=1");
                    }
                } else {
                    Utils.showToast(BOExportActivity.this, getString(R.string.data_export_err));
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享函数
     */
    private void share(String shareMedia, String mTitle, String mDescribe, String mLink) {
        // Only "WEIXIN" and "LINE" are handled; any other value does nothing.
        if (shareMedia.equals("WEIXIN")) {
            shareToWX(mTitle, mDescribe, mLink);
        } else if (shareMedia.equals("LINE")) {
            try {
                Uri uri = Uri.parse("line://msg/text/" + Uri.encode(mTitle + mLink));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                Utils.showToast(this, getString(R.string.data_export_err));
                LogUtil.d("Line share error msg" + e.getMessage());
            }
        }
    }

    /**
     * createWXAPI is passed true, which per the comment below registers automatically, and
     * registerApp is then called explicitly as well.
     */
    public void regToWeiXin() {
        //appId为微信开放平台前面申请的appid，regToWx为true的时候才会自动将IWXAPI注册到微信，否则就需要手动调用IWXAPI的registerApp(String appId)方法来将微信注册到微信终端。
        wxapi=WXAPIFactory.createWXAPI(HC1Application.getInstance(),WX_APP_ID,true);
        wxapi.registerApp(WX_APP_ID);
    }

    private void shareToWX(String title, String desc, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_share_icon_qjb);
        msg.thumbData = Utils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the page to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // Transaction id is the type followed by the current milliseconds, e.g. "webpage" plus a
        // 13-digit timestamp; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * WebView calls these methods on its own bridge thread, not the UI thread, so work on the
     * views is posted to the WebView.
     */
    class AndroidInterFace {

        @JavascriptInterface
        public void reportLoadingComplete() {
            LogUtils.logDebug("reportLoadingComplete");
        }

        @JavascriptInterface
        public void reportLoaded(final String count) {
            // An empty, "null" or "undefined" count means the page could not report, and the
            // export stops.
            if (StringUtil.isEmpty(count) || count.equals("null") || count.equals("undefined")) {
                mdialog.dimiss();
                return;
            }
            try {
                pageNum = Integer.parseInt(count);
                // The one-second delay lets the page render before capture; the runnable runs on
                // the UI thread.
                webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // API 29 and later save through MediaStore; older versions write a
                                // file directly and ask the media scanner to index it.
                                if (Build.VERSION.SDK_INT >= 29)
                                    getWebViewBitmapCompat(webView, exportPage);
                                else
                                    getWebViewBitmap(webView, exportPage);

                                exportPage++;
                                LogUtils.logDebug("reportLoaded  count = " + count + ", exportPage = " + exportPage);

                                // pdfCount is pageNum halved and rounded up: a count of 5 gives 3,
                                // so images are taken at offsets 0, 1 and 2, and after the third
                                // capture exportPage becomes 3 and the dialog closes.
                                int pdfCount = pageNum % 2 == 0 ? pageNum / 2 : pageNum / 2 + 1;
                                if (exportPage < pdfCount) {
                                    // The offset parameter is replaced in the first link, then
                                    // "&version=1" is appended, matching the first load.
                                    webView.loadUrl(StringUtil.replaceUrlParam(reportlinks.get(0).getLink(), "offset", String.valueOf(exportPage)) + "&version=1");
                                } else {
                                    mdialog.dimiss();
                                }
                            }
                        }, 1000L);
            } catch (Exception e) {
                // A count that is not an integer ends here without scheduling a capture.
                e.printStackTrace();
            }
        }
    }

    /**
     * 将主页面内容保存为图片， png格式
     */
    private void getWebViewBitmapCompat(WebView webView, int page) {
        //hc1 文件夹
        String filePath = null, strDir = null;
        // On API 29 the folder is an absolute path under DCIM; on later versions it is a path
        // relative to Pictures, which MediaStore resolves.
        Bitmap b = Utils.scapWebView(webView);
        if (Build.VERSION.SDK_INT == 29) {
            strDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "hc1/app";
        } else {
            strDir = Environment.DIRECTORY_PICTURES + File.separator + "hc1/app";
        }
        Utils.mkdir(strDir);
        String currentTs = DateFormatUtil.ZoneTimeConvertString("yyMMddHHmmss", System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec());
        String fileName = photoName + "-" + (page + 1) + "-" + currentTs + ".png";
        filePath = strDir + File.separator + fileName;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.TITLE, fileName);
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
        // The DATA column gets the full path, while RELATIVE_PATH is DCIM on API 29 and strDir on
        // later versions.
        values.put(MediaStore.Files.FileColumns.DATA, filePath);
        if (Build.VERSION.SDK_INT == 29) {
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, strDir);
        }
        OutputStream fos = null;
        Uri imageUri = null;
        ContentResolver contentResolver = this.getContentResolver();
        try {
            // insert creates the gallery entry and openOutputStream writes into it; PNG is
            // lossless, so the quality value of 100 has no effect.
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            fos = contentResolver.openOutputStream(imageUri);

            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            int pdfCount = pageNum % 2 == 0 ? pageNum / 2 : pageNum / 2 + 1;
            // Success is announced only on the last image: exportPage is compared before
            // reportLoaded increments it.
            if (reportlinks != null && exportPage == pdfCount - 1) {
                mdialog.dimiss();
                Utils.showToast(BOExportActivity.this, getString(R.string.data_export_photo_success));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mdialog.dimiss();
            Utils.showToast(BOExportActivity.this, getString(R.string.data_export_err));
            // Removes the entry inserted before the failure so no empty image stays in the
            // gallery.
            if (imageUri != null) {
                contentResolver.delete(imageUri, null, null);
            }
        } finally {
            // Runs on both paths: recycles the captured bitmap and closes the stream, which also
            // covers a failure before the close in the try.
            if (b != null) {
                b.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将主页面内容保存为图片， jpg格式
     */
    private void getWebViewBitmap(WebView webview, int page) {
        try {
            // Legacy path: saves a JPEG at quality 50 under the external storage root in hc1/app.
            Bitmap b = Utils.scapWebView(webview);
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/hc1/app");
            if (!fileDir.exists() && !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            String currentTs = DateFormatUtil.ZoneTimeConvertString("yyMMddHHmmss", System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec());
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/hc1/app/" + photoName + "-" + (page + 1) + "-" + currentTs + ".jpg";
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            } finally {
                fos.close();
            }
            // The scanner broadcast lets the gallery find the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

            int pdfCount = pageNum % 2 == 0 ? pageNum / 2 : pageNum / 2 + 1;
            // The same last-image check as in getWebViewBitmapCompat triggers the success toast.
            if (reportlinks != null && exportPage == pdfCount - 1) {
                mdialog.dimiss();
                Utils.showToast(BOExportActivity.this, getString(R.string.data_export_photo_success));
            }
        } catch (Exception e) {
            mdialog.dimiss();
            Utils.showToast(BOExportActivity.this, getString(R.string.data_export_err));
        } catch (OutOfMemoryError e) {
            mdialog.dimiss();
            Utils.showToast(BOExportActivity.this, getString(R.string.data_export_err));
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the activity window.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dimiss();
        }
        super.onDestroy();
    }
}
