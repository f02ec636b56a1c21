/*
 * Creates DialogsViewModel objects for injection. It needs no dependencies, so one shared factory
 * instance serves every caller.
 */
package com.ixderix.twentyfourhours.viewmodels;

import dagger.internal.Factory;

public final class DialogsViewModel_Factory implements Factory<DialogsViewModel> {
  @Override
  public DialogsViewModel get() {
    return newInstance();
  }

  public static DialogsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DialogsViewModel newInstance() {
    return new DialogsViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Built lazily on the first create() call through class initialization.
     */
    private static final DialogsViewModel_Factory INSTANCE = new DialogsViewModel_Factory();
  }
}
