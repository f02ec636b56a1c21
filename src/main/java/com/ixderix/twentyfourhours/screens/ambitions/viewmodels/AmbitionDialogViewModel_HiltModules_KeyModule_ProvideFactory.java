/*
 * Wraps the ambition dialog key string in a Dagger Factory, delegating each call to
 * KeyModule.provide.
 */
package com.ixderix.twentyfourhours.screens.ambitions.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmbitionDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AmbitionDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check passes every time because provide returns a string constant.
    return Preconditions.checkNotNullFromProvides(AmbitionDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one instance that create returns.
   */
  private static final class InstanceHolder {
    private static final AmbitionDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AmbitionDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
