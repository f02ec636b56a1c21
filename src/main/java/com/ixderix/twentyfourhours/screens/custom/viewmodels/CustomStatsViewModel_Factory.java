/*
 * Creates CustomStatsViewModel objects for Dagger, supplying a CustomStatsRepository taken from an
 * injected provider.
 */
package com.ixderix.twentyfourhours.screens.custom.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.CustomStatsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomStatsViewModel_Factory implements Factory<CustomStatsViewModel> {
  private final Provider<CustomStatsRepository> repositoryProvider;

  public CustomStatsViewModel_Factory(Provider<CustomStatsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomStatsViewModel get() {
    // Each get asks the provider again, so repository sharing between view models follows the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static CustomStatsViewModel_Factory create(
      Provider<CustomStatsRepository> repositoryProvider) {
    return new CustomStatsViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers with a repository in hand build the view model without a provider.
   */
  public static CustomStatsViewModel newInstance(CustomStatsRepository repository) {
    return new CustomStatsViewModel(repository);
  }
}
