/*
 * Exposes KeyModule.provide's key string as a Dagger Factory<String>; get() and the static provide
 * both go through Preconditions.checkNotNullFromProvides, which throws if the module method
 * returned null.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardStatsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DashboardStatsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DashboardStatsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class delays creating the single stateless factory until create() first touches it,
   * through the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final DashboardStatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardStatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
