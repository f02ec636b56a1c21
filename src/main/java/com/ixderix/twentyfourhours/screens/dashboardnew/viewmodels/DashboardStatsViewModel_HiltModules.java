/*
 * Registers DashboardStatsViewModel with Hilt under its fully qualified class name: BindsModule
 * puts the instance into a map of ViewModel keyed by that string, and KeyModule adds the same
 * string to a set of keys.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardStatsViewModel_HiltModules {
  private DashboardStatsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.DashboardStatsViewModel")
    public abstract ViewModel binds(DashboardStatsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.DashboardStatsViewModel";
    }
  }
}
