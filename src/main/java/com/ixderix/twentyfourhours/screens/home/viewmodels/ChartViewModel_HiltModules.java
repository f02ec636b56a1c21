/*
 * Registers ChartViewModel with Hilt under the key of its fully qualified class name, binding the
 * instance into a ViewModel map through BindsModule and adding the same key to a string set
 * through KeyModule.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChartViewModel_HiltModules {
  private ChartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.home.viewmodels.ChartViewModel")
    public abstract ViewModel binds(ChartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.home.viewmodels.ChartViewModel";
    }
  }
}
