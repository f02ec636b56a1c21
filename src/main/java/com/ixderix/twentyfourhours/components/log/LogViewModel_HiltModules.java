/*
 * Registers LogViewModel for Hilt: BindsModule puts it into a ViewModel map keyed by its fully
 * qualified class name, and KeyModule adds the same name to a string set.
 */
package com.ixderix.twentyfourhours.components.log;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LogViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the two modules.
   */
  private LogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.components.log.LogViewModel")
    public abstract ViewModel binds(LogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.components.log.LogViewModel";
    }
  }
}
