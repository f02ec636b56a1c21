/*
 * Loads every stored preference into a state flow when created, then handles each UI event, mostly
 * by saving the change through the repository and copying it into that state. A second flow tracks
 * copying the local database to and from a Firebase Realtime Database node under "data" plus the
 * signed-in user's uid. Each copy sets a loading flag at the start and a result text in the
 * Firebase callbacks. Premium status comes from the "users/<uid>/premium" node, fetched at
 * creation and again when first-time setup is turned off.
 */
package com.ixderix.twentyfourhours.viewmodels.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.database.objects.TwentyFourHoursDatabaseModelJson
import com.ixderix.twentyfourhours.database.objects.convertToEntity
import com.ixderix.twentyfourhours.database.repositories.PreferencesRepository
import com.ixderix.twentyfourhours.database.repositories.PremiumState
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.viewmodels.preferences.state.DatabaseLoadingText
import com.ixderix.twentyfourhours.viewmodels.preferences.state.DatabaseState
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PreferencesViewModel @Inject constructor(
    val repository: PreferencesRepository
): ViewModel() {

    /**
     * Set lazily: every method that uses these two fields assigns them first, from the current
     * Firebase instances, so reading them on any other path would throw.
     */
    private lateinit var auth: FirebaseAuth
    private lateinit var database: DatabaseReference

    private val _state = MutableStateFlow(PreferencesState())
    val state = _state.asStateFlow()

    /**
     * Unlike _state, this writable flow is internal, so other code in the module can also push
     * database-copy results into it.
     */
    internal val _databaseState = MutableStateFlow(DatabaseState())
    val databaseState = _databaseState.asStateFlow()

    /**
     * Stored values are read once here; later changes reach the state only through onEvent or the
     * premium methods.
     */
    init {
        _state.update {
            it.copy(
                firstTime = repository.getFirstTIme(),
                darkMode = repository.getDarkMode(),
                dynamicColors = repository.getDynamicMode(),
                customThemeColors = repository.getCustomTheme(),
                isPremium = (repository.getPremium() == PremiumState.True),
                syncedCalendar = repository.getSyncedCalendar(),
                shouldReview = repository.getShouldReview(),
                reviewDate = repository.getReviewDate(),
                shouldNotify = repository.getShouldNotify(),
                notifyMeTime = repository.getNotifyMeTime()
            )
        }
        // Runs after the copy above, so its asynchronous answer overwrites the isPremium value
        // read from the repository.
        handlePremium()
    }

    /**
     * SetNotificationPermission and SetRequestingChangePermission change only the in-memory state
     * and are never saved; every other setter also writes to the repository.
     */
    fun onEvent(event: PreferencesEvent) {
        when(event) {
            is PreferencesEvent.SetDarkMode -> {
                repository.saveDarkMode(event.boolean)
                _state.update { it.copy(darkMode = event.boolean) }
            }
            is PreferencesEvent.SetDynamicMode -> {
                repository.saveDynamicMode(event.boolean)
                // Dynamic colors and a custom theme exclude each other, so the custom theme is
                // cleared even when dynamic mode is being turned off.
                repository.saveCustomTheme(null)
                _state.update { it.copy(dynamicColors = event.boolean, customThemeColors = null) }
            }
            is PreferencesEvent.SetThemeColors -> {
                repository.saveCustomTheme(event.themeColors)
                // A null theme means falling back to dynamic colors: SetThemeColors(null) saves
                // dynamic mode true and clears the custom theme.
                repository.saveDynamicMode(event.themeColors == null)
                _state.update { it.copy(
                    dynamicColors = (event.themeColors == null),
                    customThemeColors = event.themeColors
                )}
            }
            PreferencesEvent.TurnOffFirstTime -> {
                repository.setFirstTime()
                // Checks premium status again with whatever Firebase user is current now.
                handlePremium()
                _state.update { it.copy(firstTime = false) }
            }
            is PreferencesEvent.SetReviewDate -> {
                repository.setReviewDate(event.calendar)
                _state.update { it.copy(reviewDate = event.calendar) }
            }
            is PreferencesEvent.SetShouldReview -> {
                repository.setShouldReview(event.boolean)
                _state.update { it.copy(shouldReview = event.boolean) }
            }
            is PreferencesEvent.SetPremium -> {
                repository.setPremium(event.premiumState)
                _state.update { it.copy(
                    isPremium = (event.premiumState == PremiumState.True)
                ) }
            }
            is PreferencesEvent.SetNotificationPermission -> {
                _state.update { it.copy(notificationPermission = event.boolean) }
            }
            is PreferencesEvent.SetRequestingChangePermission -> {
                _state.update { it.copy(isRequestingChange = event.boolean) }
            }
            is PreferencesEvent.SetNotifyMeTime -> {
                _state.update { it.copy(notifyMeTime = event.calendar) }
                repository.setNotifyMeTime(event.calendar)
            }
            PreferencesEvent.ExportDatabase -> {
                // Loading is raised before the sign-in check, so the signed-out branch must lower
                // it again.
                _databaseState.update { it.copy(databaseLoading = true) }
                auth = Firebase.auth
                database = Firebase.database.reference
                if(auth.currentUser?.uid != null) {
                    viewModelScope.launch {
                        // Clear the remote copy before uploading the fresh export
                        database.child("data").child(auth.currentUser?.uid!!).setValue(null)
                        val model = repository.exportDatabase()
                        // Only this write's listeners end the loading state. If neither listener
                        // ever fires, databaseLoading stays true.
                        database.child("data").child(auth.currentUser?.uid!!).setValue(model).addOnSuccessListener {
                                _databaseState.update { it.copy(
                                    databaseLoading = false,
                                    databaseLoadingText = DatabaseLoadingText.Success
                                ) }
                            }.addOnFailureListener {
                                _databaseState.update { it.copy(
                                    databaseLoading = false,
                                    databaseLoadingText = DatabaseLoadingText.Fail
                                ) }
                            }
                    }
                } else signedOutAnswer()
            }
            PreferencesEvent.ImportDatabase -> {
                _databaseState.update { it.copy(databaseLoading = true) }
                auth = Firebase.auth
                database = Firebase.database.reference
                if(auth.currentUser?.uid != null) {
                    // A one-time read with get(), so later remote changes are not picked up.
                    database.child("data").child(auth.currentUser?.uid!!).get().addOnSuccessListener {
                        // A missing node gives a null value, which skips convertToEntity and leads
                        // to the DatabaseEmpty text rather than Fail.
                        val dataModel = it.getValue(TwentyFourHoursDatabaseModelJson::class.java)?.convertToEntity()
                        if (dataModel != null) {
                            viewModelScope.launch {
                                // runCatching turns any exception thrown by the import into the
                                // Fail text instead of ending the coroutine with an error.
                                val imported = runCatching { repository.importDatabase(dataModel) }.isSuccess
                                _databaseState.update { it.copy(
                                    databaseLoading = false,
                                    databaseLoadingText = if (imported) DatabaseLoadingText.Success else DatabaseLoadingText.Fail
                                ) }
                            }
                        } else {
                            _databaseState.update {
                                it.copy(databaseLoading = false,
                                    databaseLoadingText = DatabaseLoadingText.DatabaseEmpty)
                            }
                        }
                    }.addOnFailureListener {
                        _databaseState.update { it.copy(
                            databaseLoading = false,
                            databaseLoadingText = DatabaseLoadingText.Fail
                        ) }
                    }
                } else signedOutAnswer()
            }
            is PreferencesEvent.SetShouldNotify -> {
                repository.setShouldNotify(event.boolean)
                _state.update { it.copy(
                    shouldNotify = event.boolean,
                ) }
                // Turning notifications off also clears the saved reminder time, so turning them
                // on again starts with no time set.
                if(!event.boolean) {
                    repository.setNotifyMeTime(null)
                    _state.update { it.copy(
                        notifyMeTime = null
                    ) }
                }
            }
            is PreferencesEvent.SetSyncCalendar -> {
                // Enabling removes existing calendars before creating new ones, so repeated
                // enables do not pile up copies. The flag below is saved at once, before the
                // coroutine finishes.
                if(event.boolean) {
                    viewModelScope.launch {
                        repository.removeAllCalendars()
                        repository.createCalendars()
                    }
                } else {
                    // Disabling removes the calendars directly on the calling thread, outside any
                    // coroutine.
                    repository.removeAllCalendars()
                }
                repository.setSyncedCalendar(event.boolean)
                _state.update { it.copy(
                    syncedCalendar = event.boolean
                ) }
            }
        }
    }

    // Export and import need a signed-in user: a signed-out one gets the failure text at once
    private fun signedOutAnswer() = _databaseState.update {
        it.copy(databaseLoading = false, databaseLoadingText = DatabaseLoadingText.Fail)
    }

    /**
     * When signed in, a missing premium node is stored as False through onEvent, and true is
     * confirmed through premiumPurchased. Any other value, or a failed read (which has no
     * listener), leaves the state unchanged. When signed out, the repository records Unregistered
     * and the state shows not premium.
     */
    fun handlePremium() {
        auth = Firebase.auth
        database = Firebase.database.reference
        if(auth.currentUser?.uid != null) {
            database.child("users").child(auth.currentUser?.uid!!).child("premium").get().addOnSuccessListener {
                if(it.value == null) {
                    onEvent(PreferencesEvent.SetPremium(PremiumState.False))
                } else if(it.value == true) {
                    premiumPurchased()
                }
            }
        } else {
            repository.setPremium(PremiumState.Unregistered)
            _state.update { it.copy(isPremium = false) }
        }
    }

    /**
     * These two methods pass a string-keyed boolean straight through to the repository, so they
     * bypass the state flow entirely.
     */
    fun setGeneralPreferences(string: String, value: Boolean) {
        repository.setGeneralPreferencesBoolean(string, value)
    }

    fun getGeneralPreferences(string: String, defaultValue: Boolean): Boolean {
        return repository.getGeneralPreferencesBoolean(string, defaultValue)
    }

    /**
     * Does nothing when signed out. Otherwise it marks premium on the remote node, in the
     * repository and in state, without waiting for the remote write to finish.
     */
    fun premiumPurchased() {
        auth = Firebase.auth
        database = Firebase.database.reference
        if(auth.currentUser?.uid != null) {
            // handlePremium also calls this when the node already holds true, so the same value is
            // simply written again.
            database.child("users").child(auth.currentUser?.uid!!).child("premium").setValue(true)
            repository.setPremium(PremiumState.True)
            _state.update { it.copy(isPremium = true) }
        }
    }
}
