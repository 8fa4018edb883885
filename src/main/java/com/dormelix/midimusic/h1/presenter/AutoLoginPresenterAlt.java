package com.dormelix.midimusic.h1.presenter;

import android.text.TextUtils;

import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

/**
 * Home-screen twin of AutoLoginPresenter, with the same rules mapped onto content, empty and error
 * states.
 */
public class AutoLoginPresenterAlt<V extends HomeView> extends BasePresenter<V>
    implements HomePresenterContract<V> {

  public AutoLoginPresenterAlt(DataSource dataManager) {
    super(dataManager);
  }

  /**
   * The view must be attached when this is called. The callbacks recheck attachment because the
   * reply can come after the view detaches.
   */
  public void loginWithToken(String token) {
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
          public void onSuccess(LoginResponse value) {
            // Code 0 is success. The server time is saved before anything else so later local
            // checks use it.
            if (value.getCode() == 0) {
              getDataManager().setCurrentServerTime(value.data.curServerTime);

              final long currentTime = value.data.curServerTime;
              final long endTime = getDataManager().getMemEndTime();

              if (isViewAttached()) {
                getView().dismissProgress();
                // A use count equal to AppSettings.level still shows content; only a higher count
                // gives the empty state. The limit comes from ConfigPresenter.loadConfig.
                if (value.data.useTimes > AppSettings.level) {
                  getView().showEmptyState();
                } else {
                  getView().showContent();
                }
              }
            } else {
              if (isViewAttached()) {
                getView().showMessage(value.getMsg());
                getView().dismissProgress();
              }
            }
          }
        }));
  }

  /**
   * Without a stored auth id the error state is shown. Otherwise the content is shown while the
   * stored membership period covers the current time (the later of the stored server time and
   * the device time); if not, the status is checked again with the server.
   */
  @Override
  public void loadHome() {
    if (TextUtils.isEmpty(getDataManager().getAuthId())) {
      getView().showError();
    } else {
      long currentTime = getDataManager().getCurrentServerTime();
      currentTime = (currentTime > System.currentTimeMillis()) ? currentTime : System.currentTimeMillis();

      // Strict on both ends: with start 1000 and end 2000, times 1000 and 2000 trigger a server
      // check. Zeroed times always do. A device clock set back cannot hold the period open.
      if (getDataManager().getMemStartTime() < currentTime &&
          currentTime < getDataManager().getMemEndTime()) {
        // Membership period covers the current time
        getView().showContent();
      } else {
        loginWithToken(getDataManager().getAuthId());
      }
    }
  }
}
