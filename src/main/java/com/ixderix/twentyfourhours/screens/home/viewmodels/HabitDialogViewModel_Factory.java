/*
 * Supplies HabitDialogViewModel instances to Dagger by fetching a HabitsRepository from the held
 * provider on every get() call and forwarding it to newInstance, which invokes the constructor.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.HabitsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HabitDialogViewModel_Factory implements Factory<HabitDialogViewModel> {
  private final Provider<HabitsRepository> repositoryProvider;

  /**
   * The provider is stored rather than resolved here, so no repository is requested until get()
   * runs.
   */
  public HabitDialogViewModel_Factory(Provider<HabitsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HabitDialogViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static HabitDialogViewModel_Factory create(Provider<HabitsRepository> repositoryProvider) {
    return new HabitDialogViewModel_Factory(repositoryProvider);
  }

  public static HabitDialogViewModel newInstance(HabitsRepository repository) {
    return new HabitDialogViewModel(repository);
  }
}
