/*
 * Adds WeeklyPlanViewModel to Hilt's view model bindings: BindsModule maps the class-name string
 * to the injected instance as a ViewModel, and KeyModule contributes that same string to a set of
 * keys.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WeeklyPlanViewModel_HiltModules {
  private WeeklyPlanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.WeeklyPlanViewModel")
    public abstract ViewModel binds(WeeklyPlanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.WeeklyPlanViewModel";
    }
  }
}
