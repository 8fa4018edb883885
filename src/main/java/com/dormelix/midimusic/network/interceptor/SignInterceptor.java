/*
 * OkHttp interceptor that signs each outgoing request. It gathers the values to sign into a map,
 * starting with a timestamp and the app version. It then adds query parameters for GET, form
 * fields for form-encoded POST and URL query parameters for multipart POST. The same timestamp
 * string is both signed and appended to the URL.
 */
package com.dormelix.midimusic.network.interceptor;

import com.dormelix.midimusic.config.AppVersion;
import com.dormelix.midimusic.util.SignUtils;
import com.dormelix.midimusic.util.TimeUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;

import java.io.IOException;
import java.util.HashMap;

// Collects the request parameters, signs them and appends version, timestamp and signature to the URL.
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        String method = originRequest.method();
        HashMap<String, String> params = new HashMap<>();
        // Read once and used for both the signed map and the URL, keeping the two equal.
        String timestamp = TimeUtils.getTimestamp();
        params.put("t", timestamp);
        params.put("v", AppVersion.version);
        // Other methods, such as PUT or DELETE, sign only t and v. Request parameters are put
        // after t and v, so a field named t or v replaces them in the signed map, and among
        // duplicate names the last one wins.
        if ("GET".equals(method)) {
            HttpUrl httpUrl = originRequest.url();
            for (int i = 0; i < httpUrl.querySize(); i++) {
                params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
            }
        } else if ("POST".equals(method)) {
            if (originRequest.body() instanceof FormBody) {
                FormBody body = (FormBody) originRequest.body();
                for (int i = 0; i < body.size(); i++) {
                    params.put(body.name(i), body.value(i));
                }
            }
            // For multipart bodies the parts are not read; only the URL query is signed.
            if (originRequest.body() instanceof MultipartBody) {
                HttpUrl httpUrl = originRequest.url();
                for (int i = 0; i < httpUrl.querySize(); i++) {
                    params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
                }
            }
        }

        originRequest = chain.request();

        // addQueryParameter appends rather than replaces, so v, t and sign go after the existing
        // query. Example: GET /list?page=2 signs {t, v, page} and becomes
        // /list?page=2&v=<version>&t=<timestamp>&sign=<signature>.
        HttpUrl.Builder httpBuilder = originRequest.url().newBuilder()
                .scheme(originRequest.url().scheme())
                .host(originRequest.url().host())
                .addQueryParameter("v", AppVersion.version)
                .addQueryParameter("t", timestamp)
            .addQueryParameter("sign", SignUtils.sign(params, "SIGN_KEY_PLACEHOLDER"));

        // The method and body pass through unchanged; only the URL is replaced.
        originRequest = originRequest.newBuilder()
                .method(originRequest.method(), originRequest.body())
                .url(httpBuilder.build())
                .build();
        return chain.proceed(originRequest);
    }
}
