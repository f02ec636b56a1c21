/*
 * Sets the workerFactory field of an already constructed TwentyFourHoursApp, taking the value from
 * a Provider at injection time.
 */
package com.ixderix.twentyfourhours;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwentyFourHoursApp_MembersInjector implements MembersInjector<TwentyFourHoursApp> {
  private final Provider<RepWorkerFactory> workerFactoryProvider;

  public TwentyFourHoursApp_MembersInjector(Provider<RepWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<TwentyFourHoursApp> create(
      Provider<RepWorkerFactory> workerFactoryProvider) {
    return new TwentyFourHoursApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(TwentyFourHoursApp instance) {
    // Calls get() on each injection, so the provider's scope decides whether one RepWorkerFactory
    // is reused or a fresh one is made.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(TwentyFourHoursApp instance,
      RepWorkerFactory workerFactory) {
    // Writes the field directly, so workerFactory cannot be private.
    instance.workerFactory = workerFactory;
  }
}
