/*
 * Adds HabitDialogViewModel to Hilt's view model bindings: BindsModule places the instance in a
 * ViewModel map under its class-name string, and KeyModule puts that same string in a set of keys.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HabitDialogViewModel_HiltModules {
  /**
   * Private constructor; the outer class only groups the two modules and holds no state.
   */
  private HabitDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.home.viewmodels.HabitDialogViewModel")
    public abstract ViewModel binds(HabitDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.home.viewmodels.HabitDialogViewModel";
    }
  }
}
