/*
 * Re-checks the stored membership window against the current time on a background thread, and
 * either switches playback mode on or clears the window. Each call to syncServerTime starts a new
 * Thread, so calls made close together run at the same time against the same data manager.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.base.BaseView;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;
import com.dormelix.midimusic.util.PlaybackModeSwitch;

public class ClockPresenter<V extends BaseView> extends BasePresenter<V>
        implements ClockPresenterContract<V> {

    public ClockPresenter(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    public void syncServerTime() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                long serverTime = getDataManager().getCurrentServerTime();
                // Use the later of the stored server time and the device clock
                if (serverTime <= System.currentTimeMillis()) {
                    serverTime = System.currentTimeMillis();
                }
                // Both bounds are exclusive. With start 100 and end 200, a time of 150 switches
                // playback mode on, while 100 or 200 resets both stored bounds to 0.
                if (getDataManager().getMemStartTime() < serverTime
                        && serverTime < getDataManager().getMemEndTime()) {
                    PlaybackModeSwitch.applyPlaybackMode(true);
                } else {
                    getDataManager().setMemStartTime(0L);
                    getDataManager().setMemEndTime(0L);
                }
            }
        }.start();
    }
}
