/*
 * Shows a bottom-anchored dialog that buys the membership passed to showMembership, through Alipay
 * or WeChat Pay. showMembership must run first, since both payment paths read selectedMembership.
 * On Alipay, a click creates an order number and parameter map, and the presenter signs it and
 * calls showPaySign. The Alipay pay call then runs on a worker thread, and the handler checks the
 * result with verifyAlipayResult before calling openMembership. On WeChat, a click creates an
 * order number and the presenter answers with showWxPay. Completion is reported by a call to
 * reportWechatPayment, and payType records which path was last chosen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dormelix.midimusic.MidiApplication;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;
import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.base.BaseDialog;
import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;
import com.dormelix.midimusic.util.ClickThrottle;
import com.dormelix.midimusic.util.DisplayUtils;
import com.dormelix.midimusic.util.Logger;
import com.dormelix.midimusic.util.pay.OrderUtils;
import com.dormelix.midimusic.util.pay.PayResult;
import com.dormelix.midimusic.utils.alipay.entity.AliPayResultResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import javax.inject.Inject;

public class PayDialog extends BaseDialog implements PaymentView, View.OnClickListener {

    private View contentView;
    private Window window;
    private TextView amountText;
    private RelativeLayout alipayPayView;
    private RelativeLayout wechatPayView;
    private TextView cancelView;

    /**
     * Injected in the constructor when a component exists; PayDialogHelper can also assign it.
     */
    @Inject
    PaymentPresenterContract<PaymentView> presenter;

    /**
     * Built by the Alipay click and reused in payWithAlipay to rebuild the string that was signed.
     */
    private Map<String, String> payParams;

    /**
     * Null until showMembership runs; price, type and time value for both payment paths come from
     * here.
     */
    private MemResponse.DataBean.MembershipListBean selectedMembership;

    /**
     * Written in onClick and read later when the Alipay result is checked, so volatile makes the
     * latest value visible to whichever thread reads it.
     */
    private volatile String alipayOrderNo = "";
    private volatile String wechatOrderNo = "";

    /**
     * 0表示不合法，取消提交
     * 1表示微信充值
     * 2表示支付宝充值
     */
    private int payType = 0;

    /**
     * Bound to the constructing thread's looper; it receives the Alipay result posted with code 1
     * by payWithAlipay.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // This raw string is what verifyAlipayResult parses as JSON and what
                // openMembership receives.
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                Logger.log("resultInfo:" + resultInfo);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // A "9000" status alone is not enough: the order number, amount and app id
                    // must also match before the membership is opened.
                    if (verifyAlipayResult(resultInfo)) {
                        presenter.openMembership(presenter.getAuthToken(), resultInfo, selectedMembership.memType,
                                selectedMembership.memTimeValue);
                    } else {
                        showResMessage(R.string.pay_failed);
                    }

                } else {// 判断resultStatus 为非"9000"则代表可能支付失败
                    showResMessage(R.string.pay_failed);
                }
            }
        }
    };

    public PayDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_NoTitle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        AppComponent component = getPresenterComponent();
        if (component != null) {
            component.inject(this);
            presenter.attachView(this);
        }
        setContentView(contentView);
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_from_bottom_anim);
        // Fills the screen width with a fixed height of 350 dp, converted by DisplayUtils.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 350.0F));
        initViews();
    }


    private void initViews() {
        amountText = contentView.findViewById(R.id.tv_pay_price);
        alipayPayView = contentView.findViewById(R.id.rl_alipay_pay);
        alipayPayView.setOnClickListener(this);
        wechatPayView = contentView.findViewById(R.id.rl_wechat_pay);
        wechatPayView.setOnClickListener(this);
        cancelView = contentView.findViewById(R.id.tv_cancel_pay);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void showPaySign(String sign) {
        payWithAlipay(sign);
    }

    @Override
    public void navigateHome() {
        this.dismiss();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_alipay_pay) {
            if (ClickThrottle.isRapidRepeat()) return;
//            预备类型设置为支付宝
            payType = 2;
            // A fresh order number for each click, stored so the returned out_trade_no can be
            // compared with it.
            alipayOrderNo = OrderUtils.newOutTradeNo();
            payParams = OrderUtils.buildOrderParamMap("YOUR_ALIPAY_APP_ID", true,
                    selectedMembership.memPrice, alipayOrderNo);
            // The presenter signs this content and answers through showPaySign, which reuses
            // payParams.
            String infoParam = OrderUtils.buildSignContent(payParams);
            presenter.createAlipayOrder(infoParam);
        } else if (id == R.id.rl_wechat_pay) {
            if (!MidiApplication.instance.getWxApi().isWXAppInstalled()) {
                showMessage("请下载安装微信");
                return;
            }
//            预备类型设置为微信
            payType = 1;
            // Kept so reportWechatPayment can tell the presenter which order to open the
            // membership for.
            wechatOrderNo = OrderUtils.newOutTradeNo();
            presenter.createWxOrder(wechatOrderNo, selectedMembership.memPrice);
        } else if (id == R.id.tv_cancel_pay) {
            this.dismiss();
        }
    }

    @Override
    public void showPayError() {
//        已出错，重新设置类型为不合法
        payType = 0;
    }

    @Override
    public void showWxPay(WxCreateOrderResponse info) {
        // Each prepay field from the server response is copied one-to-one into the WeChat request,
        // with wxpackage going to packageValue.
        PayReq request = new PayReq();
        request.appId = info.data.appid;
        request.partnerId = info.data.partnerid;
        request.prepayId = info.data.prepayid;
        request.packageValue = info.data.wxpackage;
        request.nonceStr = info.data.noncestr;
        request.timeStamp = info.data.timestamp;
        request.sign = info.data.sign;
        MidiApplication.instance.getWxApi().sendReq(request);

    }

    public void payWithAlipay(final String sign) {
        if (TextUtils.isEmpty("YOUR_ALIPAY_APP_ID")) {
            return;
        }

        Logger.log("sign:" + sign);

        // The unsigned order parameters and the signature are joined with "&" into the order
        // string the pay call expects.
        final String orderInfo = OrderUtils.buildOrderParam(payParams) + "&" + sign;

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // 调用pay接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Logger.log("alipayamsp:" + result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void reportWechatPayment() {
        // Reports only when the last choice was WeChat and an order number exists; after an Alipay
        // click payType is 2, so the call returns.
        if (payType != 1 || TextUtils.isEmpty(wechatOrderNo)) return;
        presenter.openWxMembership(presenter.getAuthToken(), selectedMembership.memType, selectedMembership.memTimeValue, wechatOrderNo);
    }

    /**
     * 验证支付宝返回值准确性
     */
    public boolean verifyAlipayResult(String resultInfo) {
        // All three checks must hold, and any exception inside the try leaves false. The amounts
        // are compared as floats, so "30" and "30.00" both parse to 30.0 and match.
        boolean verified = false;
        Gson gson = new Gson();
        AliPayResultResponse response = gson.fromJson(resultInfo, AliPayResultResponse.class);
        try {
//        查询订单号
//        查询金额

            if (alipayOrderNo.equals(response.alipay_trade_app_pay_response.out_trade_no)
                    && Float.parseFloat(selectedMembership.memPrice) == Float.parseFloat(response.alipay_trade_app_pay_response.total_amount)
                    && "YOUR_ALIPAY_APP_ID".equals(response.alipay_trade_app_pay_response.app_id)) {
                verified = true;
            }
        } catch (Exception e) {

        }
        return verified;
    }

    public void showMembership(MemResponse.DataBean.MembershipListBean membership) {
        // A null argument keeps the previous membership and does not show the dialog.
        if (membership == null) return;
        selectedMembership = membership;
        // The price text is shown after a currency sign and a space.
        amountText.setText("\u00A5 " + membership.memPrice);
        show();
    }

}
