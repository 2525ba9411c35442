package com.evmelin.Telecarecloud.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmelin.Telecarecloud.AppHost;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a share, WeChat hands its answer back through its SDK's channel to the app's callback
 * screen, which takes it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** What WeChat sends back for a share request, through the SDK's own channel. */
    private static Intent answerFromWeChat(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "share" + System.nanoTime();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // WeChat marks what it sends with the SDK's token
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void sharedAnswerIsTakenAndTheScreenCloses() {
        Activity entry = AppHost.start(answerFromWeChat(BaseResp.ErrCode.ERR_OK));

        assertTrue(entry.isFinishing());
    }
}
