/*
 * Provides MemberPresenter instances for injection: each get call pulls a DataSource from the
 * wrapped provider and builds a fresh presenter around it, so no presenter is shared between
 * calls.
 */
package com.dormelix.midimusic.h1.presenter;

import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;

public final class MemberPresenterFactory<V extends UserCenterView> implements javax.inject.Provider {
  private final javax.inject.Provider<DataSource> dataManagerProvider;

  public MemberPresenterFactory(javax.inject.Provider<DataSource> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static <V extends UserCenterView> MemberPresenterFactory<V> create(javax.inject.Provider<DataSource> dataManagerProvider) {
    return new MemberPresenterFactory<V>(dataManagerProvider);
  }

  /**
   * Static builder that get delegates to; it can also wrap a data source the caller already holds.
   */
  public static <V extends UserCenterView> MemberPresenter<V> newMemberPresenter(DataSource dataManager) {
    return new MemberPresenter<V>(dataManager);
  }

  @Override
  public MemberPresenter<V> get() {
    return newMemberPresenter(dataManagerProvider.get());
  }
}
