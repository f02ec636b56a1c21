/*
 * Creates BarViewModel instances, pulling a BarRepository from the stored provider on each get();
 * newInstance lets a caller that already holds a repository build one directly.
 */
package com.ixderix.twentyfourhours.components.bar.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.BarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BarViewModel_Factory implements Factory<BarViewModel> {
  private final Provider<BarRepository> barRepositoryProvider;

  public BarViewModel_Factory(Provider<BarRepository> barRepositoryProvider) {
    this.barRepositoryProvider = barRepositoryProvider;
  }

  @Override
  public BarViewModel get() {
    // Every call builds a new BarViewModel, while the repository may be shared, depending on the
    // provider's scope.
    return newInstance(barRepositoryProvider.get());
  }

  public static BarViewModel_Factory create(Provider<BarRepository> barRepositoryProvider) {
    return new BarViewModel_Factory(barRepositoryProvider);
  }

  public static BarViewModel newInstance(BarRepository barRepository) {
    return new BarViewModel(barRepository);
  }
}
