/*
 * Stand-in for Alipay SDK's com.alipay.sdk.app.AuthTask (Alipay sign-in is a remote service and is
 * not rebuilt here). It answers "not authorised" (user cancelled) unless a test has called
 * setAuthorisedCode, then it answers authorised with that auth code.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static volatile String authorisedCode;

    public AuthTask(Activity activity) {
    }

    /** For tests: the auth code the next sign-ins answer with; null makes them answer cancelled. */
    public static void setAuthorisedCode(String authCode) {
        authorisedCode = authCode;
    }

    /** Answers with keys resultStatus, result and memo, like the SDK. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        String code = authorisedCode;
        if (code == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        } else {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + code
                    + "&user_id=2088000000000001");
            result.put("memo", "");
        }
        return result;
    }
}
