/*
 * Drives a membership purchase in two steps. First createAlipayOrder or createWxOrder fetches what
 * the view needs for payment; then openMembership or openWxMembership reports the result and
 * stores the returned account and membership fields through the data manager. Every request
 * follows one pattern: show progress on the view, run the data manager call composed with
 * RxSchedulers.ioToMainScheduler(), register it with addSubscription, and finish by dismissing
 * progress when the view is still attached. A response code of 0 counts as success; any other code
 * shows the server's msg text instead.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.base.BasePresenter;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.data.network.model.AlipayResponse;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;
import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;
import com.dormelix.midimusic.util.PlaybackModeSwitch;
import com.dormelix.midimusic.util.rx.ErrorHandlingObserver;
import com.dormelix.midimusic.util.rx.RxSchedulers;

public class PaymentPresenter
        <V extends PaymentView> extends BasePresenter<V> implements PaymentPresenterContract<V> {

    public PaymentPresenter(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    public String getAuthToken() {
        // Returns the stored auth id directly, without any network call.
        return getDataManager().getAuthId();
    }

    @Override
    public void createAlipayOrder(String planCode) {
        // Progress is shown before subscribing, and every success, failure and error branch below
        // dismisses it when the view is attached.
        getView().showProgress();
        addSubscription(getDataManager()
                .fetchAlipaySign(planCode)
                .compose(RxSchedulers.ioToMainScheduler())
                .subscribeWith(new ErrorHandlingObserver<AlipayResponse>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then handleError, and progress is dismissed
                        // only after both; the isViewAttached check leaves a detached view
                        // untouched.
                        handleError(e);
                        if (isViewAttached()) {
                            getView().dismissProgress();
                        }
                    }

                    @Override
                    public void onSuccess(AlipayResponse alipaySignResponse) {
                        if (alipaySignResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                // Only the sign string inside data reaches the view, and it is
                                // passed on before progress is hidden.
                                getView().showPaySign(alipaySignResponse.data.sign);
                                getView().dismissProgress();
                            }
                        } else {
                            getView().showMessage(alipaySignResponse.getMsg());
                            if (isViewAttached()) {
                                getView().dismissProgress();
                            }
                        }
                    }
                }));
    }

    @Override
    public void createWxOrder(String outTradeNo, String memPrice) {
        getView().showProgress();
        // The trade number and price go to the data manager's createWxOrder unchanged.
        addSubscription(getDataManager()
                .createWxOrder(outTradeNo, memPrice)
                .compose(RxSchedulers.ioToMainScheduler())
                .subscribeWith(new ErrorHandlingObserver<WxCreateOrderResponse>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                        if (isViewAttached()) {
                            getView().dismissProgress();
                        }
                    }

                    @Override
                    public void onSuccess(WxCreateOrderResponse baseCreateOrderResponse) {
                        if (baseCreateOrderResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                // Here progress is hidden before showWxPay receives the whole
                                // order response, the reverse of the order used on the Alipay
                                // order path.
                                getView().dismissProgress();
                                getView().showWxPay(baseCreateOrderResponse);
                            }
                        } else {
                            getView().showMessage(baseCreateOrderResponse.getMsg());
                            if (isViewAttached()) {
                                getView().dismissProgress();
                            }
                        }
                    }
                }));
    }

    /**
     * Completes a purchase by sending the auth id, payment result info, membership type and
     * duration. Unlike openWxMembership, it stores no portrait, makes no PlaybackModeSwitch call
     * and shows no pay error.
     */
    @Override
    public void openMembership(String authId, String alipayResultInfo, int memType, int memTimeValue) {
        getView().showProgress();
        addSubscription(getDataManager()
                .openMembership(authId, alipayResultInfo, memType, memTimeValue)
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
                            // The setters run before the time check below, so the end time that
                            // check reads back is the memEndDate just stored.
                            getDataManager().setAuthId(loginResponse.data.authId);
                            getDataManager().setUserName(loginResponse.data.uName);
                            getDataManager().setMemType(loginResponse.data.memType);
                            getDataManager().setMemStartTime(loginResponse.data.memStartDate);
                            getDataManager().setMemEndTime(loginResponse.data.memEndDate);
                            getDataManager().setCurrentServerTime(loginResponse.data.curServerTime);
                            // A server time before the new end time shows the server message;
                            // otherwise the time_error string is shown, for example with end 1000
                            // and server time 1000 or later. Both cases still navigate home.
                            if (loginResponse.data.curServerTime < getDataManager().getMemEndTime()) {
                                getView().showMessage(loginResponse.getMsg());
                            } else {
                                getView().showResMessage(R.string.time_error);
                            }
                            if (isViewAttached()) {
                                getView().dismissProgress();
                                getView().navigateHome();
                            }
                        } else {
                            getView().showMessage(loginResponse.getMsg());
                            if (isViewAttached()) {
                                getView().dismissProgress();
                            }
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as openMembership for an order identified by outTradeNo, and also
     * stores the portrait URL and switches playback mode on when the new membership has not yet
     * ended.
     */
    @Override
    public void openWxMembership(String authId, int memType, int memTimeValue, String outTradeNo) {
        getView().showProgress();
        addSubscription(getDataManager()
                .openWxMembership(authId, memType, memTimeValue, outTradeNo)
                .compose(RxSchedulers.ioToMainScheduler())
                .subscribeWith(new ErrorHandlingObserver<LoginResponse>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                        // Failures on this path call showPayError as well as dismissing progress,
                        // both for thrown errors and for non-zero codes.
                        if (isViewAttached()) {
                            getView().showPayError();
                            getView().dismissProgress();
                        }
                    }

                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        if (loginResponse.getCode() == 0) {
                            getDataManager().setAuthId(loginResponse.data.authId);
                            getDataManager().setUserName(loginResponse.data.uName);
                            getDataManager().setUserPortrait(loginResponse.data.uPortraitUrl);
                            getDataManager().setMemType(loginResponse.data.memType);
                            getDataManager().setMemStartTime(loginResponse.data.memStartDate);
                            getDataManager().setMemEndTime(loginResponse.data.memEndDate);
                            getDataManager().setCurrentServerTime(loginResponse.data.curServerTime);
                            if (loginResponse.data.curServerTime < getDataManager().getMemEndTime()) {
                                // Playback mode is switched on only when the stored end time is
                                // later than the reported server time; an already expired result
                                // leaves it as it was.
                                PlaybackModeSwitch.applyPlaybackMode(true);
                                getView().showMessage(loginResponse.getMsg());
                            } else {
                                getView().showResMessage(R.string.time_error);
                            }
                            if (isViewAttached()) {
                                getView().dismissProgress();
                                getView().navigateHome();
                            }
                        } else {
                            // Unlike the other non-zero-code branches in this class, this one
                            // shows the message only while the view is attached.
                            if (isViewAttached()) {
                                getView().showPayError();
                                getView().showMessage(loginResponse.getMsg());
                                getView().dismissProgress();
                            }
                        }
                    }
                }));
    }
}
