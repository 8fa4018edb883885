/*
 * Tests that the Mine tab's help and about entries start the right activities, and that each of
 * those leads to CommonWebActivity loading a fixed URL in its WebView. Started activities are
 * captured as intents by Robolectric and then built by the test itself with those intents. The
 * help list has to be measured and laid out by hand before its rows can be read.
 */
package com.dormelix.midimusic.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.ui.mine.help.HelpAllActivity;
import com.dormelix.midimusic.ui.mine.setting.AboutMidiStaffActivity;
import com.dormelix.midimusic.ui.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's help and about entries and the in-app web page they open. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest extends AppTestSupport {
    /** Opens the Mine tab of the main screen, taps the entry and returns the activity it starts. */
    private static Intent tapMineEntry(int entryId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_mine).performClick();
        // Runs the main looper's pending work so the tab switch has finished before the entry is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entryId).performClick();
        // Robolectric records the intent without starting anything; each caller builds the target
        // activity from it.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts CommonWebActivity with the intent and checks that its WebView loads the URL. */
    private static void assertWebPageLoads(Intent intent, String url) {
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // Passing the intent lets the activity read its url extra, as it would on a real start.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.wv_common);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void helpListOpensHelpPage() {
        Intent help = tapMineEntry(R.id.rl_help_all);
        assertEquals(HelpAllActivity.class.getName(), help.getComponent().getClassName());
        HelpAllActivity activity = Robolectric.buildActivity(HelpAllActivity.class, help).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_help_all);
        // RecyclerView creates its row views only during layout, so without this measure and
        // layout at 480 by 800 the list has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // The list holds one help entry.
        assertEquals(1, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("使用帮助", ((TextView) first.findViewById(R.id.tv_help_name)).getText().toString());
        first.findViewById(R.id.rl_item_help_root).performClick();
        assertWebPageLoads(shadowOf(activity).getNextStartedActivity(), "http://midistaff.example/midi/m/help.html");
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyPolicy() {
        Intent about = tapMineEntry(R.id.rl_about);
        assertEquals(AboutMidiStaffActivity.class.getName(), about.getComponent().getClassName());
        AboutMidiStaffActivity activity = Robolectric.buildActivity(AboutMidiStaffActivity.class, about).setup().get();
        // The version line uses the same version name, 1.2, that the request tests check.
        assertEquals("当前版本 1.2", ((TextView) activity.findViewById(R.id.tv_about_versionname)).getText().toString());

        activity.findViewById(R.id.tv_privacy_policy).performClick();
        assertWebPageLoads(shadowOf(activity).getNextStartedActivity(),
                "http://midistaff.example/midi/m/privacy_policy_cn.html");
    }
}
