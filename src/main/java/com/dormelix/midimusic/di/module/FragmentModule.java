/*
 * Maps concrete presenter classes onto the presenter contracts that screens depend on. Each adapt
 * method takes a presenter and returns the same object typed as the matching contract, so the
 * conversion is a pure upcast that creates no new object. The numbered provider classes in this
 * package each call one adapt method and null-check its result. The module also holds the hosting
 * FragmentActivity passed at construction.
 */
package com.dormelix.midimusic.di.module;

import androidx.fragment.app.FragmentActivity;

import com.dormelix.midimusic.h1.presenter.AutoLoginPresenter;
import com.dormelix.midimusic.h1.presenter.AutoLoginPresenterAlt;
import com.dormelix.midimusic.h1.presenter.ClockPresenter;
import com.dormelix.midimusic.h1.presenter.ConfigPresenter;
import com.dormelix.midimusic.h1.presenter.MemberPresenter;
import com.dormelix.midimusic.h1.presenter.PaymentPresenter;
import com.dormelix.midimusic.h1.presenter.SessionPresenter;
import com.dormelix.midimusic.h1.presenter.UserInfoPresenter;
import com.dormelix.midimusic.h1.presenter.WxLoginPresenter;
import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;
import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;
import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;
import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;
import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;
import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;
import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;

public class FragmentModule {
    private FragmentActivity fragment;

    public FragmentModule(FragmentActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * Each adapter relies on the presenter class implementing the contract for the same view type;
     * if that relationship changes, the method stops compiling rather than failing at run time.
     */
    TrialPresenterContract<TrialView> adaptFirst(AutoLoginPresenter<TrialView> authed) {
        return authed;
    }

    HomePresenterContract<HomeView> adaptSecond(AutoLoginPresenterAlt<HomeView> authed) {
        return authed;
    }

    LoginPresenterContract<LoginView> adaptThird(WxLoginPresenter<LoginView> authed) {
        return authed;
    }

    VipPresenterContract<VipView> adaptFourth(ConfigPresenter<VipView> authed) {
        return authed;
    }

    UserCenterPresenterContract<UserCenterView> adaptFifth(MemberPresenter<UserCenterView> authed) {
        return authed;
    }

    PaymentPresenterContract<PaymentView> adaptSixth(PaymentPresenter<PaymentView> authed) {
        return authed;
    }

    SessionPresenterContract<SessionView> adaptSeventh(SessionPresenter<SessionView> authed) {
        return authed;
    }

    /**
     * Uses wildcards on both sides, so a ClockPresenter of any view type is accepted, and the view
     * type is not carried into the returned contract.
     */
    ClockPresenterContract<?> adaptEighth(ClockPresenter<?> authed) {
        return authed;
    }

    /**
     * Pairs UserInfoPresenter with the settings contract; the parameter is named presenter rather
     * than authed but is handled the same way as in the other adapters.
     */
    SettingsPresenterContract<SettingsView> adaptNinth(UserInfoPresenter<SettingsView> presenter) {
        return presenter;
    }
}
