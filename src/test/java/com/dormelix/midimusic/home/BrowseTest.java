/*
 * Checks the Browse page of MainActivity's pager, which lists folders and MIDI files under
 * external storage and opens a chosen file in SheetMusicActivity. Before each test, makeStorage
 * builds a Songs folder holding a subfolder, a copy of the bundled MIDI asset and a text file.
 * openBrowseTab moves the pager to page 1 and returns its list. tap finds an entry by its shown
 * name and clicks it, so each test walks the same path a user would: into Songs, then open a file
 * or go up. Whether a file opens depends on sign-in, membership dates and the server's use limit,
 * and each test covers one of these.
 */
package com.dormelix.midimusic.home;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.SheetMusicActivity;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Browse tab walks the storage folders and opens a MIDI file through loadHome. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestSupport {
    private File songs;
    private File song;

    @Before
    public void makeStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so browsing and opening run without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        songs = new File(Environment.getExternalStorageDirectory(), "Songs");
        // mkdirs creates Songs and Songs/Classic in one call.
        new File(songs, "Classic").mkdirs();
        song = new File(songs, "twinkle.mid");
        try (InputStream in = app.getAssets().open("twinkle_twinkle.mid");
             OutputStream out = new FileOutputStream(song)) {
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks; the loop stops when read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // An empty non-MIDI file, which the listing is expected to leave out.
        new File(songs, "notes.txt").createNewFile();
    }

    private ListView openBrowseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_mid_song);
        // Page 1 is Browse; idling lets its fragment create the list view before it is looked up.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.lv_browse);
    }

    /**
     * Compares the name with equals on each item, so it only matches items that are Strings. A
     * missing entry throws an AssertionError that names it, so a failure says what was absent.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void tap(ListView list, String name) {
        int i = indexOf(list, name);
        // Passes a freshly built row view, since an unlaid-out list has no child rows, and uses
        // the index as the row id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void entersFolderAndOpensMidiFileWithMembership() {
        DataSource data = data();
        data.setAuthId("user-1");
        // A start one minute ago and an end one hour ahead put now inside the membership, so the
        // tap opens the file.
        data.setMemStartTime(System.currentTimeMillis() - 60000);
        data.setMemEndTime(System.currentTimeMillis() + 3600000);

        ListView list = openBrowseTab();
        tap(list, "Songs/");
        // The path label sits in the list's parent layout, not inside the list.
        TextView path = ((View) list.getParent()).findViewById(R.id.tv_browse_path);
        assertEquals(songs.getAbsolutePath(), path.getText().toString());
        assertEquals(3, list.getCount()); // "..", "Classic/", "twinkle.mid"; notes.txt is left out
        assertEquals("Classic/", list.getItemAtPosition(1));

        tap(list, "twinkle.mid");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SheetMusicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(song), started.getData());
        assertEquals("twinkle.mid", started.getStringExtra("MidiTitleID"));
    }

    @Test
    public void dotDotGoesBackUpAndSignedOutTapShowsLoginTip() {
        ListView list = openBrowseTab();
        tap(list, "Songs/");
        tap(list, "Classic/");
        assertEquals("..", list.getItemAtPosition(0));
        tap(list, "..");
        tap(list, "twinkle.mid");
        // No auth id is stored, so the file tap stops at the sign-in tip and starts no activity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Going up from Songs lands at the storage root, where Songs/ is listed again.
        tap(list, "..");
        indexOf(list, "Songs/");
    }

    @Test
    public void serverUseCountAboveLevelShowsLimitTip() {
        DataSource data = data();
        data.setAuthId(data.registerUser("browse-user", 1, "", "").blockingGet().data.authId);
        // Level 1 is read when the screen starts. Raising the server's value to 3 afterwards shows
        // that the tip quotes the level read at start, not the server's current value.
        server.setMaxLimitTime(1);
        ListView list = openBrowseTab();
        waitFor(() -> AppSettings.level == 1);
        server.setMaxLimitTime(3);
        tap(list, "Songs/");

        tap(list, "twinkle.mid"); // use 1 of 1: opens
        // The first open waits on a server check, so its intent appears later.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Takes the first intent off the queue, so the assertNull below sees only what the second
        // tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tap(list, "twinkle.mid"); // use 2: the limit tip
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("免费使用次数已达1次上限，请开通会员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
