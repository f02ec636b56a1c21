/*
 * Supplies the custom stats key string as a Dagger Factory, forwarding to KeyModule.provide.
 */
package com.ixderix.twentyfourhours.screens.custom.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomStatsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomStatsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The non-null check cannot fail here, since provide returns a constant.
    return Preconditions.checkNotNullFromProvides(CustomStatsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one shared instance that create returns.
   */
  private static final class InstanceHolder {
    private static final CustomStatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomStatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
