/*
 * Serves the achievements view model key string as a Dagger Factory by delegating to
 * KeyModule.provide.
 */
package com.ixderix.twentyfourhours.screens.achievements.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AchievementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AchievementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, which the constant string never
    // does.
    return Preconditions.checkNotNullFromProvides(AchievementsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates the one shared instance when create is first called.
   */
  private static final class InstanceHolder {
    private static final AchievementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AchievementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
