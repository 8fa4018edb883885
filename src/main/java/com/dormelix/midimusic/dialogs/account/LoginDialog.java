/*
 * Shows a bottom-anchored dialog that signs the user in through Alipay or WeChat and hands the
 * resulting code to the presenter. For Alipay, a click builds an auth parameter map and asks the
 * presenter to sign it. The presenter answers through showAlipaySign, which runs the Alipay auth
 * call on a worker thread and posts the result to the handler, which registers the user. For
 * WeChat, a click sends an auth request through the application's WeChat API. The returned code
 * arrives as an EventBus map event, received only between onStart and onStop, and goes to
 * requestWxToken. showSuccess closes the dialog.
 */
package com.dormelix.midimusic.dialogs.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.dormelix.midimusic.MidiApplication;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.base.BaseDialog;
import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;
import com.dormelix.midimusic.util.ClickThrottle;
import com.dormelix.midimusic.util.pay.AuthResult;
import com.dormelix.midimusic.util.pay.OrderUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends BaseDialog implements LoginView, View.OnClickListener {

    private View contentView;
    private Window window;
    private TextView alipayLoginView;
    private TextView wechatLoginView;

    /**
     * Filled by the Alipay click and read again in startAlipayAuth, so an Alipay click must come
     * before showAlipaySign.
     */
    Map<String, String> authParams;

    /**
     * Injected in the constructor only when a component exists; otherwise it stays null unless
     * LoginDialogHelper assigns it.
     */
    @Inject
    LoginPresenterContract<LoginView> presenter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * presenter call and the messages run there instead of on the auth worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // Registration needs both status "9000" and result code "200"; any other pair,
                // including null values, falls through to the failure message.
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    presenter.registerUser(authResult.getAuthCode(), 2, "", "");
                } else {
                    // 其他状态值则为授权失败
                    showResMessage(R.string.auth_failed);
                }
            }
        }
    };

    public LoginDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        // Inflated with a null parent, so the layout's root parameters are replaced by the window
        // size set below.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);

        // Injection and attachView run before the views are wired, so the presenter is ready
        // before any click can reach it.
        AppComponent component = getPresenterComponent();
        if (component != null) {
            component.inject(this);
            presenter.attachView(this);
        }

        setContentView(contentView);
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_from_bottom_anim);
        // Fills the screen width with a fixed height of 200 dp; at density 2.75 that is (int)(550
        // + 0.5) = 550 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
        initViews();
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5F);
    }


    private void initViews() {
        alipayLoginView = contentView.findViewById(R.id.tv_alipay_login);
        wechatLoginView = contentView.findViewById(R.id.tv_wechat_login);
        alipayLoginView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);
    }

    @Override
    public void showAlipaySign(String authInfo) {
        // Continues the Alipay flow once the presenter has signed the content built in onClick.
        startAlipayAuth(authInfo);
    }

    @Override
    public void showSuccess() {
        this.dismiss();
    }

    public void startAlipayAuth(final String info) {
        if (TextUtils.isEmpty("YOUR_ALIPAY_PID") || TextUtils.isEmpty("YOUR_ALIPAY_APP_ID")
                || TextUtils.isEmpty("YOUR_ALIPAY_TARGET_ID")) {
            return;
        }

        // The unsigned parameters rebuilt from authParams are joined to the signed string with "&"
        // to form the full auth request.
        final String authInfo = OrderUtils.buildOrderParam(authParams) + "&" + info;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(getActivity());
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                // The code 2 is the only value the handler acts on.
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_alipay_login) {
            // Only the Alipay button is throttled, so fast repeat taps do not start several
            // signing requests.
            if (ClickThrottle.isRapidRepeat()) return;
            // The same map is kept in authParams so startAlipayAuth can rebuild the parameter
            // string that was signed.
            authParams = OrderUtils.buildAuthInfoMap("YOUR_ALIPAY_PID",
                    "YOUR_ALIPAY_APP_ID", "YOUR_ALIPAY_TARGET_ID", true);
            String infoParam = OrderUtils.buildSignContent(authParams);
            presenter.fetchAlipaySign(infoParam);
        } else if (id == R.id.tv_wechat_login) {
            // Without an installed WeChat app the request is not sent and a hint is shown instead.
            if (!MidiApplication.instance.getWxApi().isWXAppInstalled()) {
                showMessage("请下载安装微信");
                return;
            }
            // The result does not come back here; it arrives later as the EventBus map handled in
            // onEventMainThread.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_midi_login";
            req.transaction = "app_midi_wx_login";
            MidiApplication.instance.getWxApi().sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> eventMap) {
        if (eventMap == null) return;
        if (!eventMap.containsKey("action")) return;
        String action = eventMap.get("action");
        if (action == null) return;
        if (!action.equals("action_wx_get_token")) return;
        String code = eventMap.get("code");
        presenter.requestWxToken(code);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired, so the
        // dialog gets events only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void showDialog() {
        this.show();
    }
}
