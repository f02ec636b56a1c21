/*
 * Creates AmbitionViewModel objects for Dagger from an AmbitionRepository obtained through an
 * injected provider.
 */
package com.ixderix.twentyfourhours.screens.ambitions.viewmodels;

import com.ixderix.twentyfourhours.database.repositories.AmbitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbitionViewModel_Factory implements Factory<AmbitionViewModel> {
  private final Provider<AmbitionRepository> repositoryProvider;

  public AmbitionViewModel_Factory(Provider<AmbitionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AmbitionViewModel get() {
    // A new view model is built on each get, with the repository fetched from the provider at that
    // moment.
    return newInstance(repositoryProvider.get());
  }

  public static AmbitionViewModel_Factory create(
      Provider<AmbitionRepository> repositoryProvider) {
    return new AmbitionViewModel_Factory(repositoryProvider);
  }

  /**
   * Static entry point for callers that already have a repository.
   */
  public static AmbitionViewModel newInstance(AmbitionRepository repository) {
    return new AmbitionViewModel(repository);
  }
}
