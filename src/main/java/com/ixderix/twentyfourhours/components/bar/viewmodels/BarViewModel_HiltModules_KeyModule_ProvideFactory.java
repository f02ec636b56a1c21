/*
 * Exposes KeyModule's BarViewModel name as a Factory of String, served through one lazily created
 * shared instance.
 */
package com.ixderix.twentyfourhours.components.bar.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on the first create() call, giving a lazy singleton without
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(BarViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
