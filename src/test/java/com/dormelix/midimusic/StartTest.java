/*
 * Launches the splash screen the way the launcher would, follows the intent it starts into
 * MainActivity, and checks that the main screen applied the stub server's config before reading
 * its title, tabs and song list. The limit value set on the server first is the value
 * AppSettings.level must reach, so a matching level shows the config request went out and its
 * answer was applied.
 */
package com.dormelix.midimusic;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.ui.splash.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher does; it also prints the main screen, which the
 * README's start command shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    @Test
    public void launcherOpensMainScreenWithServerConfig() {
        // An arbitrary limit; the later wait on level == 7 passes only once this value has come
        // back from the server.
        server.setMaxLimitTime(7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so whatever the splash put on it reaches
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> AppSettings.level == 7);
        // replaceFirst drops at most one leading slash, so the check holds whether or not the
        // recorded path starts with one.
        assertEquals("audioed/minitconfig", server.lastRequest().path.replaceFirst("^/", ""));

        TextView title = main.findViewById(R.id.tv_title);
        TabLayout tabs = main.findViewById(R.id.tl_mid_song);
        ListView songs = main.findViewById(R.id.lv_all_songs);
        // Built and printed before the assertions below, so the screen's contents appear in the
        // output even when an assertion fails.
        StringBuilder screen = new StringBuilder("Main screen: ").append(title.getText()).append("\nTabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(' ').append(tabs.getTabAt(i).getText());
        }
        screen.append("\nSongs:");
        for (int i = 0; i < songs.getCount(); i++) {
            screen.append("\n  ").append(songs.getItemAtPosition(i));
        }
        System.out.println(screen);

        assertEquals("MIDI五线谱", title.getText().toString());
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("twinkle_twinkle.mid", songs.getItemAtPosition(0).toString());
    }
}
