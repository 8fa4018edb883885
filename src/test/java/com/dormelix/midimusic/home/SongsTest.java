/*
 * Covers the Home screen's All songs and Recent lists and the rules for opening a song. The All
 * list merges the bundled asset with MIDI rows from a fake media store, MediaProvider, drops
 * repeats, sorts them, and can be filtered through a search bar. Opening a song needs an auth id.
 * It then needs either a membership period strictly containing the stored server time or a use
 * count the server accepts against AppSettings.level, plus storage permission. openMusicFile turns
 * away content that is not MIDI with an error dialog. Each successful open is recorded in the
 * recent list, newest first. The helpers at the end start MainActivity, sign in through the stub
 * server and read list titles.
 */
package com.dormelix.midimusic.home;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dormelix.midimusic.AppTestSupport;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.SheetMusicActivity;
import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.dialogs.account.LoginDialog;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.ui.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The All songs and Recent tabs, and opening a song from them. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest extends AppTestSupport {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The bundled asset's URI, which opens and recent records are checked against.
     */
    private static final String TWINKLE = "file:///android_asset/twinkle_twinkle.mid";

    /** The device's media store: external storage also holds a "bach" that sorts between the two "Bach". */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the rows with ids 1 to 3; only URIs containing "external" also get
         * row 4. The two volumes therefore overlap, and the list must drop repeats. Anthem is
         * audio/mpeg, the only row that is not MIDI.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title", "mime_type"});
            if (u.toString().contains("external")) c.addRow(new Object[]{4, "bach", "audio/midi"});
            c.addRow(new Object[]{1, "Bach", "audio/midi"});
            c.addRow(new Object[]{2, "ant", "audio/mid"});
            c.addRow(new Object[]{3, "Anthem", "audio/mpeg"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void defaultLimit() {
        // Level 3 unless a test sets its own value before starting the screen.
        server.setMaxLimitTime(3);
    }

    @Test
    public void allSongsAreSortedUniqueMidiFromAssetsAndMediaStoreAndSearchFiltersThem() {
        // Registered under the authority "media", so the app's media store audio queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MainActivity main = start();
        ListView songs = main.findViewById(R.id.lv_all_songs);
        // Anthem is left out. Titles found in both volumes appear once, while Bach and bach, which
        // differ only in case, both stay.
        assertEquals("[ant, Bach, bach, twinkle_twinkle.mid]", titles(songs));
        // Bach keeps the internal volume's URI, row 1.
        assertEquals("content://media/internal/audio/media/1", ((SongItem) songs.getItemAtPosition(1)).getUri().toString());

        View bar = main.findViewById(R.id.rl_search), icon = main.findViewById(R.id.imv_title_right_icon);
        // The title bar's right icon opens the search bar.
        icon.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) main.findViewById(R.id.et_search_txt)).setText("b");
        // Filtering is not applied at once, hence the wait; "b" matches both Bach and bach, so the
        // match ignores case.
        waitFor(() -> songs.getCount() == 2);
        assertEquals("[Bach, bach]", titles(songs));
        // Clearing the text brings back all four songs.
        main.findViewById(R.id.imv_search_clear).performClick();
        waitFor(() -> songs.getCount() == 4);
        ((EditText) main.findViewById(R.id.et_search_txt)).setText("b");
        waitFor(() -> songs.getCount() == 2);
        // The left title text closes search: the list returns to four, the bar hides and the icon
        // shows again.
        main.findViewById(R.id.tv_title_left_tx).performClick();
        waitFor(() -> songs.getCount() == 4);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Detaching and attaching rebuild the fragment's view. The search that follows checks that
        // filtering works through the new view.
        main.getSupportFragmentManager().beginTransaction().detach(home).attach(home).commitNow(); // a new Home view
        ((EditText) main.findViewById(R.id.et_search_txt)).setText("b");
        // The list is looked up again, because the old ListView belonged to the discarded view.
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_all_songs)).getCount() == 2);
    }

    @Test
    public void tappingSongNeedsSignInThenOpensWhileUseCountIsWithinLimit() throws Exception {
        server.setMaxLimitTime(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = start();
        waitFor(() -> AppSettings.level == 1);
        ListView songs = main.findViewById(R.id.lv_all_songs);
        // A null view is passed; the click is handled from its position alone.
        songs.performItemClick(null, 0, 0);
        // No auth id yet, so the tap only shows the sign-in tip.
        assertEquals(main.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());

        signIn("13800000001");
        songs.performItemClick(null, 0, 0); // use count 1 == level
        Intent open = nextStarted(main);
        assertEquals(SheetMusicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(TWINKLE, open.getDataString());
        assertEquals("twinkle_twinkle.mid", open.getStringExtra("MidiTitleID"));
        // Recent songs are stored as a JSON array string with the newest at index 0.
        JSONObject recorded = new JSONArray(data().getRecentMidiFiles()).getJSONObject(0);
        assertEquals(TWINKLE, SongItem.fromJson(recorded).getUri().toString());

        songs.performItemClick(null, 0, 0); // use count 2 > level
        // The tip is filled in with the level as the string "1".
        String tip = String.format(main.getString(R.string.max_limit_time_tip), "1");
        waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openMusicFileRejectsNonMidiAndAsksForStoragePermission() throws Exception {
        MainActivity main = start();
        // A .mid name with plain-text content, so the rejection must come from the file's bytes
        // and not its extension.
        File text = new File(main.getCacheDir(), "notes.mid");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a MIDI file".getBytes("UTF-8"));
        }
        main.openMusicFile(new SongItem(Uri.fromFile(text), "notes"));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = main.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog").requireView();
        assertEquals("无法打开歌曲文件: notes", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The file is turned away before any permission request is made.
        assertNull(shadowOf(main).getLastRequestedPermission());

        main.openMusicFile(new SongItem(Uri.parse(TWINKLE), "twinkle"));
        // No grant yet, so the valid file waits on the permission request with code 724 and
        // nothing is recorded in recent songs.
        assertEquals(724, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(data().getRecentMidiFiles());
        // The denial is delivered by calling onRequestPermissionsResult directly with the same
        // code.
        main.onRequestPermissionsResult(724, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.msg_permission_denied), snack.getText().toString());
        // The snackbar's action asks for the storage permission again.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void membershipOpensWithoutServerOnlyStrictlyInsideItsPeriod() {
        server.setMaxLimitTime(0); // any check with the server ends in the limit tip
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = start();
        waitFor(() -> AppSettings.level == 0);
        signIn("13800000002");
        ListView songs = main.findViewById(R.id.lv_all_songs);
        // Storing a server time one day ahead of the device shows that the membership check uses
        // the stored time, not the device clock.
        long t = System.currentTimeMillis() + 86400000L; // stored server time, ahead of the device
        // Only the first period, which starts before t and ends after it, opens the song. A start
        // equal to t or an end equal to t does not, so both bounds are strict.
        long[][] periods = {{t - 1, t + 1}, {t, t + 1}, {t - 1, t}};
        for (int i = 0; i < periods.length; i++) {
            data().setCurrentServerTime(t);
            data().setMemStartTime(periods[i][0]);
            data().setMemEndTime(periods[i][1]);
            // Cleared each round, so a toast from an earlier round cannot end the wait.
            ShadowToast.reset();
            songs.performItemClick(null, 0, 0);
            if (i == 0) {
                assertNotNull(shadowOf(main).getNextStartedActivity());
            } else {
                // Outside the period, the open goes to the server, which at level 0 answers with
                // the limit tip.
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertNull(shadowOf(main).getNextStartedActivity());
            }
        }
    }

    @Test
    public void recentTabShowsOpenedSongAndOpensItOnTap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = start();
        signIn("13800000003");
        ViewPager pager = main.findViewById(R.id.vp_mid_song);
        // Page 1 is shown first so the Recent page next to it gets its view, which is still empty
        // before any open.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView recent = main.findViewById(R.id.lv_recent_songs);
        assertEquals(0, recent.getCount());
        ((ListView) main.findViewById(R.id.lv_all_songs)).performItemClick(null, 0, 0);
        // Takes the opened song's intent off the queue, so the Recent tap below is checked on its
        // own intent.
        nextStarted(main);

        pager.setCurrentItem(2);
        // Checked right after switching to page 2 without idling, so the switch itself brings the
        // new entry into the list.
        assertEquals("[twinkle_twinkle.mid]", titles(recent));
        recent.performItemClick(null, 0, 0);
        assertEquals(TWINKLE, nextStarted(main).getDataString());
    }

    @Test
    public void recentSongsAreNewestFirstAtMostElevenWithoutRepeats() {
        // Twelve songs added in turn, s0 first and s11 last.
        for (int i = 0; i < 12; i++) {
            data().addRecentMidiFile(new SongItem(Uri.parse("file:///s" + i + ".mid"), "s" + i));
        }
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.vp_mid_song);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView recent = main.findViewById(R.id.lv_recent_songs);
        // Eleven are kept, newest first; the oldest, s0, is gone.
        assertEquals("[s11, s10, s9, s8, s7, s6, s5, s4, s3, s2, s1]", titles(recent));

        // Leaving page 2 and coming back makes the list show the new addition.
        pager.setCurrentItem(1);
        // Re-adding s3 moves it to the front, and no second copy stays further down.
        data().addRecentMidiFile(new SongItem(Uri.parse("file:///s3.mid"), "s3"));
        pager.setCurrentItem(2);
        assertEquals("[s3, s11, s10, s9, s8, s7, s6, s5, s4, s2]", titles(recent));
    }

    @Test
    public void recreatedMainScreenShowsTheOpenTabAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Selecting Mine before recreating; afterwards the Mine view must be showing again, so the
        // selected tab survives recreation.
        controller.get().findViewById(R.id.rl_tab_mine).performClick();
        controller.recreate(); // the device turns
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        TextView name = main.findViewById(R.id.tv_user_name);
        assertTrue(name.isShown());
        // No one is signed in, so the name shows the login prompt, and tapping it opens
        // LoginDialog.
        assertEquals("点击登录", name.getText().toString());
        tap(name);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.rl_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView songs = main.findViewById(R.id.lv_all_songs);
        assertTrue(songs.isShown());
        // Going back to Home after recreation still lists the bundled song.
        assertEquals("[twinkle_twinkle.mid]", titles(songs));
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Registers a user with the server as the app does and stores the auth id it returns. */
    private static void signIn(String phone) {
        // blockingGet waits on the test thread for the server's reply before the auth id is
        // stored.
        data().setAuthId(data().registerUser(phone, 2, "", "").blockingGet().data.authId);
    }

    private static Intent nextStarted(MainActivity main) {
        // An open may wait on a server check, so this waits until an intent is queued before
        // taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Collects each row's toString and joins them with List.toString, giving the "[a, b]" form the
     * assertions compare against.
     */
    private static String titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(list.getItemAtPosition(i).toString());
        }
        return out.toString();
    }
}
