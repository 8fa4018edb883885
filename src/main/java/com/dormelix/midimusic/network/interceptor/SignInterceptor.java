package com.dormelix.midimusic.network.interceptor;

import com.dormelix.midimusic.config.AppVersion;
import com.dormelix.midimusic.util.SignUtils;
import com.dormelix.midimusic.util.TimeUtils;

import h.a0;
import h.c0;
import h.q;
import h.t;
import h.u;
import h.w;

import java.io.IOException;
import java.util.HashMap;

// Collects the request parameters, signs them and appends version, timestamp and signature to the URL.
public class SignInterceptor implements u {
    @Override
    public c0 a(u.a_2 chain) throws IOException {
        a0 originRequest = chain.e();
        String method = originRequest.g();
        // t and v go in first, so a URL or body parameter with either name replaces them in the
        // signed map. A repeated parameter name keeps only its last value.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", TimeUtils.getTimestamp());
        params.put("v", AppVersion.version);
        if ("GET".equals(method)) {
            t httpUrl = originRequest.i();
            for (int i = 0; i < httpUrl.C(); i++) {
                params.put(httpUrl.A(i), httpUrl.B(i));
            }
        } else if ("POST".equals(method)) {
            // For methods other than GET and POST, and for a POST body of neither tested type,
            // only t and v are signed.
            if (originRequest.a() instanceof q) {
                q body = (q) originRequest.a();
                for (int i = 0; i < body.j(); i++) {
                    params.put(body.i(i), body.k(i));
                }
            }
            if (originRequest.a() instanceof w) {
                t httpUrl = originRequest.i();
                for (int i = 0; i < httpUrl.C(); i++) {
                    params.put(httpUrl.A(i), httpUrl.B(i));
                }
            }
        }

        originRequest = chain.e();

        t.a_2 httpBuilder = originRequest.i().o()
                .s(originRequest.i().G())
                .g(originRequest.i().l())
                .b("v", AppVersion.version)
                .b("t", TimeUtils.getTimestamp())
            .b("sign", SignUtils.sign(params, "SIGN_KEY_PLACEHOLDER"));

        // The request is rebuilt with the same method string and the same object tested in the
        // POST branch, plus httpBuilder's result.
        originRequest = originRequest.h()
                .f(originRequest.g(), originRequest.a())
                .i(httpBuilder.c())
                .b();
        return chain.d(originRequest);
    }
}
