/*
 * Receives WeChat SDK callbacks. On creation it hands its launch intent to the application-wide
 * IWXAPI, which reports the outcome through onResp, and the activity finishes itself for every
 * response code. If the shared API object is null, it only logs and the activity stays open.
 */
package com.evmelin.Telecarecloud.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI mWxApi = HC1Application.iwxapi;
        if (null != mWxApi) {
            // handleIntent parses the intent and calls onReq or onResp on this handler.
            mWxApi.handleIntent(this.getIntent(), this);
        }else {
            Log.i("wxapi","微信分享失败");
        }
    }
    /**
     * Requests sent from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("wxapi","微信请求失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("wxapi","微信分享取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A successful result of any other command type finishes without logging.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    //微信分享的回调
                    Log.i("wxapi","微信分享成功");
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
