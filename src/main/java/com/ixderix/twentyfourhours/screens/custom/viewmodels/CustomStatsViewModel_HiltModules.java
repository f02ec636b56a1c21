/*
 * Registers CustomStatsViewModel under its fully qualified name: KeyModule puts the name in a
 * string set, and BindsModule stores the view model in a ViewModel map keyed by it.
 */
package com.ixderix.twentyfourhours.screens.custom.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomStatsViewModel_HiltModules {
  private CustomStatsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.custom.viewmodels.CustomStatsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and provide's string must stay equal, since the two entries are matched through it.
     */
    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.custom.viewmodels.CustomStatsViewModel")
    public abstract ViewModel binds(CustomStatsViewModel vm);
  }
}
