/*
 * Registers HabitsViewModel with Hilt: BindsModule puts the instance into a String-keyed ViewModel
 * map under its class name, and KeyModule adds that same class-name string to a set of keys.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HabitsViewModel_HiltModules {
  private HabitsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.home.viewmodels.HabitsViewModel")
    public abstract ViewModel binds(HabitsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.home.viewmodels.HabitsViewModel";
    }
  }
}
