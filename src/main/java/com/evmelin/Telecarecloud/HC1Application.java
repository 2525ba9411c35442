package com.evmelin.Telecarecloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.View;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.debug.CrashHandler;
import com.evmelin.Telecarecloud.env.EnvUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.MyDateFileNameGenerator;
import com.evmelin.Telecarecloud.utils.MyLogFlattener;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class HC1Application extends MultiDexApplication {
    public static ArrayList<Activity> activityList = new ArrayList<>();
    public static String loginUrl = "";
    public static String loginName = "";
    public static String loginArea = "";
    private boolean sIsNetConnected;
    private static HC1Application self;

    public static String telecarecloud_sk = "";

    public static String FacebookRegisterUser = "1";
    public static String NormalRegister = "0";
    public static final String SHOWED_TAB_IDS = "Blood Pressure,Blood Glucose,Total Cholesterol,Uric Acid,Q21,S68";

    public static final int LAUGUAGE_TW = 291; //台湾
    public static final int LAUGUAGE_ALL = 292;//所有语言

    public static final boolean isMoreLanguageEdition = true;//多语言版本 繁體簡體  true多语言版本
    public static final int lauguageType = LAUGUAGE_ALL;//台湾繁体 中国大陆
    public static String localLanguage = "TW";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI iwxapi;

    public static String phoneFormat = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[5,7]))\\d{8}$";
    public static String phoneTwFormat = "^09[0-9]{8}$";
    public static String isNumberFormat = "[0-9]*";
    public static String realnameFormat = "^([\\u4e00-\\u9fa5a-zA-Z\\.]|([\\u4e00-\\u9fa5a-zA-Z\\.][\\u4e00-\\u9fa5a-zA-Z\\.\\s]*[\\u4e00-\\u9fa5a-zA-Z\\.]))$";
    public static String chinaWordsFormat = "^[\\u4E00-\\u9FA5]+$";
    public static String nicknameFormat = "^[\\u4E00-\\u9FA5a-zA-Z0-9]+$";
    public static String nospace = "^[^ ]{0,20}$";
    public static String emailFormat = "^[a-zA-Z0-9]+[a-zA-Z0-9\\.\\-\\_]*[a-zA-Z0-9\\-\\_]+@([a-zA-Z0-9\\_\\-]+\\.){1,3}[a-zA-Z]{2,5}$";
    public static String identityTwFormat = "[a-zA-Z][0-9]{9}";
    public static String identityFormat = "^[0-9]{15}|([0-9]{17}([0-9]|x|X))$";
    public static String healthRecordsData = "^[+]{0,1}(\\d+)$|^[+]{0,1}(\\d+\\.\\d+)$";
    public static String societyCode = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";
    public static String residencePermitTwFormat = "^[a-zA-Z][A|B|C|D|a|b|c|d][0-9]{8}$";
    public static String numerAndengwod = "^[a-zA-Z0-9]+$";
    public static String passwordFormat = "[a-zA-Z0-9]{6,15}";
    public static String sensitiveWordsFormat1 = "^(.*\\u0027[ ]*or.*)";
    public static String sensitiveWordsFormat2 = "^(.*<[sS][cC][rR][iI][pP][tT].*)";
    public static String sensitiveWordsFormat3 = "^(.*\\u0025[a-zA-Z].*)";
    public static String sensitiveWordsFormat4 = "^(.*\\u007C[a-zA-Z].*)";
    public static String sensitiveWordsFormat5 = "^(.*[.][.][/].*)";
    public static String sensitiveWordsFormat6 = "^(.*<[tT][aA][gG].*)";
    public static String sensitiveWordsFormat7 = "^(.*[\\u0060|\\u007E|\\u0021|\\u0040|\\u0023|\\u0024|\\u0025|\\u005E|\\u0026|\\u002A|\\u0028|\\u0029|\\u002D|\\u005F|\\u002B|\\u003D|\\u005B|\\u005D|\\u007B|\\u007D|\\u007C|\\u005C|\\u003A|\\u003B|\\u0022|\\u0027|\\u003C|\\u003E|\\u002C|\\u002E|\\u003F|\\u002F]{2}.*)";
    public static String PACKAGE_NAME = HC1Application.class.getPackage().getName();
    public static long mBleCommandDelayTime = 300L;
    public static long mBodyFatBleCommandDelayTime = 100L;
    public static long mETBBleCommandDelayTime = 100L;
    public static int LUNCH_TIME = 0;

    public static HC1Application getInstance() {

        return self;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        String currentProcessName = getProcessName(android.os.Process.myPid());
        if ("com.evmelin.Telecarecloud".equals(currentProcessName)){
            initXLog();
            Log.d("HC1Application oncreate");
            self = this;
            Env.setEnv(Env.ENV_TEST);
            Utils.initBaseUrl();
            if (!Env.isRelease()) {
                Stetho.initializeWithDefaults(this);
                com.evmelin.Telecarecloud.log.Log.setLevel(31);
            }
            SharedPreferencesUtil.init(this);
            getDefaultKey();

            User.getInstance().loadFromDB();
            //初始化FacebookSDK
            FacebookSdk.sdkInitialize(getApplicationContext());

            GA.getInstance().init(this);
            if (Env.isRelease()) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(GA.getInstance().getTracker(),
                        Thread.getDefaultUncaughtExceptionHandler(),
                        this));
            } else {
                CrashHandler.getInstance().register(getApplicationContext());
            }
            //FCM
            try {
                if (checkPlayServices()) {
                    FirebaseApp.initializeApp(this);
                }
            } catch (Exception e) {
                Log.e("Exception", Log.getThrowableDetail(e));
            }
            initImageLoader(getApplicationContext());
            try {
                Thread
                        .setDefaultUncaughtExceptionHandler(new OwnUncaughtExceptionHandler());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean isMultiProcess = "com.evmelin.Telecarecloud:mult".equals(currentProcessName);
        /***** Bugly异常上报初始化代码 ****/
        // 获取Context对象
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        AppFromUtils.setAppFrom();

        initWx();
        EnvUtils.initBaseUrlFromDB();
    }

    private void getDefaultKey() {
        if (StringUtil.isEmpty(telecarecloud_sk)) {
            String sk = getString(R.string.sk);
            try {
                telecarecloud_sk = RSAEncryptor.rsaDecrypt(sk);
            } catch (Exception e) {
                telecarecloud_sk = "YOUR_DEFAULT_SK";
                e.printStackTrace();
            }
        }
    }

    private void initWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        iwxapi.registerApp(WECHAT_APP_ID);
    }

    private void initXLog() {
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) //11:Android 11  10:Android 10  9:Android 9.0
        {
            path = this.getExternalFilesDir(null).getAbsolutePath() +
                    File.separator +
                    "MyApp" +
                    File.separator +
                    this.getString(R.string.app_name) +
                    File.separator;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator +
                    "MyApp" +
                    File.separator +
                    this.getString(R.string.app_name) +
                    File.separator;
        }
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)
                .tag("HC1")
                .build();
        Printer consolePrinter = new AndroidPrinter();   //输出到控制台
        Printer filePrinter = new FilePrinter             //输出到文件
                .Builder(path)                              //指定保存日志的文件路径
                .fileNameGenerator(new MyDateFileNameGenerator())//自定义日志文件名规则
                .backupStrategy(new NeverBackupStrategy()) //不限制备份
                .cleanStrategy(new FileLastModifiedCleanStrategy(604800000))    //指定日志保留周期（7天）
                .flattener(new MyLogFlattener())            //自定义日志打印格式
                .build();
        XLog.init(config, consolePrinter, filePrinter);
    }

    /**
     * 检查是否支持FCM
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            android.util.Log.e("---FCM Register---", "This device is not supported FCM.");
            return false;
        }
        return true;
    }

    /***
     * 初始化图片配置
     * */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        //分配缓存
        builder.memoryCacheSizePercentage(15);

        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        //开启硬盘缓存
        options.cacheOnDisk(true);
        //开启内存缓存
        options.cacheInMemory(true);
        options.imageScaleType(ImageScaleType.EXACTLY);
        options.bitmapConfig(Bitmap.Config.RGB_565);

        //Default display options which will be used for ImageLoader.displayImage(...) calls
        //if no options will be passed to this method
        builder.defaultDisplayImageOptions(options.build());
        if (!Env.isRelease()) {
            builder.writeDebugLogs();
        }

        /**
         *   global  handler for all image requests
         *   */
        ImageLoader.getInstance().setDefaultLoadingListener(new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // 加载失败时清除该地址的缓存
                if (!TextUtils.isEmpty(imageUri)) {
                    ImageLoader.getInstance().getDiskCache().remove(imageUri);
                    ImageLoader.getInstance().getMemoryCache().remove(imageUri);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);

    }

    public boolean isNetConnected() {
        if (!sIsNetConnected) {
            Utils.showOwerToast(getApplicationContext(), R.string.connection_error);
        }
        return sIsNetConnected;
    }

    public void setNetState(boolean isConnected) {
        sIsNetConnected = isConnected;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public static void removeActivity(Activity activity) {
        if (activityList.contains(activity)) {
            activity.finish();
            activityList.remove(activity);
        }
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            Log.e("exception", Log.getStackTraceString(throwable));
        }finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static int notifyId = 0;

    public class OwnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            StackTraceElement[] stackArray = ex.getStackTrace();// 堆栈轨迹
            StringBuilder report = new StringBuilder(ex.toString());

            if (stackArray != null && stackArray.length > 0) {
                for (StackTraceElement stack : stackArray) {
                    report.append("\n");
                    report.append(stack.toString());
                }
            }
            LogUtils.logDebug("Sam crash", report.toString());
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }

        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
