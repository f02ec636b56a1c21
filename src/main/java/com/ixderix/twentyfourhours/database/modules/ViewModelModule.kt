/*
 * Builds the view models from the repository singletons that RepositoryModule provides. Each
 * provider is scoped @Singleton, so the same instance is reused wherever it is injected. Data
 * flows one way, from repository to view model. DialogsViewModel and HelpViewModel take no
 * dependencies and are created bare.
 */
package com.ixderix.twentyfourhours.database.modules

import com.ixderix.twentyfourhours.components.bar.viewmodels.BarViewModel
import com.ixderix.twentyfourhours.database.repositories.AmbitionDialogRepository
import com.ixderix.twentyfourhours.database.repositories.BarRepository
import com.ixderix.twentyfourhours.database.repositories.ChartRepository
import com.ixderix.twentyfourhours.database.repositories.HabitTypeRepository
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.database.repositories.PreferencesRepository
import com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionDialogViewModel
import com.ixderix.twentyfourhours.screens.help.viewmodels.HelpViewModel
import com.ixderix.twentyfourhours.screens.home.viewmodels.ChartViewModel
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitsViewModel
import com.ixderix.twentyfourhours.screens.types.viewmodels.HabitTypeViewModel
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object ViewModelModule {

    @Provides
    @Singleton
    fun provideHabitViewModel(
        repository: HabitsRepository
    ) = HabitsViewModel(
        repository = repository
    )

    @Provides
    @Singleton
    fun provideHabitTypeViewModel(
        repository: HabitTypeRepository
    ) = HabitTypeViewModel(
        typeRepository = repository
    )

    @Provides
    @Singleton
    fun provideChartViewModel(
        repository: ChartRepository
    ) = ChartViewModel(
        repository = repository
    )

    @Provides
    @Singleton
    fun provideBarViewModel(
        repository: BarRepository
    ) = BarViewModel(
        barRepository = repository
    )

    /**
     * Takes no constructor arguments, so this view model and HelpViewModel hold only the state
     * they create themselves.
     */
    @Provides
    @Singleton
    fun provideDialogsViewModel() = DialogsViewModel()

    @Provides
    @Singleton
    fun provideHelpViewModel() = HelpViewModel()

    @Provides
    @Singleton
    fun providePreferencesViewModel(
        repository: PreferencesRepository
    ) = PreferencesViewModel(
        repository = repository
    )

    /**
     * Receives the AmbitionDialogRepository, which is built from the ambition, habit-type and
     * counter-habit DAOs.
     */
    @Provides
    @Singleton
    fun provideAmbitionDialogViewModel(
        repository: AmbitionDialogRepository
    ) = AmbitionDialogViewModel(
        repository = repository
    )
}
