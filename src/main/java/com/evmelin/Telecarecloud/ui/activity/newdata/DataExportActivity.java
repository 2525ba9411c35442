/*
 * Lets the user pick one health data type's report period, either a calendar month or an entry
 * from the times list, then asks the server for that report and either shares its link by email,
 * LINE or WeChat or saves every report page as an image. Clicks go through onClick to
 * hcMreportsbegenerated; on success that calls hcMreportremitted, which either builds a share
 * message or starts loading the first report page into the WebView. For photo export the loaded
 * page calls reportLoaded through the JavaScript bridge with its page count. Each call captures
 * the WebView to a file, advances exportPage and loads the next page until the count is reached.
 * The period state is shared by the pickers, the request builders and the title formatting:
 * export_frequency selects month mode (0) or times mode (1), mMonth holds epoch milliseconds as
 * text and mTimes holds an index into timesArray as text.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalTimesPopWindow;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen that picks a report period and exports it. It is its own click listener for the two
 * period buttons, the close button and the four export targets.
 */
public class DataExportActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private View ivBack;
    private View ivClose;
    private TextView tvMonth;
    /**
     * Month picker. It is kept in a field so that onConfigurationChanged can tell whether it was
     * open and reopen it.
     */
    ExportTimePickerPopWindow dayPopWindow;
    private Dialog dialog;
    /**
     * Index into ModularizationUtils.getClassfiedTabList(), read from the intent. The first data
     * type of that tab supplies titleString.
     */
    private int mSelectFragmentId;
    private TextView tvTimes;
    /**
     * Epoch milliseconds as a decimal string. initView parses it with Long.parseLong, so it must
     * stay numeric, and it is sent as the "month" request parameter in month mode.
     */
    private String mMonth = "";
    /**
     * Index into timesArray kept as a string. showTimesSelect parses it to preselect the list, and
     * "0" selects the first entry.
     */
    private String mTimes = "0";
    private String typeId = "";
    /**
     * 0 means the month picker set the period last, and 1 means the times picker did. It decides
     * which request parameter is sent, which button is highlighted and how the share title is
     * built.
     */
    private int export_frequency = 1;
    /**
     * Locale used to format month labels: CHINA when the UI language is Chinese, otherwise
     * ENGLISH.
     */
    private Locale mLocale = Locale.ENGLISH;
    private View export_mail;
    private View export_line;
    private View export_wechat;

    /**
     * Localized page titles. initView picks one by UI language, overriding the resource string.
     */
    private String titleEn = "Health Log";
    private String titleTw = "健康日誌";
    private String titleSimple = "健康日志";

    /**
     * Subtitle templates; %1$s receives the normalized data type name.
     */
    private String dataExportEn = "Export %1$s report";
    private String dataExportTw = "匯出%1$s數據報表";
    private String dataExportSimple = "导出%1$s数据报表";

    /**
     * The name tables below let initView recognise a tab name stored in any of the three languages
     * and swap it for the current UI language.
     */
    private String bpEn = "Blood Pressure";
    private String bpTw = "血壓";
    private String bpSimple = "血压";

    private String bgEn = "Blood Glucose";
    private String bgTw = "血糖";
    private String bgSimple = "血糖";

    private String bfEn = "Total Cholesterol";
    private String bfTw = "總膽固醇";
    private String bfSimple = "总胆固醇";

    private String uaEn = "Uric Acid";
    private String uaTw = "尿酸";
    private String uaSimple = "尿酸";

    private String dialogYesEn = "Yes";
    private String dialogYesTw = "同意";

    private String dialogNoEn = "No";
    private String dialogNoTw = "拒絕";

    private String dialogTitleEn = "Warm Tips";
    private String dialogTitleTw = "溫馨提示";

    private String dialogShareStrEn = "In order to provide you with one-click sharing service, our App has integrated Umeng+  U-Share SDK , which will collect your device identifiable information (such as IMEI/android ID/IDFA, etc.) and public information of social account in order to share information with social account.For more information, please log in https://www.umeng.com/policy to learn privacy policy of Umeng+.";
    private String dialogShareStrSimple = "为了提供分享功能，我们的产品集成了【友盟】UShare SDK，SDK将收集您的设备标识和您需要分享的社交账户。为便于您更好地了解【友盟】采集的数据类型及用途，以及如何保护您的个人信息，您可以登陆https://www.umeng.com/policy 了解【友盟】隐私权政策。";
    private String dialogShareStrTw = "為了提供分享功能，我們的產品集成了【友盟】UShare SDK，SDK將收集您的設備標識和您需要分享的社交賬戶。為便於您更好地了解【友盟】採集的數據類型及用途，以及如何保護您的個人信息，您可以登陸https://www.umeng.com/policy 了解【友盟】隱私權政策。";
    /**
     * Number of report pages reported by the loaded page through reportLoaded. The save methods
     * compare exportPage to pageNum - 1 to detect the last page.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WebView.enableSlowWholeDocumentDraw must be called before any WebView is created, so it
        // comes before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        familyUid = getIntent().getStringExtra("familyUid");
        familyName = getIntent().getStringExtra("familyName");
        // typeId is forwarded unchanged as the "typeId" request parameter of both report calls.
        typeId = getIntent().getStringExtra("typeId");
        mMonth = "" + JournalUtils.getTodayDate();
        // timesArray is loaded before initView, which indexes it with mTimes to label the times
        // button.
        timesArray = getResources().getStringArray(R.array.journal_times);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_export);


        // initView must run before initWebView, which configures the WebView that initView looks
        // up.
        regToWeiXin();
        initView();
        initWebView();
        initEvent();


    }

    /**
     * Both report fields are written by a UiTask's onRun and read by its onUiRun. They carry the
     * result across the two phases of each task.
     */
    private MreportremittedReturn mReturn;
    private MreportremittedReturn mMreportremittedReturn;
    private String familyUid;
    private String familyName;

    private View export_photo;
    private Drawable mDrawableGreen;
    private Drawable mDrawableWhite;
    String titleString = "";

    /**
     * Binds the views, works out the localized title and the data type name, and styles the two
     * period buttons according to export_frequency.
     */
    private void initView() {
        if (Utils.isChineseLanguage()) {
            mLocale = Locale.CHINA;
        } else {
            mLocale = Locale.ENGLISH;
        }
        mSelectFragmentId = getIntent().getIntExtra("mSelectFragmentId", 0);

        List<List<ModuleDataReturn.DataTypesBean>> classfiedTabList = ModularizationUtils.getClassfiedTabList();

        // If the list is null or has no tab at this index, titleString stays empty and the
        // subtitle is formatted with an empty name.
        if (classfiedTabList != null && classfiedTabList.size() > mSelectFragmentId) {
            titleString = classfiedTabList.get(mSelectFragmentId).get(0).getTabname();
        }

        // Normalizes the tab name to the UI language. For example, a tab named "血壓" on an English
        // device becomes "Blood Pressure", and on a Simplified Chinese device it becomes "血压".
        // Names outside the four tables pass through unchanged.
        if (bpEn.equals(titleString) || bpTw.equals(titleString) || bpSimple.equals(titleString)) {
            if (Utils.isChineseLanguage()) {
                if (Utils.isSimplifiedChinese()) {
                    titleString = bpSimple;
                } else {
                    titleString = bpTw;
                }
            } else {
                titleString = bpEn;
            }

        } else if (bgEn.equals(titleString) || bgTw.equals(titleString) || bgSimple.equals(titleString)) {
            if (Utils.isChineseLanguage()) {
                if (Utils.isSimplifiedChinese()) {
                    titleString = bgSimple;
                } else {
                    titleString = bgTw;
                }
            } else {
                titleString = bgEn;
            }

        } else if (bfEn.equals(titleString) || bfTw.equals(titleString) || bfSimple.equals(titleString)) {
            if (Utils.isChineseLanguage()) {
                if (Utils.isSimplifiedChinese()) {
                    titleString = bfSimple;
                } else {
                    titleString = bfTw;
                }
            } else {
                titleString = bfEn;
            }

        } else if (uaEn.equals(titleString) || uaTw.equals(titleString) || uaSimple.equals(titleString)) {
            if (Utils.isChineseLanguage()) {
                if (Utils.isSimplifiedChinese()) {
                    titleString = uaSimple;
                } else {
                    titleString = uaTw;
                }
            } else {
                titleString = uaEn;
            }

        }

        tvTitle = this.findViewById(R.id.tv_title);
        img = this.findViewById(R.id.web_view);
        tv_second_title = this.findViewById(R.id.tv_second_title);
        // This resource title is overwritten right away by one of the three language branches
        // below.
        tvTitle.setText(getResources().getString(R.string.health_journal));

        if (Utils.isChineseLanguage()) {
            if (Utils.isSimplifiedChinese()) {
                tvTitle.setText(titleSimple);
                // For example, with titleString "Blood Pressure" on an English device the subtitle
                // reads "Export Blood Pressure report".
                tv_second_title.setText(String.format(dataExportSimple, titleString));
            } else {
                tvTitle.setText(titleTw);
                tv_second_title.setText(String.format(dataExportTw, titleString));
            }
        } else {
            tvTitle.setText(titleEn);
            tv_second_title.setText(String.format(dataExportEn, titleString));
        }

        ivBack = findViewById(R.id.ib_back);
        // Only the close button is wired, so the header back button is hidden.
        ivBack.setVisibility(View.GONE);
        ivClose = findViewById(R.id.ivClose);

        tvMonth = this.findViewById(R.id.tvMonth);
        tvTimes = this.findViewById(R.id.tvTimes);

        // The label format depends on the language: "yyyy/MM" for Chinese, "MMM. yyyy" otherwise.
        // showDaySelect and hcMreportremitted later parse the label back with the same patterns.
        tvMonth.setText(DateFormatUtil.customDateTime(Utils.isChineseLanguage() ? "yyyy/MM" : "MMM. yyyy", mLocale, Long.parseLong(mMonth)));
        tvTimes.setText(timesArray[Integer.parseInt(mTimes)]);
        export_mail = findViewById(R.id.export_mail);
        export_line = findViewById(R.id.export_line);
        export_wechat = findViewById(R.id.export_wechat);
        export_photo = findViewById(R.id.export_photo);
        mDrawableGreen = getResources().getDrawable(R.drawable.down_arrow_green);
        // setCompoundDrawables draws nothing for a drawable without bounds, so both arrows get
        // their intrinsic size here.
        mDrawableGreen.setBounds(0, 0, mDrawableGreen.getIntrinsicWidth(), mDrawableGreen.getIntrinsicHeight());
        mDrawableWhite = getResources().getDrawable(R.drawable.journal_down_white);
        mDrawableWhite.setBounds(0, 0, mDrawableWhite.getIntrinsicWidth(), mDrawableWhite.getIntrinsicHeight());
        // The active period button gets the white text, white arrow and selected background, and
        // the other gets the subject color and green arrow. Times mode (1) is the default at
        // startup.
        if (export_frequency == 1) {
            tvTimes.setTextColor(getResources().getColor(R.color.white));
            tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
            tvMonth.setTextColor(getResources().getColor(R.color.app_subject_color));
            tvMonth.setCompoundDrawables(null, null, mDrawableGreen, null);
            tvMonth.setBackgroundResource(R.drawable.journal_screen_selected_not);
        } else {
            tvMonth.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvMonth.setBackgroundResource(R.drawable.journal_screen_selected);
            tvTimes.setTextColor(getResources().getColor(R.color.app_subject_color));
            tvTimes.setCompoundDrawables(null, null, mDrawableGreen, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected_not);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dimiss();
        }
        setContentView(R.layout.activity_data_export);
        initView();
        initEvent();
        initWebView();
        // An open picker is still anchored to the old layout. It is dismissed and shown again so
        // that it anchors to the new title view and uses the new orientation's gravity.
        if (dayPopWindow != null) {
            if (dayPopWindow.isShowing()) {
                dayPopWindow.dismiss();
                showDaySelect();
            }
        }

        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
                showTimesSelect();
            }
        }
    }


    /**
     * Every clickable view shares this activity as its listener, and onClick dispatches on the
     * view id.
     */
    private void initEvent() {
        tvMonth.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        export_mail.setOnClickListener(this);
        export_line.setOnClickListener(this);
        export_wechat.setOnClickListener(this);
        export_photo.setOnClickListener(this);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // A fresh loading dialog for every setup; it is shown by hcMreportremitted and dismissed
        // by the page loop, errors or onDestroy.
        mdialog = new ShareLoadingDialog(this);
        img.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        img.getSettings().setJavaScriptEnabled(true);
        img.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        img.setHorizontalScrollBarEnabled(false);//水平不显示
        img.getSettings().setSupportZoom(true);// 是否可以缩放
        img.getSettings().setBuiltInZoomControls(false);// 显示放大缩小
        img.setHorizontalScrollbarOverlay(true);

        // With LOAD_CACHE_ELSE_NETWORK a cached copy of a report page is used before the network,
        // so the photo export path clears the cache before starting.
        img.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        img.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        img.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        img.getSettings().setSupportMultipleWindows(true);
        img.getSettings().setDomStorageEnabled(true);
        img.getSettings().setAppCacheEnabled(true);
        img.getSettings().setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img.getSettings().setMixedContentMode(0);
        }
        img.getSettings().setJavaScriptEnabled(true);
        // Exposes AndroidInterFace to page scripts under the name "stub"; the report page calls
        // reportLoaded with its page count through it.
        img.addJavascriptInterface(new AndroidInterFace(), "stub");
        img.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.logDebug("****onPageStarted--->url=" + view.getUrl());
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                LogUtils.logDebug("****onPageFinished--->url=" + url);
                super.onPageFinished(view, url);
            }

            // A load error of the page itself shows the error toast and closes the loading dialog.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    Utils.showToast(DataExportActivity.this, getString(R.string.data_export_err));
                    mdialog.dimiss();
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Bridge methods called by page JavaScript. WebView calls them on a background thread, not the
     * UI thread, so reportLoaded posts its WebView work back with postDelayed.
     */
    class AndroidInterFace {

        @JavascriptInterface
        public void reportLoadingComplete() {
            LogUtils.logDebug("reportLoadingComplete");
        }

        @JavascriptInterface
        public void reportLoaded(final String count) {
            // An empty value or the JavaScript texts "null" or "undefined" end the export with the
            // dialog closed and nothing saved.
            if (StringUtil.isEmpty(count) || count.equals("null") || count.equals("undefined")) {
                mdialog.dimiss();
                return;
            }
            try {
                pageNum = Integer.parseInt(count);
                // Waits 1200 ms after the page reports before capturing, so the capture happens
                // later than the script call.
                img.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // From Android 10 on, the image is written through MediaStore; earlier
                        // versions write a JPEG file directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            getWebViewBitmapCompat(img, exportPage);
                        } else {
                            getWebViewBitmap(img, exportPage);
                        }

                        // exportPage is advanced only after the save. The save methods therefore
                        // see the index of the page just captured when they check for the last
                        // page.
                        exportPage++;
                        LogUtils.logDebug("reportLoaded  count = " + count
                                + ", exportPage = " + exportPage);
                        // The next URL reuses the first link with its "page" parameter replaced by
                        // the 1-based number. With a count of 3: page 0 is captured, exportPage
                        // becomes 1 and page=2 loads; page 1 is captured and page=3 loads; after
                        // the third capture exportPage is 3 and the dialog closes.
                        if (exportPage < Integer.parseInt(count)) {
                            img.loadUrl(HttpConfig.BASE_URL + StringUtil.replaceUrlParam(reportlinks.get(0).getLink(), "page", String.valueOf(exportPage + 1)) + "&version=1");
                        } else {
                            mdialog.dimiss();
                        }
                    }
                }, 1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    JournalTimesPopWindow popWindow;
    ShareLoadingDialog mdialog;
    private WebView img;

    /**
     * Captures the WebView and stores it as a PNG through MediaStore. It shows the success toast
     * after the last page, and on failure it stops the page loop and removes the partly created
     * entry.
     */
    private void getWebViewBitmapCompat(WebView view, int page) {
        Bitmap bitmap = Utils.scapWebView(view);
        ContentResolver contentResolver = getContentResolver();
        ContentValues newImageDetails = new ContentValues();
        String fileStore;
        // On exactly Android 10 the file path is an absolute DCIM path; on later versions it is a
        // path relative to the Pictures collection.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            fileStore = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "hc1/app";
        } else {
            fileStore = Environment.DIRECTORY_PICTURES + File.separator + "hc1/app";
        }
        Utils.mkdir(fileStore);
        // The name is photoName, the 1-based page number and a yyMMddHHmmss stamp. For example,
        // page 0 gives "<photoName>-1-<stamp>.png".
        String fileName = photoName + "-" + (page + 1) + "-" + DateFormatUtil.customDateTime("yyMMddHHmmss", new Date()) + ".png";
        String path = fileStore + File.separator + fileName;
        newImageDetails.put(MediaStore.MediaColumns.TITLE, fileName);
        newImageDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        newImageDetails.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        newImageDetails.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        newImageDetails.put(MediaStore.MediaColumns.DATA, path);
        // On Android 10 the entry goes under DCIM; on later versions it uses the same relative
        // fileStore path built above.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            newImageDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            newImageDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, fileStore);
        }

        Uri uri = null;
        OutputStream stream = null;
        try {

            // insert creates the media entry and returns its content URI; the PNG bytes are then
            // streamed into it.
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newImageDetails);
            stream = contentResolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            // exportPage has not been incremented yet, so with pageNum 3 the success toast appears
            // while saving index 2.
            if (reportlinks != null && exportPage == pageNum - 1) {
                mdialog.dimiss();
                Utils.showToast(this, getString(R.string.data_export_photo_success));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Moves the index past the last page so the page loop stops after this failure.
            exportPage = pageNum;
            mdialog.dimiss();
            Utils.showToast(this, getString(R.string.data_export_err));
            // A row inserted before the failure is deleted, so that no empty image entry stays in
            // the media store.
            if (uri != null) {
                contentResolver.delete(uri, null, null);
            }
        } finally {
            // The bitmap is recycled on success and failure. The stream is closed again here in
            // case the exception came before the close above.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Month picker result. It switches to month mode, resets the times button to its first entry
     * and stores the picked time as mMonth, then highlights the month button.
     */
    ExportTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new ExportTimePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long time) {
            export_frequency = 0;
            tvTimes.setTextColor(getResources().getColor(R.color.app_subject_color));
            tvTimes.setCompoundDrawables(null, null, mDrawableGreen, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected_not);
            tvTimes.setText(timesArray[0]);
            mTimes = "0";
            tvMonth.setText(DateFormatUtil.customDateTime(Utils.isChineseLanguage() ? "yyyy/MM" : "MMM. yyyy", Utils.isChineseLanguage() ? Locale.CHINA : Locale.ENGLISH, time));
            mMonth = "" + time;
            tvMonth.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvMonth.setBackgroundResource(R.drawable.journal_screen_selected);
        }
    };
    private String[] timesArray;
    private TextView tv_second_title;

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast double click are ignored, so that one export is
        // not started twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvMonth:
                showDaySelect();
                break;
            case R.id.tvTimes:
                showTimesSelect();
                break;
            case R.id.export_mail:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Utils.showToast(this, R.string.connection_error);
                    return;
                } else {
                    // Month mode is refused while ifgenerate is false. Times mode always proceeds
                    // to the request.
                    if (export_frequency == 0 && !ifgenerate) {
                        Utils.showToast(this, getString(R.string.not_data_export_month));
                        return;
                    }
                    // "EMAIL" makes hcMreportremitted open ExportMailActivity with the report link
                    // instead of sharing.
                    hcMreportsbegenerated("EMAIL");
                }
                break;
            case R.id.export_line:
                navigateLine();
                break;
            case R.id.export_photo:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Utils.showToast(this, R.string.connection_error);
                    return;
                } else {
                    if (export_frequency == 0 && !ifgenerate) {
                        Utils.showToast(this, getString(R.string.not_data_export_month));
                        return;
                    }
                    // Clears the cache so that the LOAD_CACHE_ELSE_NETWORK setting cannot serve
                    // old report pages. The null media value selects image export.
                    img.clearCache(true);
                    hcMreportsbegenerated(null);
                }
                break;
            case R.id.export_wechat:
                navigate2Wechat();
                break;
        }
    }

    /**
     * LINE export needs a network connection and the LINE package installed; otherwise only a
     * toast is shown.
     */
    private void navigateLine() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.connection_error);
            return;
        } else {
            if (isPackageAvilible(this, "jp.naver.line.android")) {
                hcMreportsbegenerated("LINE");
            } else {
                Utils.showToast(this, String.format(getString(R.string.not_found_app), "LINE"));
            }
        }
    }

    /**
     * WeChat export checks the network and the package in the same way, using the WeChat package
     * name.
     */
    private void navigate2Wechat() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.connection_error);
            return;
        } else {
            if (isPackageAvilible(this, "com.tencent.mm")) {
                hcMreportsbegenerated("WEIXIN");
            } else {
                Utils.showToast(this, String.format(getString(R.string.not_found_app), "WeChat"));
            }
        }
    }

    /**
     * WeChat API instance shared with the application. shareToWX uses it, so regToWeiXin must run
     * first, as onCreate does.
     */
    public IWXAPI wxapi;

    public void regToWeiXin() {
        wxapi = HC1Application.iwxapi;
    }

    /**
     * Sends the report link to a WeChat chat (WXSceneSession) as a webpage card with a title, a
     * description and the app share icon as its thumbnail.
     */
    private void shareToWX(String title, String description, String shareUrl) {
        Bitmap bmp;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_share_icon);
        msg.thumbData = Utils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxapi.sendReq(req);
    }

    /**
     * The transaction tag is the type followed by the current milliseconds, for example "webpage"
     * plus the time. A null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Opens a new month picker preset to the month on the button. The window is dimmed to half
     * alpha while it shows.
     */
    private void showDaySelect() {
        dayPopWindow = new ExportTimePickerPopWindow(this);
        dayPopWindow.DayRigisterOnclick(timeCallBackInterface);
        if (!StringUtil.isEmpty(tvMonth.getText().toString())) {
            // The English label "MMM. yyyy" is parsed back and reformatted as "yyyy/MM" for the
            // picker. Chinese labels are already in that form. If parsing fails, no start time is
            // set.
            if (!Utils.isChineseLanguage()) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM. yyyy", Locale.ENGLISH);
                try {
                    Date date = simpleDateFormat.parse(tvMonth.getText().toString());
                    dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM", date.getTime()));
                } catch (ParseException e) {
                }
            } else {
                dayPopWindow.setStartTime(tvMonth.getText().toString());
            }
        } else {
            // With an empty label the picker starts at the current month.
            dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM", System.currentTimeMillis()).toString());
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // In portrait the picker is shown at the bottom, and in landscape it is centred, anchored
        // to the title view.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tv_title), Gravity.BOTTOM, 0, 0);
        } else {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tv_title), Gravity.CENTER, 0, 0);
        }
        // Restores full window alpha when the picker closes, undoing the dimming above.
        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens the times list, preselecting mTimes, or the first entry when mTimes is empty.
     */
    private void showTimesSelect() {
        if (StringUtil.isEmpty(mTimes)) {
            popWindow = new JournalTimesPopWindow(this, 0);
        } else {
            popWindow = new JournalTimesPopWindow(this, Integer.valueOf(mTimes));
        }
        popWindow.WeekRigisterOnclick(new JournalTimesPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(int index) {
                export_frequency = 1;
                tvTimes.setTextColor(getResources().getColor(R.color.white));
                tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
                tvTimes.setText(timesArray[index]);
                mTimes = "" + index;
                tvMonth.setText(DateFormatUtil.customDateTime(Utils.isChineseLanguage() ? "yyyy/MM" : "MMM. yyyy", mLocale, System.currentTimeMillis()));
                mMonth = "" + JournalUtils.getTodayDate();
                tvMonth.setTextColor(getResources().getColor(R.color.app_subject_color));
                tvMonth.setCompoundDrawables(null, null, mDrawableGreen, null);
                tvMonth.setBackgroundResource(R.drawable.journal_screen_selected_not);
                // Setting ifgenerate to true means a later switch to month mode passes the check
                // in onClick.
                ifgenerate = true;
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            popWindow.showAtLocation((View) findViewById(R.id.tv_title), Gravity.BOTTOM, 0, 0);
        } else {
            popWindow.showAtLocation((View) findViewById(R.id.tv_title), Gravity.CENTER, 0, 0);
        }
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检测某个应用是否安装
     */
    public static boolean isPackageAvilible(Context context, String packageName) {
        // Scans the installed packages list linearly and returns true on the first exact name
        // match. A null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void share(String SHARE_MEDIA, String title, String shareMedicine, String path) {
        if (SHARE_MEDIA.equals("WEIXIN")) {
            shareToWX(title, shareMedicine, path);
        } else if (SHARE_MEDIA.equals("LINE")) {
            try {
                // Title and link are joined and percent-encoded as one path segment, so spaces and
                // CJK characters survive in the URI.
                String url = "line://msg/text/" + Uri.encode(title + path);
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                Utils.showToast(this, getString(R.string.data_export_err));
                Log.d("Line share error msg" + e.getMessage());
            }
        }
    }


    /**
     * First request of every export. It sends the period for the current mode, and only a
     * successful reply continues to hcMreportremitted.
     */
    private void hcMreportsbegenerated(final String SHARE_MEDIA) {
        new UiTask() {

            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                mPost.putParam("uid", familyUid);
                mPost.putParam("typeId", typeId);
                mPost.putParam("language", Utils.getNewLanguage());
                // Month mode sends mMonth in milliseconds; times mode sends the visible label of
                // the times button, not its index.
                if (export_frequency == 0) {
                    mPost.putParam("month", "" + mMonth);
                } else {
                    mPost.putParam("frequency", tvTimes.getText().toString());
                }
                mReturn = HttpUtils.hcMmodularReportremitted(mPost);

            }

            @Override
            public void onUiRun() {
                if (mReturn != null && mReturn.isSuccessful()) {
                    hcMreportremitted(SHARE_MEDIA);
                } else if (mReturn == null) {
                    Utils.showToast(DataExportActivity.this, getString(R.string.connection_error));
                } else {
                    if (mReturn.getCode().equals("1001")) {
                        Utils.showToast(DataExportActivity.this, getString(R.string.not_data_export));
                    } else
                        Utils.showToast(DataExportActivity.this, mReturn.getMessage());
                }
            }
        }.execute();
    }

    private String photoName = "";

    /**
     * Requests the report again with the same parameters, then builds the share title and subject
     * from the period and either shares the link or starts the page-by-page image export.
     */
    public void hcMreportremitted(final String SHARE_MEDIA) {
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                mPost.putParam("uid", familyUid);
                mPost.putParam("typeId", typeId);
                mPost.putParam("language", Utils.getNewLanguage());
                if (export_frequency == 0) {
                    mPost.putParam("month", "" + mMonth);
                } else {
                    mPost.putParam("frequency", tvTimes.getText().toString());
                }
                mMreportremittedReturn = HttpUtils.hcMmodularReportremitted(mPost);
            }

            @Override
            public void onUiRun() {
                if (mMreportremittedReturn != null && mMreportremittedReturn.isSuccessful()) {

                    // The share link is the base URL followed by the relative report link from the
                    // reply.
                    String path = HttpConfig.BASE_URL + mMreportremittedReturn.getReportlink();
                    String timeStr = "";
                    String theme = "";
                    if (export_frequency == 0) {
                        // In month mode the month is recovered by parsing the button label with
                        // its display pattern, so the label and the pattern must stay in step with
                        // initView and the pickers.
                        String tv_monString = tvMonth.getText().toString();
                        Date monday = DateFormatUtil.stringToDateTime(Utils.isChineseLanguage() ? "yyyy/MM" : "MMM. yyyy", tv_monString);
                        timeStr = DateFormatUtil.customDateTime(Utils.isChineseLanguage() ? "yyyy年M月" : "MMM. yyyy", mLocale, monday.getTime());
                        theme = String.format(getString(R.string.data_export_email_theme_other_month),
                                familyName, DateFormatUtil.customDateTime(Utils.isChineseLanguage() ? "yyyy/MM" : "MMM. yyyy", mLocale, monday.getTime()));
                    } else {
                        timeStr = String.format(getString(R.string.data_export_times_range), tvTimes.getText().toString());
                        theme = String.format(getString(R.string.data_export_email_theme_other_times), familyName, tvTimes.getText().toString());
                    }
                    // photoName is set here, before any page loads, because both save methods put
                    // it in every file name.
                    photoName = String.format(getString(R.string.data_export_title1), familyName, titleString, timeStr);
                    if (SHARE_MEDIA != null) {
                        String title = "";
                        // LINE and email use the second title template with an empty last
                        // argument; WeChat uses the first template.
                        if (SHARE_MEDIA.equals("LINE") || SHARE_MEDIA.equals("EMAIL")) {
                            title = String.format(getString(R.string.data_export_title2), familyName, titleString, timeStr, "");
                        } else {
                            title = String.format(getString(R.string.data_export_title1), familyName, titleString, timeStr);
                        }
                        if (SHARE_MEDIA.equals("EMAIL")) {
                            Intent intent = new Intent(DataExportActivity.this, ExportMailActivity.class);
                            // The email body is HTML: the title followed by a link whose text is
                            // the URL; the subject goes in "emailtheme".
                            intent.putExtra("emailContent", title + "<a href=\"" + path + "\">" + path + "</a>");
                            intent.putExtra("emailtheme", theme);
                            startActivity(intent);
                        } else {
                            share(SHARE_MEDIA, title, "", path);
                        }
                    } else {
                        // Image export: exportPage restarts at 0 and the first page loads. The
                        // remaining pages are driven by reportLoaded. An empty link list ends the
                        // export silently before the dialog is shown.
                        reportlinks = mMreportremittedReturn.getReportlinks();
                        exportPage = 0;
                        if (CheckUtil.isEmpty(reportlinks)) return;
                        mdialog.showNoDelay(getString(R.string.data_exporting));
                        img.loadUrl(HttpConfig.BASE_URL + reportlinks.get(exportPage).getLink() + "&version=1");
                    }
                } else {
                    Utils.showToast(DataExportActivity.this, getString(R.string.data_export_err));
                }
            }
        }.execute();
    }

    /**
     * Zero-based index of the page being captured. It is reset by hcMreportremitted, advanced by
     * reportLoaded and forced to pageNum by a MediaStore save failure.
     */
    private int exportPage = 0;
    List<MreportremittedReturn.LinkBean> reportlinks;
    private boolean ifgenerate = true;

    /**
     * Before Android 10 each page is written as a JPEG at quality 50 under external storage
     * /hc1/app. A media scan broadcast then makes the file visible to gallery apps.
     */
    private void getWebViewBitmap(WebView view, int page) {
        Bitmap bitmap = Utils.scapWebView(view);
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/hc1/app");
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + "hc1/app" + "/" + photoName + "-" + (page + 1) + "-" + DateFormatUtil.customDateTime("yyMMddHHmmss", new Date()) + ".jpg";//数据存储路径
            fileOutputStream = new FileOutputStream(fileName);
            // The inner finally closes the file even if compress throws; the outer catch then
            // reports the error.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
            // As in the MediaStore version, the success toast fires when exportPage is the last
            // index, since it is incremented only after this returns.
            if (reportlinks != null && exportPage == pageNum - 1) {
                mdialog.dimiss();
                Utils.showToast(this, getString(R.string.data_export_photo_success));
            }
        } catch (Exception e) {
            mdialog.dimiss();
            Utils.showToast(this, getString(R.string.data_export_err));
        }
    }

    /**
     * Activity 销毁之前，关闭加载对话框
     */
    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // before super.onDestroy.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dimiss();
        }
        super.onDestroy();
    }
}
