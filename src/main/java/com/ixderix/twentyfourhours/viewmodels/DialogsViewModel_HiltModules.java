/*
 * Registers DialogsViewModel with Dagger. BindsModule adds it to a string-keyed map of ViewModel
 * bindings, and KeyModule adds the matching key to a string set.
 */
package com.ixderix.twentyfourhours.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DialogsViewModel_HiltModules {
  private DialogsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixderix.twentyfourhours.viewmodels.DialogsViewModel")
    public abstract ViewModel binds(DialogsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixderix.twentyfourhours.viewmodels.DialogsViewModel";
    }
  }
}
