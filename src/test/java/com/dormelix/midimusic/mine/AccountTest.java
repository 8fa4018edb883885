/*
 * Robolectric tests of the Mine tab's account features: the sign-in state read from the
 * "user_config" preferences, Alipay and WeChat sign-in through the login dialog, and the log-out
 * and close-account confirmations. Each test either seeds the preferences with storeSignIn before
 * openMineTab builds MainActivity, or signs in through the dialog. It then checks the tab's views,
 * the inherited server's last request and the latest toast. The static AuthTask code and any open
 * login dialog carry over between tests, so resetStandIns clears both after each one.
 */
package com.dormelix.midimusic.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alipay.sdk.app.AuthTask;
import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.dialogs.account.LoginDialog;
import com.dormelix.midimusic.server.StubWxSignIn;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.util.TimeUtils;
import com.dormelix.midimusic.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, sign-in with Alipay and WeChat, log-out and account close. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * Milliseconds in a day, 86,400,000. The 24L keeps the arithmetic in long, so 200 * DAY =
     * 17,280,000,000 below does not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Set by openMineTab; every helper that reads views needs it to have run first.
     */
    private MainActivity main;
    /**
     * The last login dialog opened, kept only so the after-step can dismiss it.
     */
    private LoginDialog login;

    @After
    public void resetStandIns() {
        // Null in tests that never opened the dialog through openLoginDialog or the portrait tap.
        if (login != null) {
            login.dismiss(); // unregisters it from the EventBus, which outlives the test
        }
        // The code is held in a static field, so without this the next test's Alipay sign-in would
        // answer authorised instead of resultStatus 6001.
        AuthTask.setAuthorisedCode(null);
    }

    /**
     * The same preferences file the app reads sign-in state from; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0);
    }

    /**
     * Writes a signed-in state of fixed auth id, name and membership end in epoch ms; commit
     * writes synchronously, so the values are in place before the activity reads them.
     */
    private void storeSignIn(String name, long memEnd) {
        stored().edit().putString("pref_auth_id_key", "u-stored").putString("pref_user_name_key", name)
                .putLong("pref_mem_end_time_KEY", memEnd).commit();
    }

    /**
     * Each call builds a new MainActivity through create, start and resume, and replaces main.
     */
    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_tab_mine));
    }

    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Log-out and close-account must share one visibility, so a change that shows only one of them
     * fails here; returns whether both are shown.
     */
    private boolean accountButtonsShown() {
        boolean out = main.findViewById(R.id.btn_login_out).getVisibility() == View.VISIBLE;
        assertEquals(out, main.findViewById(R.id.btn_close_account).getVisibility() == View.VISIBLE);
        return out;
    }

    /**
     * While signed out, tapping the user name opens the login dialog; the dialog is stored in
     * login so the after-step dismisses it.
     */
    private LoginDialog openLoginDialog() throws InterruptedException {
        tap(main.findViewById(R.id.tv_user_name));
        // The instanceof check fails as an assertion rather than as a ClassCastException on the
        // cast below.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        login = (LoginDialog) ShadowDialog.getLatestDialog();
        return login;
    }

    @Test
    public void mineTabShowsStoredSignIn() throws Exception {
        // Thirty days ahead gives the dated end line; the next test's 200 days gives the permanent
        // label instead.
        long end = System.currentTimeMillis() + 30 * DAY;
        storeSignIn("小明", end);
        openMineTab();
        assertEquals("小明", text(R.id.tv_user_name));
        // The expected line is built with the app's own TimeUtils.formatDate, so the test follows
        // whatever date format that produces.
        assertEquals("会员到期：" + TimeUtils.formatDate(end), text(R.id.tv_vip_time));
        assertTrue(accountButtonsShown());

        // Even when signed in, tapping the portrait opens the login dialog.
        tap(main.findViewById(R.id.imv_portrait));
        login = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
    }

    /** Signed out, a long membership, an ended one: the VIP line and buttons follow the stored state. */
    @Test
    public void mineTabStatesFollowStoredSignIn() {
        // With nothing stored, the tab shows the sign-in prompt and the non-member line, and both
        // account buttons stay hidden.
        openMineTab();
        assertEquals("点击登录", text(R.id.tv_user_name));
        assertEquals("非会员", text(R.id.tv_vip_time));
        assertFalse(accountButtonsShown());

        // 200 days ahead expects the permanent line, and one day past expects the non-member line;
        // in both cases the name and buttons still show because an auth id is stored.
        long[] ends = {System.currentTimeMillis() + 200 * DAY, System.currentTimeMillis() - DAY};
        String[] lines = {"会员 永久", "非会员"};
        for (int i = 0; i < ends.length; i++) {
            storeSignIn("小红", ends[i]);
            // Leaving for Home and returning to Mine is what makes the tab show the values just
            // stored.
            click(main.findViewById(R.id.rl_tab_home));
            click(main.findViewById(R.id.rl_tab_mine));
            assertEquals("小红", text(R.id.tv_user_name));
            assertEquals(lines[i], text(R.id.tv_vip_time));
            assertTrue(accountButtonsShown());
        }
    }

    @Test
    public void alipaySignInRegistersStoresAndShows() throws Exception {
        // AuthTask.authV2 then answers resultStatus 9000 with this value as auth_code.
        AuthTask.setAuthorisedCode("ali-code-1");
        openMineTab();
        LoginDialog dialog = openLoginDialog();
        tap(dialog.findViewById(R.id.tv_alipay_login));
        // Registration must store an auth id and the dialog must close before the server and view
        // checks below.
        waitFor(() -> !stored().getString("pref_auth_id_key", "").isEmpty() && !dialog.isShowing());

        assertEquals("com.audioed.app.userregister", server.lastRequest().form.get("method"));
        assertEquals("ali-code-1", server.lastRequest().form.get("authId"));
        // authType "2" marks Alipay here, against "1" for WeChat in the WeChat test.
        assertEquals("2", server.lastRequest().form.get("authType"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(accountButtonsShown());
        assertEquals("非会员", text(R.id.tv_vip_time));
        // No name is given for Alipay, so the shown name is the stored one, which starts with the
        // fixed user prefix.
        assertEquals(stored().getString("pref_user_name_key", "?"), text(R.id.tv_user_name));
        assertTrue(text(R.id.tv_user_name).startsWith("用户"));
    }

    /** An unauthorised Alipay answer and a server refusal of the register: a message, nothing stored. */
    @Test
    public void alipayFailuresStoreNothing() throws Exception {
        // With no authorised code, AuthTask answers cancelled, so the flow stops after the
        // alipaysign request with an auth-failure toast and never registers.
        openMineTab();
        LoginDialog dialog = openLoginDialog();
        tap(dialog.findViewById(R.id.tv_alipay_login));
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("com.audioed.app.alipaysign", server.lastRequest().form.get("method"));

        AuthTask.setAuthorisedCode(""); // authorised without a user: the server refuses to register
        tap(dialog.findViewById(R.id.tv_alipay_login));
        waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is stored and the dialog stays open for another attempt.
        assertEquals("", stored().getString("pref_auth_id_key", ""));
        assertTrue(dialog.isShowing());
        assertFalse(accountButtonsShown());
    }

    /** WeChat's answer runs through WeChat's sign-in API to the register; a code works once; failures show. */
    @Test
    public void weChatSignInRegistersStoresAndShowsAndItsCodeWorksOnce() throws Exception {
        // The system property points the app's WeChat API calls at StubWxSignIn's server; the
        // finally block clears it and stops that server so later tests are unaffected.
        StubWxSignIn wx = StubWxSignIn.start();
        System.setProperty("midimusic.wxApiUrl", wx.baseUrl());
        try {
            openMineTab();
            LoginDialog dialog = openLoginDialog();
            // Without WeChat installed the tap only shows the install prompt; after installWeChat
            // the next tap starts an activity in WeChat's package.
            click(dialog.findViewById(R.id.tv_wechat_login));
            assertEquals("请下载安装微信", ShadowToast.getTextOfLatestToast());
            installWeChat();
            click(dialog.findViewById(R.id.tv_wechat_login));
            Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

            // The grant carries the code, openId and unionId that the server accepts for this name
            // and portrait.
            StubWxSignIn.Grant grant = wx.issueCode("微信小兰", "http://img.example/lan.png");
            // A cancelled answer must make no request to the WeChat API.
            answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
            assertTrue(wx.requests().isEmpty());
            answerFromWeChat(BaseResp.ErrCode.ERR_OK, grant.code);
            waitFor(() -> !dialog.isShowing());

            // The code is first exchanged for a token, then user info is fetched by the openid
            // from that answer; the register then sends unionId as authId with authType 1.
            assertTrue(wx.requests().get(0).startsWith("/sns/oauth2/access_token?"));
            assertTrue(wx.requests().get(0).contains("code=" + grant.code));
            assertTrue(wx.requests().get(1).startsWith("/sns/userinfo?"));
            assertTrue(wx.requests().get(1).contains("openid=" + grant.openId));
            Map<String, String> form = server.lastRequest().form;
            assertEquals("com.audioed.app.userregister", form.get("method"));
            assertEquals("1", form.get("authType"));
            assertEquals(grant.unionId, form.get("authId"));
            assertEquals("微信小兰", form.get("uName"));
            assertEquals("http://img.example/lan.png", form.get("uPortraitUrl"));
            assertFalse(stored().getString("pref_auth_id_key", "").isEmpty());
            assertEquals("微信小兰", text(R.id.tv_user_name));
            assertTrue(accountButtonsShown());

            stored().edit().clear().commit(); // signed out, the same code comes back
            click(main.findViewById(R.id.rl_tab_home));
            click(main.findViewById(R.id.rl_tab_mine));
            LoginDialog again = openLoginDialog();
            answerFromWeChat(BaseResp.ErrCode.ERR_OK, grant.code);
            waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(3, wx.requests().size()); // WeChat's error body: no user info asked with no token
            assertEquals("", stored().getString("pref_auth_id_key", ""));
            assertTrue(again.isShowing());
            assertEquals("点击登录", text(R.id.tv_user_name));

            // Once stopped, its base URL refuses connections, so the next answer ends in the
            // interface-error toast.
            wx.stop(); // WeChat's sign-in API can't be reached: the failure is shown
            answerFromWeChat(BaseResp.ErrCode.ERR_OK, grant.code);
            waitFor(() -> "接口异常".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(again.isShowing());
        } finally {
            System.clearProperty("midimusic.wxApiUrl");
            wx.stop();
        }
    }

    /** WeChat returns to the app's WXEntryActivity with the user's answer. */
    private static void answerFromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Each answer builds a fresh WXEntryActivity as WeChat's return would, and onResp must
        // finish it whatever errCode it carries.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void logOutAndCloseAccountClearSignIn() throws Exception {
        // Both buttons run the same flow; each pass re-stores the sign-in and rebuilds the
        // activity because the previous pass cleared it.
        for (int button : new int[]{R.id.btn_login_out, R.id.btn_close_account}) {
            storeSignIn("小明", System.currentTimeMillis() + 30 * DAY);
            openMineTab();
            assertTrue(accountButtonsShown());
            click(main.findViewById(button));
            // The confirmation is a DialogFragment tagged CommonTitleDialog in the child fragment
            // manager of the fragment in R.id.content.
            DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.content).getChildFragmentManager().findFragmentByTag("CommonTitleDialog");
            click(confirm.getDialog().findViewById(R.id.tv_sure));

            // The defaults null and -1 tell a written value from a removed key, so clearing must
            // write an empty auth id and a zero end time.
            assertEquals("", stored().getString("pref_auth_id_key", null));
            assertEquals(0L, stored().getLong("pref_mem_end_time_KEY", -1));
            assertEquals("点击登录", text(R.id.tv_user_name));
            assertEquals("非会员", text(R.id.tv_vip_time));
            assertFalse(accountButtonsShown());
            // After confirming, the fragment has dismissed and dropped its dialog.
            assertNull(confirm.getDialog());
        }
    }
}
