package com.dormelix.midimusic.dialogs.account;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.ui.mine.membership.MembershipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 14 past the WeChat app, which is not installed here: the PayDialog's own presenter places
 * the order on the server, and the payment asked for on return opens the membership only once paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatPayTest extends AppTestSupport {
    @Test
    public void wechatOrderOpensMembershipOnlyWhenPaid() {
        DataSource data = data();
        LoginResponse user = data.registerUser("wx-union-id", 1, "小红", "").blockingGet();
        data.setAuthId(user.data.authId);
        PayDialog dialog = new PayDialog(Robolectric.buildActivity(MembershipActivity.class).setup().get());
        MemResponse.DataBean.MembershipListBean plan = new MemResponse.DataBean.MembershipListBean();
        plan.memPrice = "18.00";
        plan.memType = 2;
        plan.memTimeValue = 90;
        dialog.showMembership(plan);

        dialog.presenter.createWxOrder("T100", plan.memPrice);
        waitFor(() -> "com.audioed.app.createorderwx".equals(server.lastRequest().form.get("method")));
        dialog.presenter.loginWithCode(dialog.presenter.getAuthToken(), plan.memType, plan.memTimeValue, "T100");
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, data.getMemEndTime());
        assertTrue(dialog.isShowing());

        server.setPaid(true);
        try {
            dialog.presenter.loginWithCode(dialog.presenter.getAuthToken(), plan.memType, plan.memTimeValue, "T100");
            waitFor(() -> !dialog.isShowing());
            assertTrue(data.getMemEndTime() > System.currentTimeMillis() + 89L * 24 * 3600 * 1000);
            assertEquals("T100", server.lastRequest().form.get("outTradeNo"));
        } finally {
            server.setPaid(false);
        }
    }
}
