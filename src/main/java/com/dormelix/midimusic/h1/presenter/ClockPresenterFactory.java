/*
 * Supplies ClockPresenter instances. get builds a new presenter from a DataSource taken from the
 * injected provider, create wraps a provider in this factory, and newInstance builds a presenter
 * from a DataSource passed in directly.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.base.BaseView;
import com.dormelix.midimusic.repository.DataSource;

public final class ClockPresenterFactory<V extends BaseView> implements javax.inject.Provider {
  private final javax.inject.Provider<DataSource> dataSourceProvider;

  public ClockPresenterFactory(javax.inject.Provider<DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ClockPresenter<V> get() {
    // dataSourceProvider.get() is called again on every call, and this class caches neither the
    // DataSource nor the presenter.
    return newInstance(dataSourceProvider.get());
  }

  public static <V extends BaseView> ClockPresenterFactory<V> create(javax.inject.Provider<DataSource> dataSourceProvider) {
    return new ClockPresenterFactory<V>(dataSourceProvider);
  }

  public static <V extends BaseView> ClockPresenter<V> newInstance(DataSource dataSource) {
    return new ClockPresenter<V>(dataSource);
  }
}
