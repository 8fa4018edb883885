package com.dormelix.midimusic.util.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the map that Alipay's AuthTask.authV2 answers with: resultStatus, and from result
 * ("k=v&k=v") the result_code and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      the AuthTask answer; null reads as empty
     * @param removeBrackets strip surrounding quotes or braces from the values in result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    /** Drops a leading '"' or '{' and a trailing '"' or '}'. */
    private static String removeBrackets(String value) {
        if (value.startsWith("\"") || value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"") || value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /** "9000" means the request succeeded. */
    public String getResultStatus() {
        return resultStatus;
    }

    /** "200" means authorised. */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
