/*
 * Makes AmbitionViewModel findable by its fully qualified name: KeyModule adds the name to a
 * string set, and BindsModule maps that name to the view model.
 */
package com.ixderix.twentyfourhours.screens.ambitions.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AmbitionViewModel_HiltModules {
  private AmbitionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from provide must stay identical for the two entries to line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionViewModel")
    public abstract ViewModel binds(AmbitionViewModel vm);
  }
}
