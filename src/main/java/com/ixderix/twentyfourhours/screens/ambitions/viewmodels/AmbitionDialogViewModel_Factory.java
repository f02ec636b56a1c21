/*
 * Creates AmbitionDialogViewModel objects for Dagger, taking an AmbitionDialogRepository from an
 * injected provider.
 */
package com.ixderix.twentyfourhours.screens.ambitions.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.AmbitionDialogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbitionDialogViewModel_Factory implements Factory<AmbitionDialogViewModel> {
  private final Provider<AmbitionDialogRepository> repositoryProvider;

  public AmbitionDialogViewModel_Factory(
      Provider<AmbitionDialogRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AmbitionDialogViewModel get() {
    // The provider is queried on every get, so whether view models share one repository depends on
    // how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static AmbitionDialogViewModel_Factory create(
      Provider<AmbitionDialogRepository> repositoryProvider) {
    return new AmbitionDialogViewModel_Factory(repositoryProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold a repository.
   */
  public static AmbitionDialogViewModel newInstance(AmbitionDialogRepository repository) {
    return new AmbitionDialogViewModel(repository);
  }
}
