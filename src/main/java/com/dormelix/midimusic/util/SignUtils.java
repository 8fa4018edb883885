/*
 * Builds a request signature. Parameters with null or empty values are dropped, and the remaining
 * keys are sorted in ascending order. Each key is joined with its value, the secret is appended
 * twice when it is non-empty, and sign returns the uppercase hex MD5 of that text encoded as
 * UTF-8. sign returns null when params is null.
 */
package com.dormelix.midimusic.util;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignUtils {
    /**
     * Returns 32 uppercase hex characters for the 16-byte digest, or null if encoding or digest
     * creation throws.
     */
    public static String md5(String content) {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strBytes = content.getBytes("utf-8");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(strBytes);
            byte[] digest = messageDigest.digest();
            char[] md5Str = new char[digest.length * 2];
            int k = 0;

            for (int i = 0; i < digest.length; ++i) {
                byte byte0 = digest[i];
                // The byte is widened to int with sign extension, but the mask keeps only the
                // nibble that was shifted down. For 0xA3 (-93) the int is 0xFFFFFFA3, shifting
                // gives 0x0FFFFFFA, masking gives 10, so the pair written is "A3".
                md5Str[k++] = HEX_DIGITS[byte0 >>> 4 & 15];
                md5Str[k++] = HEX_DIGITS[byte0 & 15];
            }

            return new String(md5Str).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sign(HashMap<String, String> params, String appSecret) {
        String signString = buildSignString(params, appSecret);
        if (signString != null) {
            return md5(signString);
        }
        return null;
    }

    /**
     * 按key升序排列，去掉值为空的项
     */
    private static SortedMap<String, String> sortNonEmpty(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        SortedMap<String, String> sortedParams = new TreeMap<>();

        for (String key : params.keySet()) {
            // Values are compared as Object, so both null and "" are skipped.
            Object value = params.get(key);
            if (value != null) {
                if (!"".equals(value)) {
                    sortedParams.put(key, value.toString());
                }
            }
        }
        return sortedParams;
    }

    /**
     * 按key顺序拼接key与value，末尾追加两次appSecret
     */
    public static String buildSignString(HashMap<String, String> params, String appSecret) {
        SortedMap<String, String> sortedParams = sortNonEmpty(params);
        if (sortedParams == null) {
            return null;
        }

        StringBuffer signBuffer = new StringBuffer();

        for (Map.Entry<String, String> param : sortedParams.entrySet()) {
            // Example: {b="2", a="1", c=""} with secret "s" gives "a1b2ss".
            signBuffer.append(param.getKey() + param.getValue());
        }
        if (appSecret != null && !"".equals(appSecret)) {
            signBuffer.append(appSecret);
            signBuffer.append(appSecret);
        }
        return signBuffer.toString();
    }

}
