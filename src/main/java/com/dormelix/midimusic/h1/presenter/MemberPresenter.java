/*
 * Drives a UserCenterView from membership data kept in the data source. The portrait and user name
 * are read from storage and passed on only when non-empty. refreshMembership judges the stored end
 * time against local time. loadMemberships fetches fresh data from the server, stores the server
 * time, runs the same expiry branches through updateExpireView, and then hands the response to the
 * view.
 */
package com.dormelix.midimusic.h1.presenter;

import android.text.TextUtils;

import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;
import com.dormelix.midimusic.util.TimeUtils;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

public class MemberPresenter<V extends UserCenterView> extends BasePresenter<V>
    implements UserCenterPresenterContract<V> {

  public MemberPresenter(DataSource dataManager) {
    super(dataManager);
  }

  /**
   * Same branches as refreshMembership, but measured against the given time only, not the later of
   * it and the device clock. With toDays values of 130 for the end time and 20 for currentTime,
   * the 110-day difference exceeds 100 and the fixed label goes to showUserName. At 50 days the
   * formatted end date goes to showStartDate, and an end time not after currentTime calls
   * showLoading.
   */
  private void updateExpireView(long currentTime) {
    final int daysRemaining = TimeUtils.toDays(getDataManager().getMemEndTime()) -
        TimeUtils.toDays(currentTime);
    if (getDataManager().getMemEndTime() > currentTime) {
      if (daysRemaining > 100) {
        getView().showUserName("会员 永久");
      } else {
        String expireDateText = TimeUtils.formatDate(getDataManager().getMemEndTime());
        getView().showStartDate(expireDateText);
      }
    } else {
      getView().showLoading();
    }
  }

  @Override
  public void loadPortrait() {
    String userPortrait = getDataManager().getUserPortrait();
    if (!TextUtils.isEmpty(userPortrait)) {
      getView().showAvatar(userPortrait);
    }
  }

  @Override
  public void loadUserName() {
    String userName = getDataManager().getUserName();
    if (!TextUtils.isEmpty(userName)) {
      getView().showExpireDate(userName);
    }
  }

  /**
   * Updates the view from the stored membership end time, measured against the later of the
   * stored server time and the device time.
   */
  @Override
  public void refreshMembership() {
    long currentTime = getDataManager().getCurrentServerTime();
    currentTime = (currentTime > System.currentTimeMillis()) ? currentTime : System.currentTimeMillis();

    final int daysRemaining = TimeUtils.toDays(getDataManager().getMemEndTime()) -
        TimeUtils.toDays(currentTime);
    // The active check compares raw times, so an end time later on the same day still counts as
    // active even when the day difference is 0.
    if (getDataManager().getMemEndTime() > currentTime) {
      if (daysRemaining > 100) {
        getView().showUserName("会员 永久");
      } else {
        String expireDateText = TimeUtils.formatDate(getDataManager().getMemEndTime());
        getView().showStartDate(expireDateText);
      }
    } else {
      getView().showLoading();
    }
  }

  /**
   * Fetches the membership information from the server and passes it to the view.
   */
  @Override
  public void loadMemberships() {
    getView().showProgress();
    addSubscription(getDataManager()
        .fetchMembership()
        .compose(RxSchedulers.ioToMainScheduler())
        .subscribeWith(new ErrorHandlingObserver<MemResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            handleError(e);
            if (isViewAttached()) {
              getView().dismissProgress();
            }
          }

          @Override
          public void onSuccess(MemResponse value) {
            if (value.getCode() == 0) {
              // Stored before the view check, so refreshMembership later measures against this
              // server time even if the view has gone.
              getDataManager().setCurrentServerTime(value.data.curServerTime);

              if (isViewAttached()) {
                updateExpireView(value.data.curServerTime);
                getView().showMembership(value.data);
                getView().dismissProgress();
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
}
