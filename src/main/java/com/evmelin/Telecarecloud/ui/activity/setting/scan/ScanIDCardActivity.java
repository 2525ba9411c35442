/*
 * Identifies the person being measured and hands the result back to the calling screen. There are
 * three ways in: decoding a code with the camera, typing an ID, work number or public-account
 * code, or reading a smart card through a Bluetooth reader. Each identifier goes to a server
 * lookup. The lookup can end in a join-club prompt, a registration request or a direct result. A
 * found or newly registered user is returned as an UploadOnlineModel under "onlineModel"; a
 * missing or failed response is returned as an UploadOfflineCacheModel under "cachemodel". The
 * lookups share mReturn, mPAGReturn, onlineModel, mCurrentMode and the card fields, while mHandler
 * carries dialog, toast, retry and rescan requests onto its looper.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.elrarex.smartcard.SCException;
import com.elrarex.util.BTActivity;
import com.evmelin.Telecarecloud.AppencryptUtils;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.BtUtils;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.HCIDCardReturn;
import com.evmelin.Telecarecloud.okhttp.model.PublicaccountgenerationReturn;
import com.evmelin.Telecarecloud.okhttp.model.ScanInfoModel;
import com.evmelin.Telecarecloud.okhttp.model.UploadOfflineCacheModel;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.elrarex.EMVCard;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.TitleBar;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.qrcode.android.BaseCaptureActivity;
import com.evmelin.Telecarecloud.utils.qrcode.android.CaptureActivityHandler;
import com.evmelin.Telecarecloud.utils.qrcode.bean.ZxingConfig;
import com.evmelin.Telecarecloud.utils.qrcode.camera.FlashCallback;
import com.evmelin.Telecarecloud.utils.qrcode.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import pl.droidsonroids.gif.GifImageView;

/**
 * Runs the camera capture flow through the BaseCaptureActivity and SurfaceHolder.Callback hooks,
 * and the card-reader flow through the BTActivity base class, which supplies the reader thread and
 * the Events messages handled in handleSCMessage.
 */
public class ScanIDCardActivity extends BTActivity implements BaseCaptureActivity, SurfaceHolder.Callback {

    /**
     * Tag for the warnings logged when the camera fails to open in initCamera.
     */
    private static String TAG = ScanIDCardActivity.class.getSimpleName();

    private ImageView ivBack, ivChangeMode;

    /**
     * initConfig reads this from the "zxingConfig" extra and falls back to a new ZxingConfig. Both
     * colours are then forced to blue, and findViewById hands it to the viewfinder.
     */
    public ZxingConfig config;
    /**
     * Decode handler created in initCamera once the camera driver is open. onPause quits it and
     * sets it to null, and resetScan calls restartPreviewAndDecode on it, so a rescan needs a live
     * camera session.
     */
    public CaptureActivityHandler handler;
    /**
     * Rebuilt on every onResume, because onPause closes the driver of the previous instance.
     */
    public com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager cameraManager;
    private SurfaceView previewView;

    /**
     * Taken from previewView in onResume. onPause removes this activity as its callback when no
     * surface exists.
     */
    public SurfaceHolder surfaceHolder;

    private ViewfinderView viewfinderView;
    private ImageView ivLighting; //闪光灯按钮
    /**
     * Becomes true in surfaceCreated and false in surfaceDestroyed. onResume opens the camera at
     * once when it is true and otherwise waits for surfaceCreated.
     */
    private boolean hasSurface;
    private HWEditText etIDCard;
    private TextView tvConfirm, tvPublic;

    private TextView tvSearch, tvSex, tvBirth, tvIdentity, tvName, tvCardModeSearch;
    private Dialog mProgressDialog;

    //模式
    public static final int MODE_CARD_READER = 1;
    /**
     * mCurrentMode holds one of these two values. CheckIDCard receives the literal 1 or 2 as its
     * mode argument and compares it with mCurrentMode.
     */
    public static final int MODE_SCAN_CODE = 2;

    //诊所自定义信息
    private LastClubCache mClub = new LastClubCache();

    /**
     * All four lookups write this field in onRun and read it in onUiRun. The dialog callbacks read
     * it when clicked, so they see the value stored by the most recent lookup.
     */
    private HCIDCardReturn mReturn;
    /**
     * Holds the response of the account-generation call made by identityRegister,
     * publicAccountRegister and worknumberRegister.
     */
    private PublicaccountgenerationReturn mPAGReturn;
    //上传服务器model
    private UploadOnlineModel onlineModel = new UploadOnlineModel();

    /**
     * Message codes for mHandler. SHOW and DISMISS manage the single progress dialog;
     * SHOW_TOAST_MESSAGE expects the text in msg.obj.
     */
    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int CONNECTION_ERROR = 4;
    private static final int CHECK_ERROR = 19; //校验失败，是否忽略检测继续登陆问询提示框

    /**
     * RECONNCET_READER restarts card reading, RESET_SCAN restarts camera decoding, and CHECK_ID
     * runs the identity lookup 1500 ms after card data is shown.
     */
    private static final int RECONNCET_READER = 20;
    private static final int RESET_SCAN = 21;
    private static final int CHECK_ID = 22;

    /**
     * Request codes for startActivityForResult. The Bluetooth enable request uses 1001 separately,
     * a value outside this pair.
     */
    public static final int GO_TO_QUESTIONNAIR = 1;
    public static final int SEARCH_RESULT = 2;

    private GifImageView ivReader;
    private TextView tvReaderState;
    private TextView tvReadRes;
    /**
     * Set before leaving for Bluetooth settings or the search screen. The next onResume schedules
     * a reader reconnect 2000 ms later and clears the flag.
     */
    private boolean isWatingPaire = false;

    /**
     * Filled by SCThread from the card record and cleared by checkToScanCode. birth holds seven
     * characters such as "0850312", which later become "1996-03-12".
     */
    private String cardRealName;
    private String identity;
    private String cardGender;
    private String birth;

    private RelativeLayout rlCardReader;
    private RelativeLayout rlScanCode;
    private LinearLayout llInfo, llToSearch;

    /**
     * Scan mode by default; getIntentExtra overwrites it with the "MODE" extra before the layout
     * panels are chosen.
     */
    private int mCurrentMode = MODE_SCAN_CODE;

    /**
     * Assigned by the reader thread when it connects. The card-mode search link disconnects it and
     * sets it to null before opening the search screen.
     */
    private EMVCard card = null;

