/*
 * Registers BarViewModel for Hilt: BindsModule puts it into a map of ViewModels keyed by its fully
 * qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.ixderix.twentyfourhours.components.bar.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BarViewModel_HiltModules {
  /**
   * Private constructor: this class only groups the two modules.
   */
  private BarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.components.bar.viewmodels.BarViewModel")
    public abstract ViewModel binds(BarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.components.bar.viewmodels.BarViewModel";
    }
  }
}
