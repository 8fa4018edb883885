/*
 * Hosts a bottom bar with two tabs whose fragments share the content frame, and opens song items
 * in SheetMusicActivity. Tab switches run through selectTab, which hides the current fragment and
 * either adds the chosen one on its first visit or shows it again later. onCreate injects and
 * attaches the presenter before building views and calling loadConfig; onDestroy detaches it. A
 * static reference to the live activity lets openSheetMusic and hasStoragePermission route to
 * instance methods. The selected tab id is saved with the instance state, and restore rebuilds
 * that tab with fresh fragments.
 */
package com.dormelix.midimusic.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.dormelix.midimusic.MidiParser;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.SheetMusicActivity;
import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.base.BaseActivity;
import com.dormelix.midimusic.dialog.CommonTitleDialog;
import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;
import com.dormelix.midimusic.home.HomeFragment;
import com.dormelix.midimusic.mine.MineFragment;
import com.dormelix.midimusic.util.Logger;
import com.dormelix.midimusic.util.StatusBarUtils;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, VipView {
    private final String tag = MainActivity.class.getSimpleName();
    /**
     * Package-private so MainActivityInjector can assign it; it has to be set before onCreate
     * calls attachView.
     */
    VipPresenterContract<VipView> presenter;
    ImageView tabHomeIcon;
    TextView tabHomeText;
    RelativeLayout tabHomeLayout;
    ImageView tabMineIcon;
    TextView tabMineText;
    RelativeLayout tabMineLayout;
    /**
     * Starts on the home tab; selectTab updates it, and onSaveInstanceState stores it under
     * "curTabId".
     */
    private int selectedTabId = R.id.rl_tab_home;
    /**
     * Both fragments are created lazily on the first visit to their tab and are reset to null when
     * state is restored.
     */
    HomeFragment homeFragment;
    MineFragment mineFragment;
    /**
     * The fragment that the next tab switch hides; it is null until the first selectTab call.
     */
    private Fragment currentFragment = null;

    FrameLayout contentLayout;

    /**
     * Loaded in initViews before selectTab runs, because selectTab applies them to the tab labels.
     */
    private int selectedColor;
    private int unselectedColor;

    /**
     * Set in onCreate and cleared in onDestroy; the static helpers use the most recently created
     * activity and need one to exist.
     */
    static MainActivity instance;

    /**
     * Delegates to the live activity, so a call can also start a permission request as a side
     * effect.
     */
    public static boolean hasStoragePermission() {
        return instance.checkStoragePermission();
    }

    /**
     * Returns the current grant at once; when the permission is missing it starts an asynchronous
     * request with code 724 and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {
        boolean has_permission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!has_permission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    724);
        }
        return has_permission;
    }

    /**
     * Only queues a hide on the caller's transaction; selectTab commits it together with the add
     * or show.
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    private void initViews() {
        // The status bar colour and light style are applied only on API 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor(this, R.color.color_f9f9f9);
            StatusBarUtils.setLightStatusBar(this);
        }
        contentLayout = findViewById(R.id.content);
        tabHomeIcon = findViewById(R.id.imv_tab_home);
        tabHomeText = findViewById(R.id.tv_tab_home);
        tabHomeLayout = findViewById(R.id.rl_tab_home);

        tabMineIcon = findViewById(R.id.imv_tab_mine);
        tabMineText = findViewById(R.id.tv_tab_mine);
        tabMineLayout = findViewById(R.id.rl_tab_mine);
        selectedColor = getResources().getColor(R.color.color_3b92ff);
        unselectedColor = getResources().getColor(R.color.color_afafaf);

        //点击事件
        selectTab(selectedTabId);
        tabHomeLayout.setOnClickListener(this);
        tabMineLayout.setOnClickListener(this);
    }

    /**
     * Each fragment is removed in its own transaction, and each commit is scheduled rather than
     * run immediately.
     */
    private void removeAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment frag : fragments) {
            if (frag != null)
                getSupportFragmentManager().beginTransaction()
                        .remove(frag)
                        .commit();
        }
    }

    /**
     * The unused View parameter lets this serve as the Snackbar action listener through a method
     * reference.
     */
    private void onPermissionRetry(View view) {
        checkStoragePermission();
    }

    public static void openSheetMusic(SongItem file) {
        instance.openMusicFile(file);
    }

    /**
     * Both tabs are first reset to unselected icons and colours, then the chosen one is
     * highlighted. For example, home, then mine, then home adds home, then hides home and adds
     * mine, then hides mine and shows home. Any other id only hides the current fragment.
     */
    private void selectTab(int tabId) {
        selectedTabId = tabId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideCurrentFragment(transaction);
        tabHomeIcon.setImageResource(R.mipmap.tab_home);
        tabMineIcon.setImageResource(R.mipmap.tab_mine);

        tabHomeText.setTextColor(unselectedColor);
        tabMineText.setTextColor(unselectedColor);
        switch (tabId) {
            case R.id.rl_tab_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                tabHomeIcon.setImageResource(R.mipmap.tab_home_selected);
                tabHomeText.setTextColor(selectedColor);
                currentFragment = homeFragment;
                break;
            case R.id.rl_tab_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                tabMineIcon.setImageResource(R.mipmap.tab_mine_selected);
                tabMineText.setTextColor(selectedColor);
                currentFragment = mineFragment;
                break;
        }
        transaction.commit();
    }

    /**
     * Opens a song only after three checks in order: the data must be non-null, longer than 6
     * bytes and accepted by MidiParser.isMidiFile, or an error dialog appears; storage permission
     * must be held; then the song is recorded as recent and SheetMusicActivity is started with the
     * item's URI.
     */
    public void openMusicFile(SongItem file) {
        byte[] data = file.getData(this);
        if (data == null || data.length <= 6 ||
                !MidiParser.isMidiFile(data)) {
            showErrorDialog("无法打开歌曲文件: " + file.toString());
            return;
        }
        // Without permission the open is dropped after the request starts; the user has to open
        // the song again once it is granted.
        if (!checkStoragePermission()){
            return;
        }
        addRecentSong(file);
        Intent midi_intent = new Intent(Intent.ACTION_VIEW,
                file.getUri(),
                this,
                SheetMusicActivity.class);
        // The title extra carries the item's toString text, the same text the error dialog shows.
        midi_intent.putExtra("MidiTitleID", file.toString());
        startActivity(midi_intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab_home:
                selectTab(R.id.rl_tab_home);
                break;
            case R.id.rl_tab_mine:
                selectTab(R.id.rl_tab_mine);
                break;
        }
    }

    /**
     * Create the user interface.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the static helpers work; the presenter must be injected and
        // attached before initViews and loadConfig.
        MainActivity.instance = this;
        this.setContentView(R.layout.activity_main);
        getPresenterComponent().inject(this);
        presenter.attachView(this);
        initViews();
        presenter.loadConfig();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the static reference is cleared.
        presenter.detachView();
        // Clears the reference only when it still points here, so an older activity destroyed
        // after a newer one was created leaves the newer reference intact.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The length test runs before grantResults[0] is read, and an empty result counts as
        // denied. The indefinite Snackbar's retry action calls checkStoragePermission again.
        if (requestCode == 724 &&
                (grantResults.length <= 0 || (grantResults[0] != PackageManager.PERMISSION_GRANTED))) {
            Snackbar.make(this.findViewById(android.R.id.content),
                    R.string.msg_permission_denied,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.msg_permission_denied_retry,
                            this::onPermissionRetry)
                    .show();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Drops fragments the system restored and the one onCreate added, then shows the tab
        // saved under the "curTabId" key with new fragments.
        removeAllFragments();
        homeFragment = null;
        mineFragment = null;
        currentFragment = null;
        selectTab(savedInstanceState.getInt("curTabId"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key that onRestoreInstanceState reads back.
        outState.putInt("curTabId", selectedTabId);
    }

    /**
     * The argument is used directly as the dialog's title text, not as a resource id.
     */
    public void showErrorDialog(String messageId) {
        CommonTitleDialog commonTitleDialog = CommonTitleDialog.newInstance();
        commonTitleDialog.setTitleText(messageId);
        commonTitleDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Any exception from the presenter is caught and logged, so openMusicFile still goes on to
     * start the sheet music screen.
     */
    public void addRecentSong(SongItem item) {
        try {
            presenter.addRecentSong(item);
        } catch (Exception e) {
            // The log tag is tag followed by a method name taken from the current thread's stack
            // trace.
            Logger.logWithTag(tag + Thread.currentThread().getStackTrace()[2].getMethodName(), e.getMessage());
        }
    }
}
