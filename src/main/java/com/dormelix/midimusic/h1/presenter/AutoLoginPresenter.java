package com.dormelix.midimusic.h1.presenter;

import android.text.TextUtils;

import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

/**
 * Presenter for the trial screen: it shows not-started, running or ended from stored membership
 * times, asking the server again when those times don't decide it.
 */
public class AutoLoginPresenter<V extends TrialView> extends BasePresenter<V>
    implements TrialPresenterContract<V> {

  public AutoLoginPresenter(DataSource dataManager) {
    super(dataManager);
  }

  /**
   * The view must be attached when this is called. The callbacks recheck attachment because the
   * response may arrive after the view is gone.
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
            // Code 0 is success. The server time is stored first, so later local checks compare
            // against it.
            if (value.getCode() == 0) {
              getDataManager().setCurrentServerTime(value.data.curServerTime);

              final long currentTime = value.data.curServerTime;
              final long endTime = getDataManager().getMemEndTime();

              if (isViewAttached()) {
                getView().dismissProgress();
                // A count equal to AppSettings.level still shows running; only a count above it
                // ends. The limit is the one ConfigPresenter.loadConfig last set.
                if (value.data.useTimes > AppSettings.level) {
                  getView().showEnded();
                } else {
                  getView().showRunning();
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
   * Without a stored auth id the not-started state is shown. Otherwise the running state is
   * shown while the stored membership period covers the current time (the later of the stored
   * server time and the device time); if not, the status is checked again with the server.
   */
  @Override
  public void checkTrialStatus() {
    if (TextUtils.isEmpty(getDataManager().getAuthId())) {
      getView().showNotStarted();
    } else {
      long currentTime = getDataManager().getCurrentServerTime();
      currentTime = (currentTime > System.currentTimeMillis()) ? currentTime : System.currentTimeMillis();

      // Both bounds are strict: with start 1000 and end 2000, times 1000 and 2000 go to the
      // server. Zeroed times never pass. Using the later clock means setting the device back
      // cannot keep the period open.
      if (getDataManager().getMemStartTime() < currentTime &&
          currentTime < getDataManager().getMemEndTime()) {
        // Membership period covers the current time
        getView().showRunning();
      } else {
        loginWithToken(getDataManager().getAuthId());
      }
    }
  }
}
