/*
 * Provides ConfigPresenter instances for injection: each get call asks the wrapped DataSource
 * provider for a data source and builds a new presenter around it, so calls never share a
 * presenter.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.h1.presenter.contract.VipView;

public final class ConfigPresenterFactory<V extends VipView> implements javax.inject.Provider {
  private final javax.inject.Provider<DataSource> dataManagerProvider;

  public ConfigPresenterFactory(javax.inject.Provider<DataSource> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static <V extends VipView> ConfigPresenterFactory<V> create(javax.inject.Provider<DataSource> dataManagerProvider) {
    return new ConfigPresenterFactory<V>(dataManagerProvider);
  }

  /**
   * Static builder that get delegates to; it can also wrap a data source the caller already holds.
   */
  public static <V extends VipView> ConfigPresenter<V> newConfigPresenter(DataSource dataManager) {
    return new ConfigPresenter<V>(dataManager);
  }

  @Override
  public ConfigPresenter<V> get() {
    return newConfigPresenter(dataManagerProvider.get());
  }
}
