/*
 * Decides whether the user may open a song. Without an auth id the view is asked to show a login
 * prompt; with an active membership the song opens at once; otherwise checkUseTimes asks the
 * server for the use count and compares it with AppSettings.level. Separately, loadRecentSongs
 * rebuilds the recent-song list from a JSON string kept by the data manager.
 */
package com.dormelix.midimusic.h1.presenter;

import android.text.TextUtils;

import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SessionPresenter<V extends SessionView> extends BasePresenter<V>
        implements SessionPresenterContract<V> {

    public SessionPresenter(DataSource dataSource) {
        super(dataSource);
    }

    /**
     * Sends the token to updateUseTimes. On code 0 it stores the returned server time, then either
     * opens the song or reports the quota.
     */
    public void checkUseTimes(String token) {
        getView().showProgress();
        addSubscription(getDataManager()
                .updateUseTimes(token)
                .compose(RxSchedulers.ioToMainScheduler())
                .subscribeWith(new ErrorHandlingObserver<LoginResponse>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                        if (isViewAttached()) {
                            getView().dismissProgress();
                        }
                    }

                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        if (loginResponse.getCode() == 0) {
                            getDataManager().setCurrentServerTime(loginResponse.data.curServerTime);
                            long curServerTime = loginResponse.data.curServerTime;
                            long memEnd = getDataManager().getMemEndTime();
                            if (isViewAttached()) {
                                getView().dismissProgress();
                                // Only a count strictly greater than the limit exceeds the quota:
                                // with level 3, a useTimes of 3 still opens the song and 4 shows
                                // showQuotaExceeded.
                                if (loginResponse.data.useTimes > AppSettings.level) {
                                    getView().showQuotaExceeded();
                                } else {
                                    getView().openSelectedSong();
                                }
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showMessage(loginResponse.getMsg());
                                getView().dismissProgress();
                            }
                        }
                    }
                }));
    }

    @Override
    public void checkSession() {
        if (!TextUtils.isEmpty(getDataManager().getAuthId())) {
            long serverTime = getDataManager().getCurrentServerTime();
            // Use the later of the stored server time and the device clock
            if (serverTime <= System.currentTimeMillis()) {
                serverTime = System.currentTimeMillis();
            }
            // Both bounds are exclusive. With start 100 and end 200, an effective time of 150
            // opens the song, while 200 falls through to the use-count check.
            if (getDataManager().getMemStartTime() < serverTime
                    && serverTime < getDataManager().getMemEndTime()) {
                getView().openSelectedSong();
            } else {
                // The stored auth id is also the token sent for the server-side use-count request.
                checkUseTimes(getDataManager().getAuthId());
            }
        } else {
            getView().showLoginRequired();
        }
    }

    @Override
    public List<SongItem> loadRecentSongs() {
        List<SongItem> cache = new ArrayList<>();
        SongItem item;
        String recent = getDataManager().getRecentMidiFiles();
        // A missing recent-files string gives an empty list rather than null.
        if (recent == null)
            return cache;
        // Any exception ends parsing without an error and returns the items read so far; an array
        // whose third element is not an object returns the first two items. Entries for which
        // SongItem.fromJson returns null are skipped.
        try {
            JSONArray arr = new JSONArray(recent);
            for (int i = 0; i < arr.length(); i++) {
                item = SongItem.fromJson(arr.getJSONObject(i));
                if (item != null)
                    cache.add(item);
            }
        } catch (Exception e) {
        }
        return cache;
    }
}
