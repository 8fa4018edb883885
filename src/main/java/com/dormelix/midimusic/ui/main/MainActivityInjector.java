/*
 * Assigns the presenter directly to MainActivity's package-private field, which this class can
 * reach because it is in the same package.
 */
package com.dormelix.midimusic.ui.main;

import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;

/**
 * <p>描述：为MainActivity注入presenter</p>
 *
 */
public final class MainActivityInjector {
  public static void injectPresenter(MainActivity instance, VipPresenterContract<VipView> presenter) {
    instance.presenter = presenter;
  }
}
