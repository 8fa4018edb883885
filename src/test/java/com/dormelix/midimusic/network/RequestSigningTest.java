/*
 * Tests the plan request MembershipActivity sends, checking its method, its version query, its
 * sign and the app headers. The sign is recomputed with SignUtils over the form fields plus the
 * query's t and v. A second test points the app at an address with no listener and expects the
 * interface-error toast.
 */
package com.dormelix.midimusic.network;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.server.StubAppServer;
import com.dormelix.midimusic.ui.mine.membership.MembershipActivity;
import com.dormelix.midimusic.util.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The membership screen's plan request, signed and with the app's headers; its failure. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest extends AppTestSupport {
    @Test
    public void planRequestIsSignedAndCarriesAppHeaders() {
        MembershipActivity activity = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.rv_membership_type);
        // The server answers a bad sign with code 401 and no plans.
        waitFor(() -> plans.getAdapter().getItemCount() == 3);

        StubAppServer.Request request = server.lastRequest();
        assertEquals("com.audioed.app.memberships", request.form.get("method"));
        assertEquals("1.2", request.query.get("v"));
        // The sign covers the form plus t and v taken from the query, so adding or dropping a
        // signed field in the app breaks this comparison.
        HashMap<String, String> signed = new HashMap<>(request.form);
        signed.put("t", request.query.get("t"));
        signed.put("v", "1.2");
        assertEquals(SignUtils.sign(signed, "SIGN_KEY_PLACEHOLDER"), request.query.get("sign"));
        assertEquals("audiomix/1.2 (Linux; Android 15)", request.headers.get("User-Agent"));
        assertEquals("robolectric", request.headers.get("phoneModel"));
        assertEquals("Android 15", request.headers.get("platform"));
        assertEquals("1.2", request.headers.get("versionName"));
    }

    @Test
    public void serverDownShowsInterfaceError() {
        // Starting and then stopping gives a base URL that nothing listens on.
        StubAppServer down = StubAppServer.start();
        down.stop();
        System.setProperty("midimusic.baseUrl", down.baseUrl());
        try {
            Robolectric.buildActivity(MembershipActivity.class).setup();
            waitFor(() -> "接口异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Restores the shared server's URL so later tests in the class reach it.
            System.setProperty("midimusic.baseUrl", server.baseUrl());
        }
    }
}
