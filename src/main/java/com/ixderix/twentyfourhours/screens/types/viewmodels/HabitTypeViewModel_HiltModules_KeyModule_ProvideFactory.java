/*
 * Supplies the HabitTypeViewModel key string to Dagger as a Factory, delegating to
 * KeyModule.provide and rejecting a null result.
 */
package com.ixderix.twentyfourhours.screens.types.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HabitTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HabitTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(HabitTypeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first touches this holder class.
     */
    private static final HabitTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HabitTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
