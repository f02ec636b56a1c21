/*
 * Builds HabitTypeViewModel objects for dependency injection. Each get() call takes a
 * HabitTypeRepository from the held provider and passes it to the constructor through newInstance.
 */
package com.ixderix.twentyfourhours.screens.types.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.HabitTypeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HabitTypeViewModel_Factory implements Factory<HabitTypeViewModel> {
  private final Provider<HabitTypeRepository> typeRepositoryProvider;

  public HabitTypeViewModel_Factory(Provider<HabitTypeRepository> typeRepositoryProvider) {
    this.typeRepositoryProvider = typeRepositoryProvider;
  }

  @Override
  public HabitTypeViewModel get() {
    // Each call asks the provider again and returns a fresh view model, because nothing is cached
    // here.
    return newInstance(typeRepositoryProvider.get());
  }

  public static HabitTypeViewModel_Factory create(
      Provider<HabitTypeRepository> typeRepositoryProvider) {
    return new HabitTypeViewModel_Factory(typeRepositoryProvider);
  }

  public static HabitTypeViewModel newInstance(HabitTypeRepository typeRepository) {
    return new HabitTypeViewModel(typeRepository);
  }
}
