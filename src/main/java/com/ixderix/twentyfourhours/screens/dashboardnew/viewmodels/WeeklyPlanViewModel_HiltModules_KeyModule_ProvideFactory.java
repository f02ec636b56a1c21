/*
 * Wraps WeeklyPlanViewModel_HiltModules.KeyModule.provide as a Factory<String>, checking that the
 * returned key is non-null through Preconditions.checkNotNullFromProvides; create() hands out one
 * shared instance held in InstanceHolder.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeeklyPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WeeklyPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method raises an exception here rather than reaching the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WeeklyPlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WeeklyPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeeklyPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
