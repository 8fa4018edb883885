/*
 * Tests the membership screen and Alipay payment. It covers the plan list and default choice,
 * selection shown by a gold tile background, the unfold toggle, the ordinary plan, and paid,
 * unpaid and refused payments. It also checks PayDialog.verifyAlipayResult against the order's
 * trade number, amount and app id. openScreen registers and stores a user through the app's
 * DataSource so the screen loads signed in. The PayTask and server paid flags are reset after each
 * test.
 */
package com.dormelix.midimusic.ui.mine.membership;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.dialogs.account.LoginDialog;
import com.dormelix.midimusic.dialogs.account.PayDialog;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The membership screen and paying with Alipay (WeChat Pay: WechatPayTest). */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends AppTestSupport {
    /**
     * Set by openScreen; openPayDialog reads from it.
     */
    private MembershipActivity activity;

    @After
    public void resetPayments() {
        // Both flags persist beyond a test, so a paid state would otherwise leak into the next
        // one.
        PayTask.setPaid(false);
        server.setPaid(false);
    }

    /** Registers 小明 through the app's DataSource and stores the sign-in, then opens the screen and waits for the plans. */
    private RecyclerView openScreen() {
        // Uses authType 2, as an Alipay sign-in does, and blocks until the register answer
        // arrives.
        LoginResponse user = data().registerUser("alipay-code", 2, "小明", "").blockingGet();
        data().setAuthId(user.data.authId);
        data().setUserName(user.data.uName);
        activity = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.rv_membership_type);
        // Waits for three plans and a finished layout so that findViewHolderForAdapterPosition
        // returns holders.
        waitFor(() -> plans.getAdapter().getItemCount() == 3 && !plans.isLayoutRequested());
        return plans;
    }

    /**
     * A tile counts as selected when its background was inflated from round_corner_gold_bg2.
     */
    private static boolean gold(View tile) {
        return shadowOf(tile.getBackground()).getCreatedFromResId() == R.drawable.round_corner_gold_bg2;
    }

    private PayDialog openPayDialog() throws Exception {
        tap(activity.findViewById(R.id.btn_open_membership));
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsPlansDefaultChoiceUnfoldAndOrdinaryPlan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.rl_membership) != null);
        main.findViewById(R.id.rl_membership).performClick();  // signed out: the login dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // Dismissed so that later getLatestDialog calls see only the pay dialogs.
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView plans = openScreen();
        assertEquals("小明", text(activity.getWindow().getDecorView(), R.id.tv_membership_uname));
        assertEquals("非会员", text(activity.getWindow().getDecorView(), R.id.tv_membership_time));
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = plans.findViewHolderForAdapterPosition(i).itemView;
        }
        assertEquals("3个月", text(rows[0], R.id.tv_membership_time));
        assertEquals("98.00", text(rows[2], R.id.tv_membership_price));
        assertTrue(gold(rows[1]));                     // the server's defaultVip
        assertFalse(gold(rows[0]));

        // Choosing the first plan moves the gold background from the default row to it, and the
        // pay dialog then shows that plan's 18.00.
        rows[0].performClick();
        waitFor(() -> !plans.isLayoutRequested());
        assertTrue(gold(plans.findViewHolderForAdapterPosition(0).itemView));
        assertFalse(gold(plans.findViewHolderForAdapterPosition(1).itemView));
        // findViewById matches the view itself, so text() can read the price view it is handed.
        assertEquals("¥ 18.00", text(openPayDialog().findViewById(R.id.tv_pay_price), R.id.tv_pay_price));
        ShadowDialog.getLatestDialog().dismiss();

        View content = activity.findViewById(R.id.ll_membership_content);
        // The first click shows the content and the second hides it again.
        activity.findViewById(R.id.tv_membership_unfold).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        activity.findViewById(R.id.tv_membership_unfold).performClick();
        assertEquals(View.GONE, content.getVisibility());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ordinary_membership).getVisibility());
        View ordinary = activity.findViewById(R.id.ll_ordinary_membership_type);
        assertEquals("1个月", text(ordinary, R.id.tv_ordinary_membership_time));
        // The ordinary plan is selectable too, and its price of 6.00 reaches the pay dialog.
        ordinary.performClick();
        assertTrue(gold(ordinary));
        assertEquals("¥ 6.00", text(openPayDialog().findViewById(R.id.tv_pay_price), R.id.tv_pay_price));
    }

    @Test
    public void alipayPaymentOpensMembershipAndClosesDialog() throws Exception {
        openScreen();
        // With both flags set, PayTask answers 9000 and the server confirms the payment.
        PayTask.setPaid(true);
        server.setPaid(true);
        PayDialog dialog = openPayDialog();
        // The default plan's price is 30.00.
        assertEquals("¥ 30.00", text(dialog.findViewById(R.id.tv_pay_price), R.id.tv_pay_price));
        tap(dialog.findViewById(R.id.rl_alipay_pay));
        waitFor(() -> !dialog.isShowing());

        assertEquals("com.audioed.app.openmemship", server.lastRequest().form.get("method"));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        // The default plan is sent as memType 3; the L keeps 179 days, 15,465,600,000 ms, from
        // overflowing int.
        assertEquals("3", server.lastRequest().form.get("memType"));
        assertTrue(data().getMemEndTime() > System.currentTimeMillis() + 179L * 24 * 3600 * 1000);
        // more than 100 days left: the screen's permanent label, set on dismissal
        assertEquals("会员 永久", text(activity.getWindow().getDecorView(), R.id.tv_membership_time));
    }

    @Test
    public void alipayUnpaidOrRefusedStoresNothing() throws Exception {
        openScreen();
        PayDialog dialog = openPayDialog();
        // Unpaid: PayTask answers cancelled, so the flow stops after alipaysign with the
        // payment-failed toast.
        tap(dialog.findViewById(R.id.rl_alipay_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("com.audioed.app.alipaysign", server.lastRequest().form.get("method"));

        PayTask.setPaid(true);                       // Alipay paid, the server finds no payment
        tap(dialog.findViewById(R.id.rl_alipay_pay));
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("com.audioed.app.openmemship", server.lastRequest().form.get("method"));
        assertTrue(dialog.isShowing());
        // The membership end time stays 0.
        assertEquals(0L, data().getMemEndTime());
    }

    @Test
    public void alipayResultMustMatchTheOrder() throws Exception {
        openScreen();
        PayDialog dialog = openPayDialog();
        tap(dialog.findViewById(R.id.rl_alipay_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The regex keeps the first brace-delimited block after biz_content=, which is enough for
        // a flat JSON object, and reads the order's trade number from it.
        String authInfo = server.lastRequest().form.get("authInfo");
        String bizContent = authInfo.replaceAll(".*biz_content=(\\{[^}]*\\}).*", "$1");
        String tradeNo = new JSONObject(bizContent).getString("out_trade_no");

        // The result passes for this order's trade number with amount 30, and fails when the trade
        // number, amount or app id differs, or when the response object is missing.
        assertTrue(dialog.verifyAlipayResult(result(tradeNo, "30", "YOUR_ALIPAY_APP_ID")));
        assertFalse(dialog.verifyAlipayResult(result("other", "30.00", "YOUR_ALIPAY_APP_ID")));
        assertFalse(dialog.verifyAlipayResult(result(tradeNo, "0.01", "YOUR_ALIPAY_APP_ID")));
        assertFalse(dialog.verifyAlipayResult(result(tradeNo, "30.00", "another-app")));
        assertFalse(dialog.verifyAlipayResult("{}"));
    }

    /**
     * Builds the response object under the key PayTask's paid answer uses, with only the three
     * fields that are checked.
     */
    private static String result(String tradeNo, String amount, String appId) throws Exception {
        JSONObject r = new JSONObject().put("out_trade_no", tradeNo).put("total_amount", amount).put("app_id", appId);
        return new JSONObject().put("alipay_trade_app_pay_response", r).toString();
    }
}
