package com.dormelix.midimusic.h1.presenter;

import android.text.TextUtils;

import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;
import com.dormelix.midimusic.util.TimeUtils;

public class UserInfoPresenter<V extends SettingsView> extends BasePresenter<V>
    implements SettingsPresenterContract<V> {

  public UserInfoPresenter(DataSource dataManager) {
    super(dataManager);
  }

  /**
   * Returns the stored auth id; loadMembership treats an empty value as signed out.
   */
  @Override
  public String getAuthId() {
    return getDataManager().getAuthId();
  }

  @Override
  public void loadPortrait() {
    String userPortrait = getDataManager().getUserPortrait();
    if (!TextUtils.isEmpty(userPortrait)) {
      getView().showCacheSize(userPortrait);
    } else {
      getView().hideLoading();
    }
  }

  @Override
  public void loadUserName() {
    String userName = getDataManager().getUserName();
    if (!TextUtils.isEmpty(userName)) {
      getView().showFeedbackSent(userName);
    } else {
      getView().showEmpty();
    }
  }

  /**
   * Updates the view from the stored auth id and membership end time; the day count is measured
   * against the later of the stored server time and the device time.
   */
  @Override
  public void loadMembership() {
    final String authId = getAuthId();
    if (!TextUtils.isEmpty(authId)) {
      long currentTime = getDataManager().getCurrentServerTime();
      currentTime = (currentTime > System.currentTimeMillis()) ? currentTime : System.currentTimeMillis();

      final int daysRemaining = TimeUtils.toDays(getDataManager().getMemEndTime()) -
          TimeUtils.toDays(currentTime);
      String expireDateText = "";
      // Equivalent to testing the end time against the later of the two clocks. The date text is
      // formatted before the 100-day check but shown only when 100 days or fewer remain.
      if (getDataManager().getMemEndTime() > System.currentTimeMillis() &&
          getDataManager().getMemEndTime() > getDataManager().getCurrentServerTime()) {
        expireDateText = TimeUtils.formatDate(getDataManager().getMemEndTime());
        if (daysRemaining > 100) {
          getView().showVersion("会员 永久");
        } else {
          getView().showTitle(expireDateText);
        }
      } else {
        getView().showLoading();
      }

      // Called in both membership branches whenever an auth id is stored.
      getView().showNoUpdate();
    } else {
      getView().showLoading();
      getView().showUpdateAvailable();
    }
  }

  /**
   * Clears every login and membership field registerUser stores except the current server time,
   * which is kept.
   */
  @Override
  public void logout() {
    getDataManager().setAuthId("");
    getDataManager().setUserName("");
    getDataManager().setUserPortrait("");
    getDataManager().setMemType(0);
    getDataManager().setMemStartTime(0L);
    getDataManager().setMemEndTime(0L);
  }
}
