/*
 * Holds two actions for a VipView: recording a song item as recent through the data source, and
 * fetching the remote configuration. A successful config response updates the stored server time
 * and two static AppSettings fields. Any code that reads AppSettings afterwards sees those values,
 * the auto-login presenters included.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.data.network.model.ConfigResponse;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

public class ConfigPresenter<V extends VipView> extends BasePresenter<V>
    implements VipPresenterContract<V> {

  public ConfigPresenter(DataSource dataManager) {
    super(dataManager);
  }

  @Override
  public void addRecentSong(SongItem item) {
    // Delegates straight to the data source; nothing is shown on the view.
    getDataManager().addRecentMidiFile(item);
  }

  @Override
  public void loadConfig() {
    // No progress is shown, and errors are shown through handleError. On success the static
    // AppSettings values change for every presenter: level is the useTimes limit the auto-login
    // presenters compare against.
    addSubscription(getDataManager()
        .fetchConfig()
        .compose(RxSchedulers.ioToMainScheduler())
        .subscribeWith(new ErrorHandlingObserver<ConfigResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            handleError(e);
          }

          @Override
          public void onSuccess(ConfigResponse value) {
            // A code of 0 marks success; any other code leaves the stored server time and
            // AppSettings unchanged and only shows the server's message.
            if (value.getCode() == 0) {
              getDataManager().setCurrentServerTime(value.data.curServerTime);
              AppSettings.featureEnabled = value.data.showLogin;
              AppSettings.level = value.data.maxLimitTime;
            } else {
              getView().showMessage(value.getMsg());
            }
          }
        }));
  }
}
