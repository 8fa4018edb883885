/*
 * Exercises the two dialog fragments shown over MainActivity. CommonTitleDialog has a title and
 * cancel and sure buttons; CommonMsgDialog adds a message that can hold links, and its buttons can
 * be shown or hidden. Each test shows a dialog through the activity's fragment manager and runs
 * the main looper so the transaction commits and the view exists. It then clicks the buttons and
 * checks which listeners ran from the order of entries in the calls list. A dialog counts as
 * closed once the fragment manager no longer finds it by its class-name tag.
 */
package com.dormelix.midimusic.dialog;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.ui.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two common dialogs shown from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest extends AppTestSupport {
    /**
     * Rebuilt by openMain before every test, so no fragment is left over from an earlier test.
     */
    private MainActivity main;
    /**
     * Listeners append here in the order they run; JUnit makes a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper. Fragment commits and dismissals are posted, so
     * views and tags change only after this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the found view to TextView; an id that names another view type throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** As the Mine tab's log-out confirmation builds it. */
    @Test
    public void titleDialogShowsTextsAndSureRunsListenerThenCloses() {
        CommonTitleDialog dialog = CommonTitleDialog.newInstance();
        dialog.setCancelText("取消");
        dialog.setSureText("确定");
        dialog.setTitleText("确定退出登录吗？");
        dialog.setSureListener(() -> calls.add("sure"));
        dialog.showDialog(main.getSupportFragmentManager());
        // Before idling, the show transaction has not run and getView would return null.
        idle();
        View root = dialog.getView();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("确定退出登录吗？", text(root, R.id.tv_title));
        assertEquals("取消", text(root, R.id.tv_cancel));
        assertEquals("确定", text(root, R.id.tv_sure));

        root.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals(Arrays.asList("sure"), calls);
        // The dialog registers under the tag "CommonTitleDialog", and dismissing it after sure
        // removes that entry.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog"));
        assertFalse(dialog.isAdded());
    }

    /** MainActivity's error dialog: only a title, the layout's own button texts; cancel closes it. */
    @Test
    public void errorDialogCancelClosesWithoutSure() {
        main.showErrorDialog("无法打开歌曲文件: a.txt");
        idle();
        // showErrorDialog uses the same tag, so this lookup finds the dialog it created.
        CommonTitleDialog shown = (CommonTitleDialog) main.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog");
        assertEquals("无法打开歌曲文件: a.txt", text(shown.getView(), R.id.tv_title));
        assertEquals(main.getString(R.string.cancel), text(shown.getView(), R.id.tv_cancel));

        // Added after showing, so the check below proves that cancel skips the sure listener even
        // when one is set.
        shown.setSureListener(() -> calls.add("sure"));
        shown.getView().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(calls.isEmpty());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog"));
    }

    @Test
    public void msgDialogShowsGivenPartsRunsListenersAndOpensLinks() {
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setTitleRes(R.string.privacy_policy);
        dialog.setMessageRes(R.string.use_help_title);
        dialog.setSureTextRes(R.string.sure);
        dialog.setCancelTextRes(R.string.back);
        dialog.setSureListener(() -> calls.add("sure"));
        dialog.setCancelListener(() -> calls.add("cancel"));
        // Off, so a sure click runs its listener but leaves the dialog up, which lets cancel be
        // tested afterwards.
        dialog.dismissOnSure = false;
        dialog.showDialog(main.getSupportFragmentManager());
        idle();
        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_title).getVisibility());
        assertEquals("隐私政策", text(root, R.id.tv_title));
        assertEquals("使用帮助", text(root, R.id.tv_message));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_sure).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(main.getString(R.string.back), text(root, R.id.btn_cancel));

        // A link in the message opens the in-app web page.
        TextView message = root.findViewById(R.id.tv_message);
        message.setText(Html.fromHtml("<a href=\"http://midistaff.example/terms.html\">条款</a>"));
        // Measuring and laying out at 600 px wide gives the TextView a text layout; without one, a
        // touch cannot be mapped to the link span.
        message.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        message.layout(0, 0, 600, message.getMeasuredHeight());
        // Two pixels inside the padding lands on the first character, which is part of the link
        // because the anchor covers the whole text.
        float x = message.getTotalPaddingLeft() + 2, y = message.getTotalPaddingTop() + 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which the message's link
        // handling turns into a click on the span.
        message.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        message.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://midistaff.example/terms.html", web.getStringExtra("url"));

        // Sure with dismissOnSure off keeps it open; cancel closes it.
        root.findViewById(R.id.btn_sure).performClick();
        idle();
        // assertSame checks that this very dialog is still registered, not just some fragment with
        // the same tag.
        assertSame(dialog, main.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog"));
        root.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(Arrays.asList("sure", "cancel"), calls);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog"));
    }
}
