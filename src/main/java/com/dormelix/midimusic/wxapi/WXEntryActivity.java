/*
 * WeChat's SDK opens this screen with its answer. Both onCreate and onNewIntent hand the intent to
 * the app's IWXAPI, which calls back onReq or onResp. onResp publishes a granted sign-in code and
 * then closes the screen.
 */
package com.dormelix.midimusic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormelix.midimusic.MidiApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * WeChat returns here after a sign-in; a granted code goes to LoginDialog over EventBus.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWxApi registers with WeChat on first use; MidiApplication.instance is set in the
        // application's onCreate.
        MidiApplication.instance.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this newest intent rather than the one that
        // first opened the screen.
        setIntent(intent);
        MidiApplication.instance.getWxApi().handleIntent(intent, this);
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in response is published; a cancelled or denied sign-in, or
        // another response type, just closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HashMap<String, String> event = new HashMap<>();
            // Subscribers pick out this event by its "action" value.
            event.put("action", "action_wx_get_token");
            event.put("code", ((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(event);
        }
        // Finishing on every response keeps the empty screen from staying over the app.
        finish();
    }
}
