/*
 * Supplies ChartViewModel instances to Dagger; get() asks the stored ChartRepository provider for
 * a repository and passes it to newInstance, which calls the constructor.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.ChartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartViewModel_Factory implements Factory<ChartViewModel> {
  private final Provider<ChartRepository> repositoryProvider;

  public ChartViewModel_Factory(Provider<ChartRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChartViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ChartViewModel_Factory create(Provider<ChartRepository> repositoryProvider) {
    return new ChartViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so that callers already holding a repository can build the view model directly, without
   * going through the provider.
   */
  public static ChartViewModel newInstance(ChartRepository repository) {
    return new ChartViewModel(repository);
  }
}