    /**
     * Built with the no-argument constructor while the activity is constructed, so its messages
     * run on that thread's looper. Delayed sends here provide the retry timing for the reader and
     * the scanner.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Drops any earlier dialog first, so only one progress dialog is
                        // referenced and shown at a time.
                        if (null != mProgressDialog) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // The dialog text comes from msg.obj; the sendEmptyMessage calls in this
                        // class leave obj null.
                        mProgressDialog = Utils.getProgressDialog(ScanIDCardActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (null != mProgressDialog && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        // A message without obj throws on toString; the catch logs it instead of
                        // crashing the handler.
                        Utils.showToast(ScanIDCardActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(ScanIDCardActivity.this, getString(R.string.connection_error_login));
                    break;
                // Sent after Bluetooth turns on, after a failed power-on, and on return from
                // pairing or search.
                case RECONNCET_READER:
                    ExecuteCard();
                    break;
                case RESET_SCAN:
                    resetScan();
                    break;
                // Confirm retries the lookup with the card identity in card-reader mode (1);
                // cancel and the third callback both return to scan mode.
                case CHECK_ERROR:
                    DialogUtils.showComplexChoiceDialog(ScanIDCardActivity.this, null,
                            getResources().getString(R.string.identity_upload_error),
                            getResources().getString(R.string.message_confirm),
                            getResources().getString(R.string.message_cancel),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    CheckIDCard(identity, 1);
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    checkToScanCode();
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    checkToScanCode();
                                }
                            });
                    break;
                // Card path: offline, the user must agree before the lookup runs, and declining
                // leaves the card view as it is. Online, the lookup starts at once in mode 1.
                case CHECK_ID:
                    if (!Utils.getNetWorkStatus(ScanIDCardActivity.this)) {
                        DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                                getString(R.string.qjb_register_dialog_content_without_network),
                                getString(R.string.qjb_register_dialog_yes),
                                getString(R.string.qjb_register_dialog_no),
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        CheckIDCard(identity, 1);
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                    } else {
                        CheckIDCard(identity, 1);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findViewById below, which looks up views and may start
        // the reader at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_zbar_scan_capture_idcard);
        // initConfig runs before findViewById because the viewfinder is given config there.
        initConfig();
        // Mode is read before findViewById, which picks the visible panel and may start Bluetooth
        // based on mCurrentMode.
        getIntentExtra();
        registerBluetooth();
        findViewById();
        addEvents();
        LogUtils.logDebug("Scan Code Activity", "Scan Code Activity");
        getIntent();
        if (null != getIntent()) {
            // Replaces the default club. If the extra is missing, mClub becomes null, and the
            // lookups then leave out their club parameters.
            mClub = (LastClubCache) getIntent().getSerializableExtra("club");
            if (null != mClub) {
            }
        }
    }

    /**
     * Binds the views, hides the torch button on devices without a camera flash and shows the
     * panel for the starting mode. In card mode it also asks for Bluetooth with request 1001.
     */
    private void findViewById() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.health_measure);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(config);
        ivLighting = (ImageView) findViewById(R.id.scan_lighting);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            ivLighting.setVisibility(View.GONE);
        }
        etIDCard = (HWEditText) findViewById(R.id.etIDCard);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvPublic = (TextView) findViewById(R.id.tvPublic);
        ivBack = (ImageView) findViewById(R.id.ib_back);
        tvCardModeSearch = (TextView) findViewById(R.id.tv_card_mode_search);
        llToSearch = (LinearLayout) findViewById(R.id.ll_to_search);
        ivChangeMode = (ImageView) findViewById(R.id.iv_change_mode);
        rlScanCode = (RelativeLayout) findViewById(R.id.rl_scan);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        rlCardReader = (RelativeLayout) findViewById(R.id.rl_read_card);

        ivReader = (GifImageView) findViewById(R.id.iv_card_reader);
        tvReaderState = (TextView) findViewById(R.id.tv_reader_state);
        tvReadRes = (TextView) findViewById(R.id.tv_read_res);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdentity = (TextView) findViewById(R.id.tv_identity);
        tvBirth = (TextView) findViewById(R.id.tv_birth);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        Utils.setUnderLine(tvSearch);
        Utils.setUnderLine(tvCardModeSearch);

        if (mCurrentMode == MODE_SCAN_CODE) {
            rlScanCode.setVisibility(View.VISIBLE);
            rlCardReader.setVisibility(View.GONE);
        } else {
            rlScanCode.setVisibility(View.GONE);
            rlCardReader.setVisibility(View.VISIBLE);
            DebugCommand();
            // When openBluetooth returns false, reading starts here. Otherwise it is left to
            // onActivityResult for request 1001.
            if (!BtUtils.openBluetooth(ScanIDCardActivity.this, 1001)) {
                ExecuteCard();
            }
        }
        // The search screen gets the club identifiers, and its chosen user comes back through
        // SEARCH_RESULT in onActivityResult.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanIDCardActivity.this, ExchangeSearchActivity.class);
                intent.putExtra("societyId", mClub.societyId);
                intent.putExtra("unitid", mClub.unitid);
                intent.putExtra("stationid", mClub.stationid);
                startActivityForResult(intent, SEARCH_RESULT);
            }
        });
        tvCardModeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card connection is released before leaving, so the reader is free when the
                // reconnect scheduled by onResume runs.
                try {
                    if (card != null) {
                        card.Disconnect();
                        card = null;
                    }
                } catch (SCException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                // Makes onResume schedule RECONNCET_READER 2000 ms after this screen comes back.
                isWatingPaire = true;
                Intent intent = new Intent(ScanIDCardActivity.this, ExchangeSearchActivity.class);
                intent.putExtra("societyId", mClub.societyId);
                intent.putExtra("unitid", mClub.unitid);
                intent.putExtra("stationid", mClub.stationid);
                startActivityForResult(intent, SEARCH_RESULT);
                // Resets the reader panel to its waiting state while the search screen is open.
                waitingReaderConnect();
            }
        });
    }

    /**
     * Wires the torch, manual confirm, public-account and mode-switch buttons.
     */
    private void addEvents() {
        ivLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlash();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtil.hide(ScanIDCardActivity.this);
                //提示对话框
                if (!Utils.getNetWorkStatus(ScanIDCardActivity.this)) {
                    DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                            getString(R.string.qjb_register_dialog_content_without_network),
                            getString(R.string.qjb_register_dialog_yes),
                            getString(R.string.qjb_register_dialog_no),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Spaces are removed first, so "A123 456789" becomes
                                    // "A123456789". Empty input or input over 20 characters is
                                    // rejected. Exactly 10 characters passing either validator
                                    // goes to the ID lookup; anything else, such as "EMP001", is
                                    // looked up as a work number.
                                    String data = etIDCard.getText().toString().replace(" ", "");
                                    if (StringUtil.isEmpty(data) || data.length() > 20) {
                                        Utils.showToast(ScanIDCardActivity.this, getString(R.string.qjb_register_id_error));
                                    } else {
                                        // Mode 2 is MODE_SCAN_CODE. CheckIDCard ignores the
                                        // response if the user has switched modes by the time it
                                        // arrives.
                                        if (data.length() == 10 && (Utils.IDCardTwValidate(data) || Utils.residencePermitTwValidate(data))) {
                                            CheckIDCard(data, 2);
                                            Log.i("Tistary", "手动输入id" + data);
                                        } else {
                                            CheckWorkNumber(data);
                                        }
                                    }
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                }
                            });
                } else {
                    String data = etIDCard.getText().toString().replace(" ", "");
                    if (StringUtil.isEmpty(data) || data.length() > 20) {
                        Utils.showToast(ScanIDCardActivity.this, getString(R.string.qjb_register_id_error));
                    } else {
                        if (data.length() == 10 && (Utils.IDCardTwValidate(data) || Utils.residencePermitTwValidate(data))) {
                            CheckIDCard(data, 2);
                            Log.i("Tistary", "手动输入id" + data);
                        } else {
                            CheckWorkNumber(data);
                        }
                    }
                }

            }
        });
        // The entered code is combined with club fields inside CheckPublicAccout, so the user
        // types only the trailing part of the account.
        tvPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCodeDialog(ScanIDCardActivity.this, new CodeDialogClickInterface() {
                    @Override
                    public void onClick(final String code) {//用code
                        // Same offline confirmation as manual ID entry; declining closes the
                        // dialog without a lookup.
                        if (!Utils.getNetWorkStatus(ScanIDCardActivity.this)) {
                            DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                                    getString(R.string.qjb_register_dialog_content_without_network),
                                    getString(R.string.qjb_register_dialog_yes),
                                    getString(R.string.qjb_register_dialog_no),
                                    new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            CheckPublicAccout(code);
                                            Log.i("Tistary", "手动输入公共");
                                        }
                                    }, new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                        }
                                    });
                        } else {
                            CheckPublicAccout(code);
                            Log.i("Tistary", "手动输入公共");
                        }
                    }
                }, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        });

        // Toggles between the two panels. The icon always shows the mode the button will switch
        // to, not the current one.
        ivChangeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMode == MODE_SCAN_CODE) {
                    Utils.closeSoftInput(ScanIDCardActivity.this);
                    rlCardReader.setVisibility(View.VISIBLE);
                    rlScanCode.setVisibility(View.GONE);
                    mCurrentMode = MODE_CARD_READER;
                    ivChangeMode.setImageResource(R.drawable.mode_scan_code);
                    DebugCommand();
                    // Same Bluetooth start as in findViewById: read immediately, or wait for the
                    // result of request 1001.
                    if (!BtUtils.openBluetooth(ScanIDCardActivity.this, 1001)) {
                        ExecuteCard();
                    }
                } else {
                    // Switching back only swaps the panels, the icon and mCurrentMode; the card
                    // fields keep their values.
                    rlScanCode.setVisibility(View.VISIBLE);
                    rlCardReader.setVisibility(View.GONE);
                    ivChangeMode.setImageResource(R.drawable.mode_card_reader);
                    mCurrentMode = MODE_SCAN_CODE;
                }
            }
        });
    }

    /**
     * Defaults to scan mode when the "MODE" extra is absent.
     */
    private void getIntentExtra() {
        if (null != getIntent()) {
            mCurrentMode = getIntent().getIntExtra("MODE", MODE_SCAN_CODE);
        }
    }

    //********************************Activity标准接口****************************************
    @Override
    public void onPause() {
        // The decode handler is stopped before the camera driver closes, so decoding does not use
        // a closed camera. Setting handler to null lets initCamera build a new one on resume.
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // Without a surface the callback is removed, so a surface created while paused does not
        // open the camera.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the viewfinder animation and unregisters the Bluetooth receiver that
        // registerBluetooth registered in onCreate.
        super.onDestroy();
        if (null != viewfinderView) {
            viewfinderView.stopAnimator();
        }
        if (stateChangeReceiver != null) {
            unregisterReceiver(stateChangeReceiver);
        }
    }

    /**
     * Looks up a user by ID number. mode is the mode at call time (1 card reader, 2 scan/manual).
     * The outcomes are: no response gives an offline cache model; a known uid returns the user,
     * after a join prompt if needed; a successful reply without uid offers registration; any other
     * reply gives a cache model.
     */
    private void CheckIDCard(final String idcard, final int mode) {
        if (StringUtil.isEmpty(idcard))
            return;

        // onRun builds the request and stores the server reply in mReturn. onUiRun then reads it
        // to show dialogs or finish.
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                mPost.putParam("identity", idcard);
                // Card-reader lookups also send the name, gender and birthday read from the card,
                // so the server receives the card details.
                if (mCurrentMode == MODE_CARD_READER) {
                    if (!StringUtil.isEmpty(cardRealName)) {
                        mPost.putParam("realname", cardRealName.trim());
                    }
                    if (!StringUtil.isEmpty(cardGender)) {
                        // "M" becomes "0" and any other letter, for example "F", becomes "1".
                        mPost.putParam("gender", "M".equals(cardGender) ? "0" : "1");
                    }
                    if (!StringUtil.isEmpty(birth)) {
                        // Birthday conversion: "0850312" gives year "085", which plus 1911 is
                        // 1996, month "03" and day "12", so the result is "1996-03-12". birth must
                        // have at least 7 characters with three leading digits, or substring or
                        // parseInt throws.
                        String year = birth.substring(0, 3);
                        int yearInt = Integer.parseInt(year) + 1911;
                        String realBirth = yearInt + "";
                        String month = birth.substring(3, 5);
                        String day = birth.substring(5, 7);
                        String result = realBirth + "-" + month + "-" + day;
                        mPost.putParam("birthday", result);
                    }
                }
                // Without a club the lookup is sent without addclub.
                if (null != mClub) {
                    mPost.putParam("addclub", mClub.societyId);
                }
                // "donotjoin" is sent as "1"; joining happens only through joinCommunity after the
                // user agrees.
                mPost.putParam("donotjoin", "1");
                mReturn = HttpUtils.hcGetbasicuserinformation(mPost);
            }

            @Override
            public void onUiRun() {
                // Drops a response started in the other mode. A card lookup (1) that finishes
                // after the user switched to scanning (2) does nothing.
                if (mode != mCurrentMode) {
                    return;
                }
                // No response: the identifier is returned as an offline cache model built for the
                // mode the lookup started in, and the activity finishes.
                if (null == mReturn) {
                    if (mode == MODE_SCAN_CODE) {
                        cacheModelScan(idcard, "", "");
                    } else {
                        cacheModelCardReader(idcard, "", birth, cardGender, cardRealName);
                    }
                    return;
                } else if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    // ifjoin "0" leads to a join prompt naming the club. Declining finishes
                    // without calling setResult.
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content), mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes), getString(R.string.qjb_register_dialog_no),
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // The agreement upload and the join are started as
                                        // separate tasks, and finish() follows without waiting for
                                        // either to complete.
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        onlineModel.setUid(mReturn.uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        // The account origin comes from the server's publicAccount
                                        // field.
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        onlineModel.setIdcard(idcard);
                                        onlineModel.setWorknumber(mReturn.worknumber);
                                        if (!StringUtil.isEmpty(mReturn.realname)) {
                                            onlineModel.setRealname(mReturn.realname);
                                        }
                                        // When the server sends no gender, it is taken from the ID
                                        // number with Utils.getGenderFromIdcard.
                                        if (StringUtil.isEmpty(mReturn.gender)) {
                                            onlineModel.setGender(Utils.getGenderFromIdcard(idcard));
                                        }
                                        // In card mode a non-empty card name overrides the server
                                        // name, and the card birthday then replaces the server
                                        // birthday.
                                        if (mCurrentMode == MODE_CARD_READER) {
                                            if (!StringUtil.isEmpty(cardRealName)) {
                                                onlineModel.setRealname(cardRealName);
                                                if (!StringUtil.isEmpty(birth)) {
                                                    String year = birth.substring(0, 3);
                                                    int yearInt = Integer.parseInt(year) + 1911;
                                                    String realBirth = yearInt + "";
                                                    String month = birth.substring(3, 5);
                                                    String day = birth.substring(5, 7);
                                                    String result = realBirth + "-" + month + "-" + day;
                                                    onlineModel.setBirthday(result);
                                                }
                                            }
                                        }
                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                });
                    } else {
                        // Same result building as the join branch, without the prompt, agreement
                        // upload or join call.
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setIdcard(idcard);
                        onlineModel.setWorknumber(mReturn.worknumber);
                        if (!StringUtil.isEmpty(mReturn.realname)) {
                            onlineModel.setRealname(mReturn.realname);
                        }
                        if (StringUtil.isEmpty(mReturn.gender)) {
                            onlineModel.setGender(Utils.getGenderFromIdcard(idcard));
                        }
                        if (mCurrentMode == MODE_CARD_READER) {
                            if (!StringUtil.isEmpty(cardRealName)) {
                                onlineModel.setRealname(cardRealName);
                                if (!StringUtil.isEmpty(birth)) {
                                    String year = birth.substring(0, 3);
                                    int yearInt = Integer.parseInt(year) + 1911;
                                    String realBirth = yearInt + "";
                                    String month = birth.substring(3, 5);
                                    String day = birth.substring(5, 7);
                                    String result = realBirth + "-" + month + "-" + day;
                                    onlineModel.setBirthday(result);
                                }
                            }
                        }
                        intent.putExtra("onlineModel", onlineModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else if (mReturn.isSuccessful() && StringUtil.isEmpty(mReturn.uid)) {
                    DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                            String.format(getString(R.string.qjb_register_dialog_content), idcard.toUpperCase()),
                            getString(R.string.qjb_register_dialog_yes), getString(R.string.qjb_register_dialog_no),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    identityRegister(idcard);
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Only the exact value "1" opens the code dialog; null or any
                                    // other value falls to "0000".
                                    if ("1".equals(mClub.publicaccounts)) {
                                        DialogUtils.showCodeDialog(ScanIDCardActivity.this,
                                                new CodeDialogClickInterface() {
                                                    @Override
                                                    public void onClick(String code) {
                                                        CheckPublicAccout(code);
                                                    }
                                                }, new MyDialogClickInterface() {
                                                    @Override
                                                    public void onClick() {
                                                        // Cancelling the code dialog finishes in card mode
                                                        // and returns to the scan panel otherwise.
                                                        if (mCurrentMode == MODE_CARD_READER) {
                                                            finish();
                                                        } else {
                                                            checkToScanCode();
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Registers or looks up the account built from the club
                                        // fields and the code "0000".
                                        CheckPublicAccout("0000");
                                    }
                                }
                            });

                } else {
                    // Unsuccessful reply: same offline cache result as a missing response.
                    if (mode == MODE_SCAN_CODE) {
                        cacheModelScan(idcard, "", "");
                    } else {
                        cacheModelCardReader(idcard, "", birth, cardGender, cardRealName);
                    }
                }
            }
        }.execute();

    }

    /**
     * Looks up a user by the uid taken from a decoded login code. Unlike the other lookups, a
     * missing or failed reply only shows a connection-error toast: no cache model is returned and
     * decoding is not restarted.
     */
    private void checkUid(final String uid) {
        if (StringUtil.isEmpty(uid))
            return;
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                // The uid is AES-encrypted with the app key before sending, and the request goes
                // to the "New" lookup endpoint.
                mPost.putParam("uid", AES.encrypt(uid, HC1Application.telecarecloud_sk));
                if (null != mClub) {
                    mPost.putParam("societyId", mClub.societyId);
                    mPost.putParam("unitid", mClub.unitid);
                    mPost.putParam("stationid", mClub.stationid);
                }
                mPost.putParam("donotjoin", "1");
                // Stores the reply in the same shared mReturn that the other lookups use.
                mReturn = HttpUtils.hcGetbasicuserinformationNew(mPost);
            }

            @Override
            public void onUiRun() {
                // A missing reply and a failed one both show the same connection-error toast.
                if (null == mReturn) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                    return;
                }
                if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content), mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes), getString(R.string.qjb_register_dialog_no),
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        // The join branch returns the scanned uid; the branch
                                        // without the prompt returns the uid from the server.
                                        onlineModel.setUid(uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        onlineModel.setIdcard(mReturn.identity);
                                        onlineModel.setWorknumber(mReturn.worknumber);
                                        if (!StringUtil.isEmpty(mReturn.realname)) {
                                            onlineModel.setRealname(mReturn.realname);
                                        }
                                        if (StringUtil.isEmpty(mReturn.gender)) {
                                            // With no ID typed in, the gender fallback uses the
                                            // identity returned by the server.
                                            onlineModel.setGender(Utils.getGenderFromIdcard(mReturn.identity));
                                        }
                                        if (mCurrentMode == MODE_CARD_READER) {
                                            if (!StringUtil.isEmpty(cardRealName)) {
                                                onlineModel.setRealname(cardRealName);
                                                if (!StringUtil.isEmpty(birth)) {
                                                    String year = birth.substring(0, 3);
                                                    int yearInt = Integer.parseInt(year) + 1911;
                                                    String realBirth = yearInt + "";
                                                    String month = birth.substring(3, 5);
                                                    String day = birth.substring(5, 7);
                                                    String result = realBirth + "-" + month + "-" + day;
                                                    onlineModel.setBirthday(result);
                                                }
                                            }
                                        }
                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                });
                    } else {
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setIdcard(mReturn.identity);
                        onlineModel.setWorknumber(mReturn.worknumber);
                        if (!StringUtil.isEmpty(mReturn.realname)) {
                            onlineModel.setRealname(mReturn.realname);
                        }
                        if (StringUtil.isEmpty(mReturn.gender)) {
                            onlineModel.setGender(Utils.getGenderFromIdcard(mReturn.identity));
                        }
                        if (mCurrentMode == MODE_CARD_READER) {
                            if (!StringUtil.isEmpty(cardRealName)) {
                                onlineModel.setRealname(cardRealName);
                                if (!StringUtil.isEmpty(birth)) {
                                    String year = birth.substring(0, 3);
                                    int yearInt = Integer.parseInt(year) + 1911;
                                    String realBirth = yearInt + "";
                                    String month = birth.substring(3, 5);
                                    String day = birth.substring(5, 7);
                                    String result = realBirth + "-" + month + "-" + day;
                                    onlineModel.setBirthday(result);
                                }
                            }
                        }
                        intent.putExtra("onlineModel", onlineModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                }

            }
        }.execute();
    }

    /**
     * Looks up a public account. With rules "1" the account is prefix + the last 6 characters of
     * unitid + stationid + code; otherwise it is prefix + the last 5 characters of societycode +
     * code. Example: prefix "P", unitid "12345678", stationid "01", code "0007" gives
     * "P345678010007".
     */
    private void CheckPublicAccout(final String PublicAccount) {
        if (StringUtil.isEmpty(PublicAccount))
            return;

        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                if (null != mClub) {
                    // Only the exact value "1" selects the unit/station form; anything else, null
                    // included, uses societycode.
                    if ("1".equals(mClub.rules)) {
                        // Long ids are cut to their last 6 characters: "12345678" becomes
                        // "345678". Shorter ids are used whole.
                        if (mClub.unitid.length() > 6) {
                            mPost.putParam("publicAccount", mClub.prefix + mClub.unitid.substring(mClub.unitid.length() - 6)
                                    + mClub.stationid + PublicAccount);
                        } else {
                            mPost.putParam("publicAccount", mClub.prefix + mClub.unitid
                                    + mClub.stationid + PublicAccount);
                        }
                    } else {
                        // societycode "ABCDEFG" keeps "CDEFG"; five characters or fewer are used
                        // whole.
                        if (mClub.societycode.length() > 5) {
                            mPost.putParam("publicAccount", mClub.prefix + mClub.societycode.substring(mClub.societycode.length() - 5) + PublicAccount);
                        } else {
                            mPost.putParam("publicAccount", mClub.prefix + mClub.societycode + PublicAccount);
                        }
                    }
                }
                // Without a club, neither publicAccount nor addclub is sent, and the request
                // carries only donotjoin.
                if (null != mClub) {
                    mPost.putParam("addclub", mClub.societyId);
                }
                mPost.putParam("donotjoin", "1");
                mReturn = HttpUtils.hcGetbasicuserinformation(mPost);
            }

            @Override
            public void onUiRun() {
                // The raw code is passed on, and cacheModelScan composes the full account string
                // again by the same rules.
                if (null == mReturn) {
                    cacheModelScan("", "", PublicAccount);
                    return;
                } else if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content), mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes), getString(R.string.qjb_register_dialog_no),
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        onlineModel.setUid(mReturn.uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        onlineModel.setIdcard(mReturn.identity);
                                        onlineModel.setWorknumber(mReturn.worknumber);
                                        // Only the last four characters of the entered code are
                                        // kept: "120007" gives "0007". A code shorter than four
                                        // characters makes substring throw.
                                        onlineModel.setPublicAccount(PublicAccount.substring(PublicAccount.length() - 4,
                                                PublicAccount.length()));
                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                });
                    } else {
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setIdcard(mReturn.identity);
                        onlineModel.setWorknumber(mReturn.worknumber);
                        onlineModel.setPublicAccount(PublicAccount.substring(PublicAccount.length() - 4,
                                PublicAccount.length()));
                        intent.putExtra("onlineModel", onlineModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else if (mReturn.isSuccessful() && StringUtil.isEmpty(mReturn.uid)) {
                    // Unlike the ID and work-number lookups, an unknown public account is
                    // registered straight away, without a prompt.
                    publicAccountRegister(PublicAccount);
                } else {
                    cacheModelScan("", "", PublicAccount);
                }
            }
        }.execute();
    }

    /**
     * Looks up a user by work number, sent as club prefix + "#" + the number. For example, prefix
     * "AB" and "EMP001" give "AB#EMP001". The outcomes follow CheckIDCard, with registration
     * through worknumberRegister.
     */
    private void CheckWorkNumber(final String worknumber) {
        if (StringUtil.isEmpty(worknumber))
            return;
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                if (null != mClub) {
                    // Without a club neither the work number nor addclub is sent.
                    mPost.putParam("worknumber", mClub.prefix + "#" + worknumber);
                    mPost.putParam("addclub", mClub.societyId);
                }
                mPost.putParam("donotjoin", "1");
                mReturn = HttpUtils.hcGetbasicuserinformation(mPost);
            }

            @Override
            public void onUiRun() {
                if (null == mReturn) {
                    cacheModelScan("", worknumber, "");
                    return;
                } else if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content), mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes), getString(R.string.qjb_register_dialog_no),
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        onlineModel.setUid(mReturn.uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        // The returned model keeps the number as typed or scanned,
                                        // without the club prefix.
                                        onlineModel.setWorknumber(worknumber);
                                        onlineModel.setIdcard(mReturn.identity);
                                        if (!TextUtils.isEmpty(mReturn.identity)) {
                                            onlineModel.setIdcard(mReturn.identity);
                                        }
                                        if (!StringUtil.isEmpty(mReturn.realname)) {
                                            onlineModel.setRealname(mReturn.realname);
                                        }
                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                });
                    } else {
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setWorknumber(worknumber);
                        onlineModel.setIdcard(mReturn.identity);
                        if (!TextUtils.isEmpty(mReturn.identity)) {
                            onlineModel.setIdcard(mReturn.identity);
                        }
                        if (!StringUtil.isEmpty(mReturn.realname)) {
                            onlineModel.setRealname(mReturn.realname);
                        }
                        intent.putExtra("onlineModel", onlineModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else if (mReturn.isSuccessful() && StringUtil.isEmpty(mReturn.uid)) {
                    // Unknown work number: the prompt shows it in upper case. Yes registers it; no
                    // moves to the public-account route.
                    DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                            String.format(getString(R.string.qjb_register_dialog_content), worknumber.toUpperCase()),
                            getString(R.string.qjb_register_dialog_yes), getString(R.string.qjb_register_dialog_no),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    worknumberRegister(worknumber);
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Same public-account choice as in CheckIDCard: the code
                                    // dialog when the club enables it, otherwise the code "0000".
                                    if ("1".equals(mClub.publicaccounts)) {
                                        DialogUtils.showCodeDialog(ScanIDCardActivity.this,
                                                new CodeDialogClickInterface() {
                                                    @Override
                                                    public void onClick(String code) {
                                                        CheckPublicAccout(code);
                                                    }
                                                }, new MyDialogClickInterface() {
                                                    @Override
                                                    public void onClick() {
                                                        // Cancelling restarts camera decoding and shows the
                                                        // scan panel, so the user can scan again.
                                                        resetScan();
                                                        checkToScanCode();
                                                    }
                                                });
                                    } else {
                                        // Fixed code "0000" appended to the club-derived account
                                        // prefix.
                                        CheckPublicAccout("0000");
                                    }
                                }
                            });
                } else {
                    cacheModelScan("", worknumber, "");
                }
            }
        }.execute();
    }

    //************************************个人注册****************************************

    private void identityRegister(final String identity) {
        // Registers a new account for an ID number, for the club's society, unit and station.
        // Nothing happens for an empty ID or when no club is known.
        if (StringUtil.isEmpty(identity))
            return;
        if (null == mClub)
            return;
        // The progress dialog is shown before the request, and each branch of onUiRun sends
        // DISMISS.
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                // The registration call sends the ID AES-encrypted, while CheckIDCard sent it as
                // plain text.
                mPost.putParam("identity", AES.encrypt(identity, HC1Application.telecarecloud_sk));
                if (mCurrentMode == MODE_CARD_READER) {
                    if (!StringUtil.isEmpty(birth)) {
                        String year = birth.substring(0, 3);
                        int yearInt = Integer.parseInt(year) + 1911;
                        String realBirth = yearInt + "";
                        String month = birth.substring(3, 5);
                        String day = birth.substring(5, 7);
                        String result = realBirth + "-" + month + "-" + day;
                        mPost.putParam("birthday", result);
                    }
                    // "M" is sent as "0" and anything else, including empty, as "1". The
                    // cardGender field keeps the letter read from the card.
                    mPost.putParam("gender", "M".equals(cardGender) ? "0" : "1");
                    mPost.putParam("realname", cardRealName.trim());
                    // "way" is 2 for card registration and 1 for scanned or typed IDs; the
                    // public-account and work-number registrations send 3 and 4.
                    mPost.putParam("way", "2");
                } else {
                    mPost.putParam("gender", Utils.getGenderFromIdcard(identity));
                    mPost.putParam("way", "1");
                }
                mPost.putParam("sfrom", "0");
                mPost.putParam("societyId", mClub.societyId);
                mPost.putParam("unitid", mClub.unitid);
                mPost.putParam("stationid", mClub.stationid);
                // Each registration call also carries the value from
                // AppencryptUtils.getAppencrypt.
                mPost.putParam("appencrypt", AppencryptUtils.getAppencrypt());
                mPAGReturn = HttpUtils.hcPublicaccountgeneration(mPost);
            }

            @Override
            public void onUiRun() {
                // No response: a cache model for the mode current now, not the mode the lookup
                // started in.
                if (null == mPAGReturn) {
                    if (mCurrentMode == MODE_SCAN_CODE) {
                        cacheModelScan(identity, "", "");
                    } else {
                        cacheModelCardReader(identity, "", birth, cardGender, cardRealName);
                    }
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                // After registering, the user agreement is uploaded for the new uid and the model
                // is returned with account origin "2".
                if (mPAGReturn.isSuccessful()) {
                    uploadAgreement(mPAGReturn.getUid());
                    Intent intent = new Intent();
                    onlineModel = new UploadOnlineModel();
                    onlineModel.setIdcard(identity);
                    onlineModel.setUid(mPAGReturn.getUid());
                    // Card mode fills name, gender and birthday from the card only when the card
                    // name is non-empty; the birthday conversion is the same as in CheckIDCard.
                    if (mCurrentMode == MODE_CARD_READER) {
                        if (!StringUtil.isEmpty(cardRealName)) {
                            onlineModel.setRealname(cardRealName);
                            onlineModel.setGender("M".equals(cardGender) ? "0" : "1");
                            String year = birth.substring(0, 3);
                            int yearInt = Integer.parseInt(year) + 1911;
                            String realBirth = yearInt + "";
                            String month = birth.substring(3, 5);
                            String day = birth.substring(5, 7);
                            String result = realBirth + "-" + month + "-" + day;
                            onlineModel.setBirthday(result);
                        }
                    } else {
                        onlineModel.setGender(Utils.getGenderFromIdcard(identity));
                    }
                    // "2" is also the origin used by the work-number and questionnaire paths; a
                    // public-account registration uses "1".
                    onlineModel.setAccountFrom("2");
                    intent.putExtra("onlineModel", onlineModel);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (mCurrentMode == MODE_SCAN_CODE) {
                        cacheModelScan(identity, "", "");
                    } else {
                        cacheModelCardReader(identity, "", birth, cardGender, cardRealName);
                    }
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Registers a public account whose composed string, built like CheckPublicAccout's, is
     * AES-encrypted and sent as "nickname" with way "3". Nothing happens for an empty code or a
     * null club.
     */
    private void publicAccountRegister(final String publicAccount) {
        if (StringUtil.isEmpty(publicAccount))
            return;
        if (null == mClub)
            return;
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                // Both branches send way "3"; only the composition of the nickname differs.
                if ("1".equals(mClub.rules)) {
                    if (mClub.unitid.length() > 6) {
                        mPost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.unitid.substring(mClub.unitid.length() - 6)
                    + mClub.stationid + publicAccount, HC1Application.telecarecloud_sk));
                    } else {
                        mPost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.unitid
                                 + mClub.stationid + publicAccount, HC1Application.telecarecloud_sk));
                    }
                    // Way "3" marks a public-account registration.
                    mPost.putParam("way", "3");
                } else {
                    if (mClub.societycode.length() > 5) {
                        mPost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.societycode.substring(mClub.societycode.length() - 5) + publicAccount, HC1Application.telecarecloud_sk));
                    } else {
                        mPost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.societycode + publicAccount, HC1Application.telecarecloud_sk));
                    }
                    mPost.putParam("way", "3");
                }
                mPost.putParam("sfrom", "0");
                mPost.putParam("societyId", mClub.societyId);
                mPost.putParam("unitid", mClub.unitid);
                mPost.putParam("stationid", mClub.stationid);
                mPost.putParam("appencrypt", AppencryptUtils.getAppencrypt());
                mPAGReturn = HttpUtils.hcPublicaccountgeneration(mPost);
            }

            @Override
            public void onUiRun() {
                // No response: returns a scan cache model carrying the raw code, which
                // cacheModelScan composes again.
                if (null == mPAGReturn) {
                    cacheModelScan("", "", publicAccount);
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (mPAGReturn.isSuccessful()) {
                    Intent intent = new Intent();
                    // Sets fields on the current onlineModel rather than a new one, keeping only
                    // the last four characters of the code, e.g. "0007".
                    onlineModel.setUid(mPAGReturn.getUid());
                    onlineModel.setPublicAccount(publicAccount.substring(publicAccount.length() - 4,
                            publicAccount.length()));
                    // Origin "1" marks a public-account registration in the returned model.
                    onlineModel.setAccountFrom("1");
                    intent.putExtra("onlineModel", onlineModel);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    cacheModelScan("", "", publicAccount);
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Registers a work-number account. Nothing happens for an empty number or a null club, and on
     * success the user agreement is uploaded and the model returned with origin "2".
     */
    private void worknumberRegister(final String worknumber) {
        if (StringUtil.isEmpty(worknumber))
            return;
        if (null == mClub)
            return;
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                // The raw number is sent here, while CheckWorkNumber looked up prefix + "#" +
                // number.
                mPost.putParam("worknumber", worknumber);
                // "way" 4 marks a work-number registration.
                mPost.putParam("way", "4");
                mPost.putParam("sfrom", "0");
                mPost.putParam("societyId", mClub.societyId);
                mPost.putParam("unitid", mClub.unitid);
                mPost.putParam("stationid", mClub.stationid);
                mPost.putParam("appencrypt", AppencryptUtils.getAppencrypt());
                mPAGReturn = HttpUtils.hcPublicaccountgeneration(mPost);
            }

            @Override
            public void onUiRun() {
                if (null == mPAGReturn) {
                    cacheModelScan("", worknumber, "");
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                // On failure or no response, the scan cache model carries the work number.
                if (mPAGReturn.isSuccessful()) {
                    uploadAgreement(mPAGReturn.getUid());
                    Intent intent = new Intent();
                    onlineModel.setUid(mPAGReturn.getUid());
                    onlineModel.setWorknumber(worknumber);
                    onlineModel.setAccountFrom("2");
                    intent.putExtra("onlineModel", onlineModel);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    cacheModelScan("", worknumber, "");
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Records the agreement for a uid in a separate task. The second constructor argument is an
     * empty string, and the response is not read.
     */
    private void uploadAgreement(final String uid) {
        new SingleTask() {
            @Override
            public void onRun() {
                // The return value of the upload call is not checked here.
                HttpUtils.hcUploaduseragreementversion(new UploadUserAgreementVersionPost(uid, ""));
            }
        }.execute();
    }

    /**
     * Joins the user to the club's society in a separate task; the response is not read.
     */
    private void joinCommunity(final String uid, final String clubId) {
        new SingleTask() {
            @Override
            public void onRun() {
                BasePost mPost = new BasePost();
                mPost.putParam("uid", uid);
                mPost.putParam("societyId", clubId);
                HttpUtils.hcJoincommunity(mPost);
            }
        }.execute();
    }

    /**
     * Reads the status bar height through reflection on the platform's internal dimen class: the
     * field value is a resource id converted to pixels. Any exception is logged, and the method
     * returns 0.
     */
    private int getStatusBarHeight() {
        try {
            // Class.forName and the reflective field access throw when the class or field is
            // unavailable; the catch handles every case.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        // 0 is returned when reflection fails.
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles three returns: the Bluetooth enable request, the questionnaire and the search
     * screen. Each of the latter two finishes with an online model.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before resultCode, so the Bluetooth state decides the outcome whatever the
        // dialog returned. Reading starts if the adapter is on; otherwise the screen is left.
        if (requestCode == 1001) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                ExecuteCard();
            } else {
                //未开启蓝牙，返回
                onBackPressed();
            }
        }
        // Cancelled or failed results from the other screens stop here without changing anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Builds the model from the questionnaire's uid, idcard, realname and gender extras,
            // with account origin "2".
            case GO_TO_QUESTIONNAIR:
                Log.i("Tistary_scan1", data.getStringExtra("uid") + "/" + data.getStringExtra("realname"));
                Intent intent = new Intent();
                onlineModel = new UploadOnlineModel();
                onlineModel.setUid(data.getStringExtra("uid"));
                onlineModel.setIdcard(data.getStringExtra("idcard"));
                onlineModel.setRealname(data.getStringExtra("realname"));
                onlineModel.setGender(data.getStringExtra("gender"));
                onlineModel.setAccountFrom("2");
                intent.putExtra("onlineModel", onlineModel);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Passes the search screen's model back unchanged.
            case SEARCH_RESULT:
                Intent intent2 = new Intent();
                onlineModel = (UploadOnlineModel) data.getSerializableExtra("onlineModel");
                intent2.putExtra("onlineModel", onlineModel);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
            default:
                break;
        }
    }

    //**************************读卡器***********************************
    //小卡工作线程
    class SCThread extends BTActivity.SCThread {
        /**
         * The reader thread's command hook does one card read per run.
         */
        @Override
        protected void RunCommands() throws SCException {
            EMVCard_Demo();
        }

        /**
         * Connects to the card and reads one record. Its fixed layout is bytes 12–31 for the name
         * (BIG5), 32–41 for the ID, 42–48 for the birthday and 49 for the sex letter, so the
         * record needs at least 50 bytes. The parsed fields go to the UI through setText.
         */
        private void EMVCard_Demo() throws SCException {
            LogUtils.logDebug("EMVCard_Demo start");

            // The card class is loaded by name, and the returned connection is kept in the field
            // so the search link can disconnect it.
            card = (EMVCard) ConnectCard("com.evmelin.Telecarecloud.ui.activity.elrarex.EMVCard", (byte) 3);

            try {
                LogUtils.logDebug("EMVCard_Demo ReadRecord start");
                byte[] buffer = card.ReadRecord();
                // An empty record returns without parsing or touching the views.
                if (buffer == null || buffer.length == 0) {
                    return;
                }
                LogUtils.logDebug("EMVCard_Demo ReadRecord end");
                System.arraycopy(buffer, 0, new byte[12], 0, 12);
                // The 20 name bytes are decoded as BIG5. Any padding is trimmed later, when
                // inflateRes copies the trimmed view text back.
                byte[] nameBytes = new byte[20];
                System.arraycopy(buffer, 12, nameBytes, 0, 20);
                cardRealName = new String(nameBytes, "BIG5");
                LogUtils.logDebug("CardName", cardRealName);
                // The ID bytes are decoded as UTF-8 into identity, which the CHECK_ID lookup later
                // uses.
                byte[] idBytes = new byte[10];
                System.arraycopy(buffer, 32, idBytes, 0, 10);

                identity = new String(idBytes, "UTF-8");

                // Seven birthday bytes, expected to give characters such as "0850312".
                byte[] birthBytes = new byte[7];
                System.arraycopy(buffer, 42, birthBytes, 0, 7);

                // The bytes are turned into hex text, all whitespace is stripped, and the text is
                // parsed back to bytes before UTF-8 decoding gives the birthday string.
                String birThData = card.ToHexString(birthBytes);
                String birThday = birThData.replaceAll("\\s*", "");
                birth = new String(card.fromHexString(birThday), "UTF-8");

                // One byte for the sex letter. The later code treats "M" as "0" and any other
                // value as "1".
                byte[] sexBytes = new byte[1];
                System.arraycopy(buffer, 49, sexBytes, 0, 1);

                String sex = card.ToHexString(sexBytes);
                sex = sex.replaceAll("\\s*", "");
                cardGender = new String(card.fromHexString(sex), "UTF-8");
                // The fields were written on the reader thread; setText moves the view update onto
                // the UI thread.
                setText();

                LogUtils.logDebug("EMVCard_Demo end");
            } catch (UnsupportedEncodingException e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
            // Releases the card after each successful parse, before the thread ends.
            card.Disconnect();
        }

        /**
         * Shows the parsed fields on the UI thread. Through inflateRes, this also schedules the
         * CHECK_ID lookup.
         */
        private void setText() {
            runOnUiThread(new Runnable() {
                public void run() {
                    readSuccess = true;
                    tvReadRes.setEnabled(true);
                    inflateRes(cardRealName, identity, birth, cardGender);
                }
            });
        }

    }

    /**
     * Factory the base class uses to obtain the reader thread; it returns the subclass above.
     */
    @Override
    protected SCThread createSCThread() {
        return new SCThread();
    }

    /**
     * Turns reader events into panel states. msg.what is an ordinal of the base class's Events
     * enum. Errors are told apart by exact exception message text.
     */
    @Override
    protected void handleSCMessage(Message msg) {
        // The ordinal lookup throws for a what value outside the enum range.
        Events command = Events.values()[msg.what];

        switch (command) {
            case WAITING_READER_CONNECT:
                waitingReaderConnect();
                break;
            case READER_CONNECTED:
                waitingCardInsert();
                break;
            case WAITING_CARD_INSERT:
                waitingCardInsert();
                break;
            // A removed card hides the shown person details and brings back the search link.
            case CARD_REMOVED:
                llInfo.setVisibility(View.GONE);
                llToSearch.setVisibility(View.VISIBLE);
                break;
            case READER_DISCONNECTED:
                tvReadRes.setEnabled(true);
                break;
            case RUN_COMMANDS_BEFORE:
                waitingReaderConnect();
                break;
            // Known messages: not paired leads to the settings dialog, "PowerOn fail" retries
            // after 1000 ms, and a 3-second read timeout leads to a dialog that finishes.
            // Socket-closed errors are silent; anything else shows a toast.
            case RUN_COMMANDS_ERROR:
                Exception e = (Exception) msg.obj;
                if (null != e) {
                    LogUtils.logDebug("Card Read Exception:", e.getMessage() + "");
                }
                // The pairing dialog either opens Bluetooth settings, with a reconnect when the
                // screen resumes, or closes the screen.
                if (e.getMessage().equals("Bluetooth reader not paired (found)")) {
                    DialogUtils.showComplexChoiceDialog(ScanIDCardActivity.this, null,
                            getResources().getString(R.string.pair_defeat),
                            getResources().getString(R.string.to_setting),
                            getResources().getString(R.string.message_cancel),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    isWatingPaire = true;
                                    navigate2BlueToothSetting();
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            });
                } else if (e.getMessage().equals("PowerOn fail")) {
                    // A failed power-on toasts, resets the info panel, clears readSuccess and
                    // retries the reader after 1000 ms.
                    Utils.showToast(ScanIDCardActivity.this, getResources().getString(R.string.insert_card_error));
                    llInfo.setVisibility(View.GONE);
                    llToSearch.setVisibility(View.VISIBLE);
                    readSuccess = false;
                    mHandler.sendEmptyMessageDelayed(RECONNCET_READER, 1000);
                } else if (e.getMessage().equals("read timeout (3 seconds), \n")) {
                    // Both callbacks of the timeout dialog finish the activity.
                    DialogUtils.showSingleChoiceDialog(ScanIDCardActivity.this, "",
                            getResources().getString(R.string.card_disconnected),
                            getResources().getString(R.string.dialog_ok),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            }, Gravity.CENTER);
                } else {
                    // Other errors reset the panel. A toast follows unless the message is one of
                    // the two socket-closed texts.
                    llInfo.setVisibility(View.GONE);
                    llToSearch.setVisibility(View.VISIBLE);
                    // Exact string match; a message differing only in spacing or case still
                    // produces the toast.
                    if (!e.getMessage().equals("write fail: socket closed") && !e.getMessage().equals("Bluetooth connect fail: socket closed")) {
                        Utils.showToast(ScanIDCardActivity.this, getResources().getString(R.string.insert_card_error));
                    }
                }
                break;
            default:
                break;
        }
    }

    //**********************************扫一扫
    @Override
    protected void onResume() {
        // Camera setup happens on each resume, because onPause closed the driver and discarded the
        // handler.
        super.onResume();
        // A fresh manager per resume is built from the application context and the current config.
        cameraManager = new com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager(getApplication(), config);
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so initCamera builds a new decode handler for the new manager.
        handler = null;
        surfaceHolder = previewView.getHolder();

        // With an existing surface the camera opens now; otherwise surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        // Returning from pairing or search schedules a reader reconnect after 2000 ms; the flag is
        // cleared so it fires once.
        if (isWatingPaire) {
            mHandler.sendEmptyMessageDelayed(RECONNCET_READER, 2000);
            isWatingPaire = false;
        }
    }

    /**
     * @param surfaceHolder surfaceHolder
     * @Description：相机的初始化操作
     */
    public void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder is a programming error and throws IllegalStateException.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early when the camera is already open, so repeated calls from onResume and
        // surfaceCreated open it once.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            // The decode handler is created only after the driver opens, and only if none exists
            // yet.
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            android.util.Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            android.util.Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
    }

    /**
     * @Description 解码的回调函数
     */
    public void handleDecode(Result result) {
        // Decode callback. After spaces are removed, a result of 1–20 characters is treated as an
        // ID or a work number. A longer result must have the form "<cipher>,hc1_login"; its first
        // part is AES-decrypted into JSON holding a uid. Bad input toasts and restarts decoding
        // after 1000 ms.
        String resultString = result.getText();
        if (!TextUtils.isEmpty(resultString)) {
            LogUtils.logDebug("LMOSCAN", "掃一掃返回data：" + resultString);
            try {
                // Removing spaces turns "A123 456789" into "A123456789" before the length checks.
                resultString = resultString.replaceAll(" ", "");
                final String resultStr = resultString;
                // For a non-empty string, only the over-20-character case reaches the login-code
                // branch.
                if (StringUtil.isEmpty(resultString) || resultString.length() > 20) {
                    if (!StringUtil.isEmpty(resultString) && resultString.contains(",hc1_login")) {
                        // Exactly two comma parts are required, the second being "hc1_login";
                        // "x,hc1_login,y" is rejected.
                        String[] res = resultString.split(",");
                        if (res.length != 2
                                || !"hc1_login".equals(res[1])) {
                            Message msg = new Message();
                            msg.what = SHOW_TOAST_MESSAGE;
                            msg.obj = getString(R.string.qjb_register_id_error);
                            mHandler.sendMessage(msg);
                            mHandler.sendEmptyMessageDelayed(RESET_SCAN, 1000);
                            return;
                        }
                        // The decrypted text is parsed into ScanInfoModel, and organizeScanData
                        // uses only its uid.
                        resultString = AES.decrypt(res[0], HC1Application.telecarecloud_sk);
                        if (!StringUtil.isEmpty(resultString)) {
                            Log.i("Tistary", "掃到啦：" + resultString);
                            // A null parse result ends the handling without a toast or a rescan.
                            ScanInfoModel model = JsonUtil.parseJson(resultString, ScanInfoModel.class);
                            if (null != model) {
                                organizeScanData(model);
                            }
                        } else {
                            Message msg = new Message();
                            msg.what = SHOW_TOAST_MESSAGE;
                            msg.obj = getString(R.string.qjb_register_id_error);
                            mHandler.sendMessage(msg);
                            mHandler.sendEmptyMessageDelayed(RESET_SCAN, 1000);
                            return;
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = getString(R.string.qjb_register_id_error);
                        mHandler.sendMessage(msg);
                        mHandler.sendEmptyMessageDelayed(RESET_SCAN, 1000);
                    }
                } else {
                    Log.i("Tistary", "扫描输入id" + resultStr);
                    // && binds tighter than ||. A string passing IDCardTwValidate must be exactly
                    // 10 characters, but one passing residencePermitTwValidate is taken as an ID
                    // at any length up to 20.
                    if (resultStr.length() == 10 && Utils.IDCardTwValidate(resultStr) || Utils.residencePermitTwValidate(resultStr)) {
                        // Offline, the user is asked before the lookup; declining restarts
                        // decoding.
                        if (Utils.getNetWorkStatus(ScanIDCardActivity.this)) {
                            CheckIDCard(resultStr, 2);
                        } else {
                            DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                                    "現在無網路，無法判斷你是否已註冊，請問是否繼續量測？如你未註冊過，則連上網路後會幫你自動註冊。如你已註冊過，則連上網路後不會重複註冊。",
                                    getString(R.string.qjb_register_dialog_yes),
                                    getString(R.string.qjb_register_dialog_no),
                                    new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            CheckIDCard(resultStr, 2);
                                        }
                                    }, new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            resetScan();
                                        }
                                    });
                        }
                    } else {
                        // Anything that is not a valid ID goes to the work-number lookup, with the
                        // same offline confirmation.
                        if (Utils.getNetWorkStatus(ScanIDCardActivity.this)) {
                            CheckWorkNumber(resultStr);
                        } else {
                            DialogUtils.showComplexChoiceAgreementDialog(ScanIDCardActivity.this, null,
                                    "現在無網路，無法判斷你是否已註冊，請問是否繼續量測？如你未註冊過，則連上網路後會幫你自動註冊。如你已註冊過，則連上網路後不會重複註冊。",
                                    getString(R.string.qjb_register_dialog_yes),
                                    getString(R.string.qjb_register_dialog_no),
                                    new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            CheckWorkNumber(resultStr);
                                        }
                                    }, new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            resetScan();
                                        }
                                    });
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during handling shows the unknown-error toast, and decoding is not
                // restarted.
                Log.e("exception", Log.getStackTraceString(e));
                Message msg = new Message();
                msg.what = SHOW_TOAST_MESSAGE;
                msg.obj = getString(R.string.unkown_error);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Only the uid of the decoded login payload is used; an empty uid does nothing.
     */
    private void organizeScanData(ScanInfoModel model) {
        if (null == model)
            return;
        if (!StringUtil.isEmpty(model.uid)) {
            checkUid(model.uid);
        }
    }

    /**
     * Surface size changes need no action.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    /**
     * The getters below let the capture handler and the viewfinder reach this activity's
     * viewfinder, config, handler and camera manager.
     */
    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void switchFlashImg(int flashState) {

    }


    /**
     * Flipped on each torch tap.
     */
    private boolean mIsOpen = true;

    /**
     * The camera manager toggles the light itself; the callback here has an empty body.
     */
    public void switchFlash() {
        mIsOpen = !mIsOpen;
        cameraManager.switchFlashLight(new FlashCallback() {
            @Override
            public void switchFlashState() {

            }
        });
    }

    /**
     * The hasSurface guard opens the camera only for the first creation after a destroy.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Cleared so the next onResume waits for a new surface before opening the camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }


    @Override
    public ZxingConfig getConfig() {
        return this.config;
    }

    /**
     * May return null between onPause and the next successful initCamera.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Window and scanner settings applied before any view is bound.
     */
    private void initConfig() {
        //保持亮屏
        Window window = ScanIDCardActivity.this.getWindow();
        // Keeps the screen on while the scanner or the reader is in use.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.BLACK);
        }

        //配置参数
        try {
            // getExtras() returns null when the intent has no extras; the resulting exception is
            // caught and the default config is used.
            config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
            android.util.Log.i("config", e.toString());
        }
        if (config == null) {
            config = new ZxingConfig();
        }
        // Overrides any colours supplied in the passed config.
        config.setReactColor(R.color.blue);
        config.setScanLineColor(R.color.blue);
    }



    //***************************************************IDCard Utils****************************************************
    private void registerBluetooth() {
        // Register for broadcasts when the state of Blue tooth changes
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered in onCreate and unregistered in onDestroy.
        this.registerReceiver(stateChangeReceiver, filter);
    }

    /**
     * Bluetooth being switched on triggers a reader reconnect after 1000 ms; other states are
     * ignored.
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //读取蓝牙状态  开和关  获取对应参数
            int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (blueToothState) {
                case BluetoothAdapter.STATE_OFF:
                    break;
                // The delay leaves time for the adapter to settle before ExecuteCard runs.
                case BluetoothAdapter.STATE_ON:
                    mHandler.sendEmptyMessageDelayed(RECONNCET_READER, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 导航至系统蓝牙设置界面
     */
    private void navigate2BlueToothSetting() {
        // Opens the system Bluetooth settings screen as a new task. A missing settings screen is
        // logged, and the activity stays open.
        Intent in = new Intent();
        in.setAction("android.settings.BLUETOOTH_SETTINGS");
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ScanIDCardActivity.this.startActivity(in);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Set true when card data reaches the UI and false after a failed power-on.
     */
    boolean readSuccess = false;

    /**
     * Restarts preview and decoding; requires the decode handler created in initCamera.
     */
    private void resetScan() {
        handler.restartPreviewAndDecode();
    }

    /**
     * Returns to scan mode and clears the card fields, so a later lookup carries no earlier card
     * data. It does not restart decoding.
     */
    private void checkToScanCode(){
        cardRealName = "";
        identity = "";
        cardGender = "";
        birth = "";
        rlScanCode.setVisibility(View.VISIBLE);
        rlCardReader.setVisibility(View.GONE);
        ivChangeMode.setImageResource(R.drawable.mode_card_reader);
        mCurrentMode = MODE_SCAN_CODE;
    }

    /**
     * Reader state before connection: reader panel shown, the result button disabled, the person
     * details hidden.
     */
    private void waitingReaderConnect() {
        ivReader.setImageResource(R.drawable.elrarex_waiting_connect);
        rlScanCode.setVisibility(View.GONE);
        rlCardReader.setVisibility(View.VISIBLE);
        tvReaderState.setText(getResources().getText(R.string.device_scan_success));
        tvReadRes.setEnabled(false);
        llInfo.setVisibility(View.GONE);
        llToSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Reader connected: prompts for a card and enables the result button.
     */
    private void waitingCardInsert() {
        tvReaderState.setText(getResources().getText(R.string.reader_insert_card));
        ivReader.setImageResource(R.drawable.elrarex_waiting_insert);
        tvReadRes.setEnabled(true);
        llInfo.setVisibility(View.GONE);
        llToSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the card fields, then sets cardRealName to the trimmed view text, which removes
     * padding from the decoded name. The lookup follows 1500 ms later through CHECK_ID.
     */
    private void inflateRes(String data, String idcard, String birth, String sex) {
        tvName.setText(data);
        tvIdentity.setText(idcard);
        tvBirth.setText(birth);
        tvSex.setText(sex);
        llInfo.setVisibility(View.VISIBLE);
        llToSearch.setVisibility(View.GONE);
        LogUtils.logDebug("CardName before draw:", cardRealName);
        // The trimmed name is what CheckIDCard and identityRegister later send and return.
        cardRealName = tvName.getText().toString().trim();
        LogUtils.logDebug("CardName after draw:", "" + tvName.getText().toString().trim());
        // The delay keeps the card details on screen before the lookup may finish the activity.
        mHandler.sendEmptyMessageDelayed(CHECK_ID, 1500);
    }

    /**
     * Returns an offline cache model in mode "0" and finishes. A non-empty public-account code is
     * composed with the club fields exactly as in CheckPublicAccout, which needs a non-null club;
     * gender is derived when an identity is given.
     */
    private void cacheModelScan(String identity, String worknumber, String publicAccount) {
        UploadOfflineCacheModel UOCM = new UploadOfflineCacheModel();
        UOCM.setMode("0");
        UOCM.setIdcard(identity);
        UOCM.setWorknumber(worknumber);
        String PA = "";
        // An empty code leaves PA as "", so ID and work-number caches carry an empty public
        // account.
        if (!StringUtil.isEmpty(publicAccount)) {
            if ("1".equals(mClub.rules)) {
                if (mClub.unitid.length() > 6) {
                    PA = mClub.prefix + mClub.unitid.substring(mClub.unitid.length() - 6) + mClub.stationid + publicAccount;
                } else {
                    PA = mClub.prefix + mClub.unitid
                            + mClub.stationid + publicAccount;
                }
            } else {
                if (mClub.societycode.length() > 5) {
                    PA = mClub.prefix + mClub.societycode.substring(mClub.societycode.length() - 5) + publicAccount;
                } else {
                    PA = mClub.prefix + mClub.societycode + publicAccount;
                }
            }
        }
        // Gender is derived only from a non-empty identity; otherwise it is left unset.
        if (!StringUtil.isEmpty(identity)) {
            UOCM.setGender(Utils.getGenderFromIdcard(identity));
        }
        UOCM.setPublicAccount(PA);
        Intent intent = new Intent();
        intent.putExtra("cachemodel", UOCM);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns an offline cache model in mode "1" with the card fields and finishes. birth is
     * converted as in CheckIDCard, so it must hold at least 7 characters, e.g. "0850312" becomes
     * "1996-03-12".
     */
    private void cacheModelCardReader(String identity, String worknumber, String birth, String sex, String realName) {
        UploadOfflineCacheModel UOCM = new UploadOfflineCacheModel();
        UOCM.setMode("1");
        UOCM.setIdcard(identity);
        // The worknumber argument is stored as the public account; every call in this class passes
        // "".
        UOCM.setPublicAccount(worknumber);
        // Birthday conversion identical to CheckIDCard.
        String year = birth.substring(0, 3);
        int yearInt = Integer.parseInt(year) + 1911;
        String realBirth = yearInt + "";
        String month = birth.substring(3, 5);
        String day = birth.substring(5, 7);
        String result = realBirth + "-" + month + "-" + day;
        UOCM.setBirthday(result);
        // "M" becomes "0" and any other letter "1", matching the online registration.
        UOCM.setGender("M".equals(sex) ? "0" : "1");
        UOCM.setRealname(realName);
        Intent intent = new Intent();
        intent.putExtra("cachemodel", UOCM);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Callback of the code dialog, receiving the code the user typed.
     */
    public interface CodeDialogClickInterface {
        void onClick(String code);
    }

}
