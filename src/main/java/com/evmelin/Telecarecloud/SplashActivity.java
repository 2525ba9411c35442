/*
 * Routes each app launch. It closes at once when brought to the front, and sends the user to the
 * consent screen until consent is stored. Otherwise it loads the saved user on a background task
 * and, when online, logs normal and Facebook accounts in again in the background. The result is
 * posted to myHandle as GO_TO_MAIN, GO_TO_LOGIN or LOGIN_FAIL. myHandle records it in gotoWhat and
 * checks permissions, and gotoPage then starts the next activity. KEY is shared between the key
 * request and the login task, which uses it to encrypt the account and password.
 */
package com.evmelin.Telecarecloud;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.facebook.login.LoginManager;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetJoinedGroupNamesReturn;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.ThirdLoginPost;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.PermissionUtils;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Target of runtime permission results, so a denied permission can close the splash and a granted
 * one can resume the chosen route.
 */
public class SplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Message codes start at 1, so a gotoWhat of 0 means no route has been handled yet.
     */
    private static final int GO_TO_MAIN = 0x1;
    private static final int GO_TO_LOGIN = 0x2;
    private static final int GO_TO_SELECT = 0x3;
    private static final int LOGIN_FAIL = 0x4;
    /**
     * Minimum splash time in ms; the delays below add 500 to it, so a route is shown about 2.5 s
     * after the login task starts.
     */
    private static final int sleepTime = 2000;
    private ImageView splashImg;
    private boolean mClickedPermissionSetting;

    /**
     * Encryption key for the login fields; replaced by the stored key or by the one fetched in
     * getthekey.
     */
    private String KEY = HC1Application.telecarecloud_sk;

    private Resources resources;

    private ImageView splashBgIv;
    private String mPictureName = Environment.getExternalStorageDirectory() + "/hc/splash_advert.jpg";
    private String advertUrl = "http://advert.example/splash/advert.png";
    private String startTime = "2016/12/9 8:30";
    private String endTime = "2016/12/01 10:30";
    public static String UserAccountString = "UserAccount";
    public static String UserPasswordString = "Password";
    private String mUserAccount;
    private String mUserPassword;
    private String mUserType;

    private boolean isBack = false;

    private boolean isThirdUser = false;

    /**
     * The last message code handled by myHandle, kept so a permission result or a return from
     * settings can resume that route.
     */
    private int gotoWhat;

    public static boolean updateTag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched again from the launcher on top of an existing task: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Missing preference counts as true, so on a first install the consent screen always comes
        // first; SplashPermissionActivity stores false and starts this activity again.
        if (SharedPreferencesUtil.getBoolean("needPermission", true)) {
            Intent intent = new Intent(this, SplashPermissionActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        Log.i("phone BRAND:" + Build.BRAND + ", MODEL:" + Build.MODEL);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Logged only; for example xdpi 320 and density 2.0 give 320 / 160 / 2.0 = 1.0.
        float mScale = dm.xdpi / 160 / dm.density;
        Log.i("phone screenWidth:" + dm.widthPixels + ", screenHeight:" + dm.heightPixels + ", density:" + dm.density + ", xdpi:" + dm.xdpi + ", mScale:" + mScale);
        // Only on this one brand and model, the splash closes when isLaunched finds another
        // activity at the root of the running task.
        if ("samsung".equals(Build.BRAND) && "SM-G9500".equals(Build.MODEL)) {
            if (isLaunched()) {
                finish();
                return;
            }
        }


        // With no stored key a request is started on its own task, which sets KEY when it returns;
        // the login task below reads KEY whenever it reaches the encryption step.
        if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
            getthekey();
        } else {
            KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
        }

        Log.d("splash onCreate");
        new Task() {

            @Override
            public void onRun() {
                User.getInstance().loadFromDB();
            }
        }.execute();
        setContentView(R.layout.activity_splash);
        splashImg = (ImageView) findViewById(R.id.splashImg);
        if(Utils.isSimplifiedChinese()) {
            splashImg.setImageResource(R.drawable.welcome_china);
        } else if(Utils.isChineseLanguageTW()) {
            splashImg.setImageResource(R.drawable.welcome);
        } else {
            splashImg.setImageResource(R.drawable.welcome_us);
        }

        // Public static flag, set back to true on every creation of this screen.
        updateTag = true;

        new Task() {

            // Taken when the task object is created, so period covers the database load, the
            // launch call and any queueing before onRun.
            private final long time = System.currentTimeMillis();

            @Override
            public void onRun() {
                User.getInstance().loadFromDB();
                sendLaunchGA();
                long period = System.currentTimeMillis() - time;
                // No stored uid means nobody is logged in, so the login route is taken.
                if (User.getInstance().getUid() == null || "".equals(User.getInstance().getUid())) {
                    enterApp(period);
                } else {
                    mUserAccount = User.getInstance().getNickname();
                    mUserPassword = User.getInstance().getPassword();
                    mUserType = User.getInstance().getType();
                    // Offline with a stored account: go to the main screen without contacting the
                    // server, using the module data refreshed without a server order.
                    if (!Utils.isNetWorkConnect(SplashActivity.this) && !StringUtil.isEmpty(mUserAccount)) {
                        if (period > 2500) {
                            myHandle.sendEmptyMessage(GO_TO_MAIN);
                        } else {
                            // For example, period 800 ms gives a delay of 2000 + 500 - 800 = 1700
                            // ms; past 2500 ms the message is sent at once.
                            myHandle.sendEmptyMessageDelayed(GO_TO_MAIN, sleepTime + 500 - period);
                        }
                        MainModularUtils.reflashMainModularData();
                    } else {
                        // Only normal and Facebook account types are logged in again here; other
                        // types go to the login screen.
                        if (mUserType != null && (mUserType.endsWith(HC1Application.NormalRegister) || mUserType.endsWith(HC1Application.FacebookRegisterUser))) {
                            try {
                                LoginReturn login;
                                if (mUserType.endsWith(HC1Application.NormalRegister)) {

                                    LoginPost post = new LoginPost();
                                    // Account and password are sent AES-encrypted with KEY,
                                    // together with device model, OS version and app version.
                                    post.setId(AES.encrypt(mUserAccount, KEY));
                                    post.setPassword(AES.encrypt(mUserPassword, KEY));
                                    post.setThirdUid(User.getInstance().getThirdUid());
                                    post.setPhonemodel(Build.MODEL);
                                    post.setPhoneSystemVersion(Build.VERSION.RELEASE);
                                    post.setVersion(Utils.getAPKVersionName(SplashActivity.this));
                                    login = HttpUtils.getLogin(post);
                                } else {
                                    ThirdLoginPost post = new ThirdLoginPost();
                                    post.setId(AES.encrypt(mUserAccount, KEY));
                                    post.setUnion("");
                                    post.setNickname(AES.encrypt(mUserAccount, KEY));
                                    post.setThirdUid(User.getInstance().getThirdUid());
                                    post.setFor("0");
                                    login = HttpUtils.getThirdLogin(post);
                                }
                                if (login != null && login.isSuccessful()) {
                                    // On success the stored User rows are deleted before the
                                    // returned user data is written, so only this login is kept.
                                    DaoHelper.getInstance().deleteAll(User.class);
                                    User.getInstance().setAccount(mUserAccount);
                                    LoginUtils.setUserData(login.getUser());
                                    MainModularUtils.reflashMainModularData(login.getUser().getModuleOrderclass());
                                    // The module order from the server both refreshes the main
                                    // modules and is cached for later use.
                                    MainModular.getInstance().setAllmodularOrderCache(login.getUser().getModuleOrderclass());
                                    if (!StringUtil.isEmpty(User.getInstance().getRealname())) {
                                        if (period > 2500) {
                                            myHandle.sendEmptyMessage(GO_TO_MAIN);
                                        } else {
                                            myHandle.sendEmptyMessageDelayed(GO_TO_MAIN, sleepTime + 500 - period);
                                        }
                                    } else {
                                        // A login without a real name is undone: the Facebook
                                        // session is closed, the user is cleared and the login
                                        // route is taken.
                                        LoginManager.getInstance().logOut();
                                        User.getInstance().clear();
                                        DaoHelper.getInstance().deleteAll(User.class);
                                        enterApp(period);
                                    }
                                } else if (login != null && "0109".equals(login.getCode())) {
                                    enterApp(period);
                                    myHandle.sendEmptyMessage(LOGIN_FAIL);
                                    // The event name ends with the server's message.
                                    GA.getInstance().onEvent("登入失敗-" + login.getMessage());
                                } else {
                                    // A null return or any other failure code goes to the main
                                    // screen at once, without the splash delay, keeping the
                                    // locally stored user.
                                    myHandle.sendEmptyMessage(GO_TO_MAIN);
                                    MainModularUtils.reflashMainModularData();
                                }
                            } catch (Exception e) {
                                // Any exception during the request or the user update falls back
                                // to the login route.
                                Log.e("exception", Log.getStackTraceString(e));
                                enterApp(period);
                            }
                        } else {
                            enterApp(period);
                        }
                    }
                }

            }
        }.execute();

    }

    /**
     * Clears the in-memory user and posts GO_TO_LOGIN with the same 2.5 s timing. mUserAccount and
     * mUserPassword were copied before the clear, so gotoPage can still pass them to the login
     * screen.
     */
    private void enterApp(long period) {
        User.getInstance().clear();
        if (period > 2500) {
            myHandle.sendEmptyMessage(GO_TO_LOGIN);
        } else {
            myHandle.sendEmptyMessageDelayed(GO_TO_LOGIN, sleepTime + 500 - period);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant result for the current route: granted continues to the page in gotoWhat, denied
        // closes the splash.
        PermissionUtils.onRequestPermissionsResult(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    gotoPage(gotoWhat);
                } else {
                    SplashActivity.this.finish();
                }
            }

            @Override
            public void onEvent(int event) {
                // 1: user was sent to the permission settings screen
                if (event == 1) {
                    mClickedPermissionSetting = true;
                }
            }
        }, requestCode, permissions, grantResults);
    }

    /**
     * Routes only when every permission checked by PermissionUtils is granted; otherwise
     * PermissionUtils handles the missing ones and routing waits for a result callback or
     * onResume.
     */
    private void checkPermissions() {
        if (PermissionUtils.isAllPermissionsGranted(SplashActivity.this)) {
            gotoPage(gotoWhat);
        } else {
            PermissionUtils.handleNoGrantedPermissions(SplashActivity.this);
        }
    }

    /**
     * Runs on the main thread, so the background tasks route through it instead of starting
     * activities themselves.
     */
    private Handler myHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after back was pressed are ignored, including ones posted by a
            // task still running after removeCallbacksAndMessages.
            if (isBack) {
                return;
            }
            // Stored before the check so onRequestPermissionsResult and onResume can reach the
            // same page later.
            gotoWhat = msg.what;
            checkPermissions();
            if (msg.what == LOGIN_FAIL) {
                Utils.showToast(SplashActivity.this, getResources().getString(R.string.login_fail));
            }
        }

    };

    /**
     * Handles only GO_TO_MAIN and GO_TO_LOGIN; LOGIN_FAIL and GO_TO_SELECT start nothing.
     */
    private void gotoPage(int gotoWhat) {
        if (gotoWhat == GO_TO_MAIN) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivityNew.class);
            // Extras are copied only when the launch intent had any, so notification data reaches
            // the main screen.
            if (getIntent().getExtras()!=null){
                try {
                    intent.putExtra("fromNotifaction",getIntent().getBooleanExtra("fromNotifaction",false))
                            .putExtra("messageType",getIntent().getStringExtra("messageType"))
                            .putExtra("messageType1",getIntent().getStringExtra("messageType1"))
                            .putExtra("societyName",getIntent().getStringExtra("societyName"))
                            .putExtra("societyId",getIntent().getStringExtra("societyId"))
                            .putExtra("memberid",getIntent().getStringExtra("memberid"))
                            .putExtra("memberName",getIntent().getStringExtra("memberName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivity(intent);
            finish();
        } else if (gotoWhat == GO_TO_LOGIN) {

            if (isThirdUser) {
                mUserAccount = "";
                mUserPassword = "";
            }

            Intent intent = new Intent();
            // The guide comes first until the user leaves it once (it stores SPLASH_GUIDE false).
            intent.setClass(SplashActivity.this, SharedPreferencesUtil.getBoolean("SPLASH_GUIDE", true) ? SplashGuideActivity.class : LoginActivity.class);
            intent.putExtra(UserAccountString, mUserAccount);
            intent.putExtra(UserPasswordString, mUserPassword);
            startActivity(intent);
            finish();
        }
    }

    /**
     * On its own task. A user with a uid has their joined group names fetched and, when the list
     * is not empty, sent with the launch screen view. Otherwise the plain screen view is sent.
     */
    private void sendLaunchGA() {
        new Task() {
            @Override
            public void onRun() {
                if (CheckUtil.isEmpty(User.getInstance().getUid())) {
                    GA.getInstance().onScreenView("啟動");
                } else {
                    BasePost post = new BasePost();
                    post.putParam("uid", User.getInstance().getUid());
                    HcGetJoinedGroupNamesReturn hcGetJoinedGroupNamesReturn = HttpUtils.getJoinedGroupNames(post);
                    ErrorMessageUtils.handleError(hcGetJoinedGroupNamesReturn);
                    if (hcGetJoinedGroupNamesReturn != null && !CheckUtil.isEmpty(hcGetJoinedGroupNamesReturn.joinNameList)) {
                        GA.getInstance().onScreenView("啟動", 1, hcGetJoinedGroupNamesReturn.joinNameList);
                    } else {
                        GA.getInstance().onScreenView("啟動");
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the settings screen re-runs the check, but only once a route has been
        // chosen.
        if (mClickedPermissionSetting) {
            mClickedPermissionSetting = false;
            if (gotoWhat != 0) {
                checkPermissions();
            }
        }
    }

    @Override
    public void onBackPressed() {
        isBack = true;
        // Drops queued and delayed route messages so going back does not open another screen.
        myHandle.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    /**
     * Reads the base activity of the top running task. It returns false when that base is
     * SplashActivity and true for any other class.
     */
    private boolean isLaunched() {
        ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = mAm.getRunningTasks(1).get(0);
        Log.d("Crash", "ClashhName:" + info.baseActivity.getClassName());
        if ("com.evmelin.Telecarecloud.SplashActivity".equals(info.baseActivity.getClassName())){
            return false;
        }
        return true;

    }

    /**
     * Requests the key with appFrom "3". A null reply leaves KEY unchanged. A successful,
     * non-empty reply is RSA-decrypted into KEY and stored, so later launches skip this request. A
     * decrypt failure is only logged.
     */
    private void getthekey() {
        new SingleTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("appFrom", "3");
                getThekeyReturn gtr = HttpUtils.hcgetthekey(post);
                if (gtr == null) {
                    return;
                }
                if (gtr.isSuccessful() && !StringUtil.isEmpty(gtr.getThekey())) {
                    try {
                        KEY = RSAEncryptor.rsaDecrypt(gtr.getThekey());
                        SharedPreferencesUtil.saveString("RSA_Decryption_Key", RSAEncryptor.rsaDecrypt(gtr.getThekey()));
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                }
            }
        }.execute();
    }
}
