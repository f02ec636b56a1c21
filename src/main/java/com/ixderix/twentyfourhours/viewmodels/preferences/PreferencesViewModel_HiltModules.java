/*
 * Registers PreferencesViewModel with Dagger. BindsModule maps its class name to the instance as a
 * ViewModel, and KeyModule contributes that name to a set of keys.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PreferencesViewModel_HiltModules {
  /**
   * Private, because the outer class only groups the two modules.
   */
  private PreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel")
    public abstract ViewModel binds(PreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel";
    }
  }
}
