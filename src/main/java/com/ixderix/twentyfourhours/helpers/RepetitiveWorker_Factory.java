/*
 * Builds RepetitiveWorker objects from a context, worker parameters and a habits repository.
 */
package com.ixderix.twentyfourhours.helpers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixderix.twentyfourhours.database.repositories.HabitsRepository;

public final class RepetitiveWorker_Factory {
  /**
   * Unlike the view model factories, this class holds no providers, so every dependency arrives as
   * an argument and is passed straight to newInstance.
   */
  public RepetitiveWorker get(Context context, WorkerParameters workerParams,
      HabitsRepository habitsRepository) {
    return newInstance(context, workerParams, habitsRepository);
  }

  public static RepetitiveWorker_Factory create() {
    return new RepetitiveWorker_Factory();
  }

  public static RepetitiveWorker newInstance(Context context, WorkerParameters workerParams,
      HabitsRepository habitsRepository) {
    return new RepetitiveWorker(context, workerParams, habitsRepository);
  }
}
