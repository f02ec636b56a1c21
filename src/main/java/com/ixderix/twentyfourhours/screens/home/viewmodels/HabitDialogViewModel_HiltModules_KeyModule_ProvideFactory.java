/*
 * Presents HabitDialogViewModel's key string as a Dagger Factory<String>; get() and the static
 * provide return KeyModule.provide's value after Preconditions.checkNotNullFromProvides rejects
 * null.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HabitDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the one shared instance; the factory has no fields, so sharing it carries no state.
   */
  public static HabitDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HabitDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HabitDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HabitDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
