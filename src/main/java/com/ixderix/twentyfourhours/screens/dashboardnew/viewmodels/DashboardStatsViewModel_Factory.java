/*
 * Supplies DashboardStatsViewModel instances to Dagger: get() asks the stored StatsRepository
 * provider for a repository and hands it to newInstance, which calls the view model's constructor.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.StatsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardStatsViewModel_Factory implements Factory<DashboardStatsViewModel> {
  private final Provider<StatsRepository> repositoryProvider;

  public DashboardStatsViewModel_Factory(Provider<StatsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DashboardStatsViewModel get() {
    // Each call builds a new view model and asks the provider again, so whether the repository is
    // shared depends on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static DashboardStatsViewModel_Factory create(
      Provider<StatsRepository> repositoryProvider) {
    return new DashboardStatsViewModel_Factory(repositoryProvider);
  }

  public static DashboardStatsViewModel newInstance(StatsRepository repository) {
    return new DashboardStatsViewModel(repository);
  }
}
