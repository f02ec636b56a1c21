/*
 * Builds PreferencesViewModel objects for injection. Each get() call fetches a
 * PreferencesRepository from the stored provider and hands it to the constructor through
 * newInstance.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences;

import com.ixderix.twentyfourhours.database.repositories.PreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesViewModel_Factory implements Factory<PreferencesViewModel> {
  private final Provider<PreferencesRepository> repositoryProvider;

  public PreferencesViewModel_Factory(Provider<PreferencesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreferencesViewModel get() {
    // There is no caching, so every call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static PreferencesViewModel_Factory create(
      Provider<PreferencesRepository> repositoryProvider) {
    return new PreferencesViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, skipping the provider.
   */
  public static PreferencesViewModel newInstance(PreferencesRepository repository) {
    return new PreferencesViewModel(repository);
  }
}
