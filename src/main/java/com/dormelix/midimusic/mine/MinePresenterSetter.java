/*
 * Stores the given presenter in the target MineFragment's presenter field, replacing any earlier
 * one; the target must not be null.
 */
package com.dormelix.midimusic.mine;

import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;

/**
 * Assists in injecting Presenters.
 */
public final class MinePresenterSetter {
  public static void injectPresenter(MineFragment target,
      SettingsPresenterContract<SettingsView> presenter) {
    target.presenter = presenter;
  }
}
