package com.dormelix.midimusic.util.pay;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Builds Alipay's app sign-in and app payment request parameters. The app's server signs
 * {@link #buildSignContent}; the SDK gets {@link #buildOrderParam} plus "&amp;sign=...".
 */
public class OrderUtils {

    private static final Random RANDOM = new Random();

    /** Parameters of an Alipay app sign-in (auth info) request. */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("apiname", "com.alipay.account.auth");
        params.put("method", "alipay.open.auth.sdk.code.get");
        params.put("app_id", appId);
        params.put("app_name", "mc");
        params.put("biz_type", "openservice");
        params.put("pid", pid);
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "kuaijie");
        params.put("target_id", targetId);
        params.put("auth_type", "AUTHACCOUNT");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return params;
    }

    /** Parameters of an Alipay app payment (alipay.trade.app.pay) for the membership. */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String totalAmount, String outTradeNo) {
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", totalAmount);
        biz.put("subject", "会员");
        biz.put("body", "MIDI五线谱会员");
        biz.put("out_trade_no", outTradeNo);

        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", appId);
        params.put("biz_content", new JSONObject(biz).toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** Keys sorted, "k=v" joined by '&amp;', values as they are: the content to sign. Null values are left out. */
    public static String buildSignContent(Map<String, String> params) {
        return join(params, false);
    }

    /** Same order as {@link #buildSignContent}, values URL-encoded as UTF-8. */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /** MMddHHmmss plus five random digits. */
    public static String newOutTradeNo() {
        String time = new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date());
        return time + String.format(Locale.US, "%05d", RANDOM.nextInt(100000));
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
