package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.repository.DataSource;

public final class ClockPresenterFactory<V> implements e.a.a_2<ClockPresenter<V>>  {
  private final e.a.a_2<DataSource> dataSourceProvider;

  public ClockPresenterFactory(e.a.a_2<DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ClockPresenter<V> get() {
    return newInstance(dataSourceProvider.get());
  }

  public static <V> ClockPresenterFactory<V> create(e.a.a_2<DataSource> dataSourceProvider) {
    return new ClockPresenterFactory<V>(dataSourceProvider);
  }

  public static <V> ClockPresenter<V> newInstance(DataSource dataSource) {
    return new ClockPresenter<V>(dataSource);
  }
}
