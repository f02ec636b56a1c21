/*
 * Supplies WeeklyPlanViewModel instances to Dagger by taking a HabitsRepository from the held
 * provider on each get() and passing it through newInstance to the view model constructor.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.HabitsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeeklyPlanViewModel_Factory implements Factory<WeeklyPlanViewModel> {
  private final Provider<HabitsRepository> habitsRepositoryProvider;

  public WeeklyPlanViewModel_Factory(Provider<HabitsRepository> habitsRepositoryProvider) {
    this.habitsRepositoryProvider = habitsRepositoryProvider;
  }

  @Override
  public WeeklyPlanViewModel get() {
    return newInstance(habitsRepositoryProvider.get());
  }

  /**
   * create only wraps the provider; nothing is fetched until get() runs, so the repository is
   * requested once per view model built.
   */
  public static WeeklyPlanViewModel_Factory create(
      Provider<HabitsRepository> habitsRepositoryProvider) {
    return new WeeklyPlanViewModel_Factory(habitsRepositoryProvider);
  }

  public static WeeklyPlanViewModel newInstance(HabitsRepository habitsRepository) {
    return new WeeklyPlanViewModel(habitsRepository);
  }
}
