/*
 * Signs a user in through WeChat OAuth and registers the account with the app's own server; it
 * also fetches an Alipay sign string. The WeChat chain runs requestWxToken, then fetchWxUserInfo
 * with the returned token and open id, then registerUser with the union id, each step starting the
 * next from its success callback. registerUser writes the login fields and membership period to
 * the data source, where the other presenters read them later.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.data.network.model.AlipayResponse;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.WxTokenResponse;
import com.dormelix.midimusic.data.network.model.WxUserInfoResponse;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

public class WxLoginPresenter<V extends LoginView> extends BasePresenter<V>
    implements LoginPresenterContract<V> {

  public WxLoginPresenter(DataSource dataManager) {
    super(dataManager);
  }

  /** WeChat's sign-in API; the system property midimusic.wxApiUrl points the app at another one. */
  private static String wxApiUrl() {
    // Without the property set, the default base URL is used; any value must end with a slash
    // because the request paths are appended directly to it.
    return System.getProperty("midimusic.wxApiUrl", "https://api.weixin.qq.com/");
  }

  /**
   * No progress is shown here; the indicator from requestWxToken stays up. Token and open id go
   * into the URL as given.
   */
  public void fetchWxUserInfo(String accessToken, String openId) {
    // With token abc and open id xyz, the URL becomes the base followed by
    // sns/userinfo?access_token=abc&openid=xyz.
    final String url = String.format(
        "%ssns/userinfo?access_token=%s&openid=%s",
        wxApiUrl(), accessToken, openId);

    addSubscription(getDataManager().fetchWxUserInfo(url)
        .compose(RxSchedulers.ioToMainScheduler())
        .subscribeWith(new ErrorHandlingObserver<WxUserInfoResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // Here handleError runs only while the view is attached, unlike in fetchAlipaySign and
            // registerUser, where it runs before the check.
            if (isViewAttached()) {
              handleError(e);
              getView().dismissProgress();
            }
          }

          @Override
          public void onSuccess(WxUserInfoResponse value) {
            // The union id is the auth id; auth type 1 is WeChat.
            registerUser(value.unionid, 1, value.nickname, value.headimgurl);
          }
        }));
  }

  /**
   * Exchanges an authorization code for an access token, then continues to fetchWxUserInfo.
   * Progress shown here stays up until an error or registerUser dismisses it.
   */
  @Override
  public void requestWxToken(String code) {
    getView().showProgress();
    // The app id, app secret and code are inserted without encoding, followed by the fixed
    // authorization_code grant type.
    final String url = String.format(
        "%ssns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
        wxApiUrl(),
        "YOUR_WX_APP_ID",
        "YOUR_WX_APP_SECRET",
        code);
    addSubscription(getDataManager().fetchWxToken(url)
        .compose(RxSchedulers.ioToMainScheduler())
        .subscribeWith(new ErrorHandlingObserver<WxTokenResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if (isViewAttached()) {
              handleError(e);
              getView().dismissProgress();
            }
          }

          @Override
          public void onSuccess(WxTokenResponse value) {
            // WeChat answers an expired or used code with an error body that has no token.
            if (value.access_token == null) {
              if (isViewAttached()) {
                // The message comes from the string resource auth_failed; the chain stops here and
                // registerUser is never reached.
                getView().showResError(R.string.auth_failed);
                getView().dismissProgress();
              }
              return;
            }
            fetchWxUserInfo(value.access_token, value.openid);
          }
        }));
  }

  @Override
  public void fetchAlipaySign(String authInfo) {
    // Independent of the WeChat chain: progress is shown, the auth info goes to the data source,
    // and the indicator is dismissed on each outcome while the view is attached.
    getView().showProgress();
    addSubscription(getDataManager().fetchAlipaySign(authInfo)
        .compose(RxSchedulers.ioToMainScheduler())
        .subscribeWith(new ErrorHandlingObserver<AlipayResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            handleError(e);
            if (isViewAttached()) {
              getView().dismissProgress();
            }
          }

          @Override
          public void onSuccess(AlipayResponse value) {
            // On success the sign string goes to the view through showAlipaySign.
            if (value.getCode() == 0) {
              if (isViewAttached()) {
                getView().showAlipaySign(value.data.sign);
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

  @Override
  public void registerUser(String authId, int authType, String nickname, String avatar) {
    // When reached from fetchWxUserInfo, progress is already showing; this call shows it again,
    // and each outcome below calls dismissProgress once.
    getView().showProgress();

    addSubscription(getDataManager()
        .registerUser(authId, authType, nickname, avatar)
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
            if (value.getCode() == 0) {
              // The stored auth id comes from the response, not from the argument, so later checks
              // by the auto-login presenters use the server's value.
              getDataManager().setAuthId(value.data.authId);
              getDataManager().setUserName(value.data.uName);
              getDataManager().setUserPortrait(value.data.uPortraitUrl);
              getDataManager().setCurrentServerTime(value.data.curServerTime);

              // A membership is kept only if it ends after the response's server time. With
              // curServerTime 1000 and memEndDate 900, start time, end time and type are all reset
              // to 0. The auto-login presenters' period check then fails, and they ask the server
              // again.
              if (value.data.curServerTime < value.data.memEndDate) {
                getDataManager().setMemStartTime(value.data.memStartDate);
                getDataManager().setMemEndTime(value.data.memEndDate);
                getDataManager().setMemType(value.data.memType);
              } else {
                getDataManager().setMemStartTime(0L);
                getDataManager().setMemEndTime(0L);
                getDataManager().setMemType(0);
              }

              if (isViewAttached()) {
                // On success the server's message is shown before showSuccess, so the view
                // receives both.
                getView().showMessage(value.getMsg());
                getView().dismissProgress();
                getView().showSuccess();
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
