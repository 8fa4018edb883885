/*
 * Drives a membership purchase that starts on MainActivity's Mine tab and goes through
 * MembershipActivity's PayDialog, all against the stub server. The first try runs without WeChat
 * installed: it only shows a toast, and resuming the screen reports nothing. After installWeChat,
 * payAndReturn creates an order and pauses and resumes the screen, which reports that order. The
 * server answers unpaid first, then paid, and only the paid answer closes the dialog and stores a
 * membership end time. The paid flag is reset in finally, so later tests meet an unpaid server
 * even when an assertion here fails.
 */
package com.dormelix.midimusic.dialogs.account;

import android.content.Intent;
import android.widget.TextView;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.server.StubAppServer;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.ui.mine.membership.MembershipActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Mine tab, the membership screen's PayDialog pays with WeChat, and back on the
 * screen the payment is reported; the membership opens only once the server finds it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatPayTest extends AppTestSupport {
    @Test
    public void wechatPayFromMineTabOpensMembershipOnlyWhenPaid() throws Exception {
        // Registering through the data layer makes the stub server know this user; the returned
        // auth id and name are then stored as if signed in.
        LoginResponse user = data().registerUser("wx-union-id", 1, "小红", "").blockingGet();
        data().setAuthId(user.data.authId);
        data().setUserName(user.data.uName);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_mine).performClick();
        waitFor(() -> true);
        main.findViewById(R.id.rl_membership).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<MembershipActivity> controller = Robolectric.buildActivity(MembershipActivity.class, open).setup();
        MembershipActivity screen = controller.get();
        RecyclerView plans = screen.findViewById(R.id.rv_membership_type);
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        TextView vipLine = screen.findViewById(R.id.tv_membership_time);
        // The line reads the not-a-member text before any payment.
        assertEquals("非会员", vipLine.getText().toString());
        tap(screen.findViewById(R.id.btn_open_membership));
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.rl_wechat_pay).performClick();
        assertEquals("请下载安装微信", ShadowToast.getTextOfLatestToast());
        // With no order created, resuming sends no report, so the last request is still the
        // memberships request the screen sent when it opened.
        controller.pause().resume();                // no order: nothing is reported
        assertEquals("com.audioed.app.memberships", server.lastRequest().form.get("method"));

        installWeChat();
        payAndReturn(controller, dialog);
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        // An end time of 0 means the unpaid report granted nothing, and the dialog stays up for
        // another try.
        assertEquals(0L, data().getMemEndTime());
        assertTrue(dialog.isShowing());

        server.setPaid(true);
        try {
            payAndReturn(controller, dialog);
            waitFor(() -> !dialog.isShowing());
            // 179L * 24 * 3600 * 1000 = 15,465,600,000 ms; the L keeps the product a long, since
            // in int arithmetic it would overflow past 2,147,483,647.
            assertTrue(data().getMemEndTime() > System.currentTimeMillis() + 179L * 24 * 3600 * 1000);
            waitFor(() -> "会员 永久".equals(vipLine.getText().toString()));
        } finally {
            server.setPaid(false);
        }
    }

    /**
     * Taps WeChat in the dialog: the order for the chosen plan's price goes to the server and the
     * payment to WeChat. Then the user comes back to the screen, which reports that order.
     */
    private static void payAndReturn(ActivityController<MembershipActivity> controller, PayDialog dialog) {
        dialog.findViewById(R.id.rl_wechat_pay).performClick();
        // The intent is looked for on the application's shadow, not the activity's, and the wait
        // covers the order request finishing first.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        StubAppServer.Request created = server.lastRequest();
        assertEquals("com.audioed.app.createorderwx", created.form.get("method"));
        // The order carries the chosen plan's price as a two-decimal string.
        assertEquals("30.00", created.form.get("memPrice"));

        controller.pause().resume();
        // A one-element array lets the lambda keep the request it matched, since locals captured
        // by a lambda must be effectively final.
        StubAppServer.Request[] report = new StubAppServer.Request[1];
        waitFor(() -> "com.audioed.app.openmemshipwx".equals((report[0] = server.lastRequest()).form.get("method")));
        // A matching outTradeNo ties the report to the order just created rather than to an
        // earlier one.
        assertEquals(created.form.get("outTradeNo"), report[0].form.get("outTradeNo"));
    }
}
