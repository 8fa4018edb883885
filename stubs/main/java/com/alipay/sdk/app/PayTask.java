/*
 * Stand-in for Alipay SDK's com.alipay.sdk.app.PayTask (Alipay billing is a remote service and is
 * not rebuilt here). It answers "unpaid" (user cancelled) unless a test has called setPaid(true);
 * a paid answer echoes app_id, out_trade_no and total_amount from the order string it was given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests: whether the next payments answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Answers with keys resultStatus, result and memo, like the SDK. */
    public Map<String, String> payV2(String orderInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        if (!paid) {
            return result;
        }
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            JSONObject biz = new JSONObject(order.get("biz_content"));
            JSONObject response = new JSONObject()
                    .put("code", "10000").put("msg", "Success")
                    .put("app_id", order.get("app_id"))
                    .put("out_trade_no", biz.optString("out_trade_no"))
                    .put("total_amount", biz.optString("total_amount"))
                    .put("trade_no", "2088" + System.currentTimeMillis())
                    .put("seller_id", "stub");
            JSONObject answer = new JSONObject().put("alipay_trade_app_pay_response", response)
                    .put("sign", "stub").put("sign_type", "RSA2");
            result.put("resultStatus", "9000");
            result.put("result", answer.toString());
            result.put("memo", "");
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息无效");
        }
        return result;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value; // e.g. a sign value that was not encoded
        }
    }
}
