/*
 * Hands a SplashActivity its clock presenter; this must have happened by the time onCreate calls
 * syncServerTime on that field.
 */
package com.dormelix.midimusic.ui.splash;

import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;

/**
 * Sets SplashActivity.presenter directly; the field is package-private.
 */
public final class SplashActivity_MembersInjector {
  public static void injectPresenter(SplashActivity instance, ClockPresenterContract<?> presenter) {
    instance.presenter = presenter;
  }
}
