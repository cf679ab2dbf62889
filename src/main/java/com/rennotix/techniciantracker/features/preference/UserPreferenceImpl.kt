/*
 * Keeps user session data in two stores. SharedPreferences holds the login credential and bearer
 * token, read directly and written with apply, so writes finish in the background. A Preferences
 * DataStore holds the current user as Gson JSON and exposes it as a Flow collected on the IO
 * dispatcher. Login status depends only on whether a token is stored. Clearing removes the token
 * and every DataStore entry but keeps the saved credential.
 */
package com.rennotix.techniciantracker.features.preference

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.rennotix.techniciantracker.features.auth.data.dto.BearerToken
import com.rennotix.techniciantracker.features.auth.data.model.Credential
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class UserPreferenceImpl @Inject constructor(
    @ApplicationContext val app: Context,
    private val gson: Gson
) : UserPreference {

    companion object {
        private const val USER_PREFERENCES_SP_KEY = "user_preferences"

        private const val USERNAME_SP_KEY = "username"
        private const val PASSWORD_SP_KEY = "password"
        private const val REMEMBER_ME_SP_KEY = "rememberMe"
        private const val BEARER_TOKEN_SP_KEY = "bearer_token"
    }

    private val preference = app.getSharedPreferences(
        USER_PREFERENCES_SP_KEY, Context.MODE_PRIVATE
    )

    /**
     * The delegate creates the DataStore file with this name the first time app.dataStore is
     * accessed.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "user_data_store_preferences"
    )

    /**
     * Each new DataStore snapshot is decoded from its stored JSON string back into a User.
     */
    override val currentUser: Flow<User> =
        app.dataStore.data.map { preferences ->
            gson.fromJson(preferences[PreferencesKeys.USER], User::class.java)
        }.flowOn(Dispatchers.IO)

    override var savedCredential: Credential
        get() = Credential(
            preference.getString(USERNAME_SP_KEY, "") ?: "",
            preference.getString(PASSWORD_SP_KEY, "") ?: "",
            preference.getBoolean(REMEMBER_ME_SP_KEY, false)
        )
        set(value) {
            with(preference.edit()) {
                putString(USERNAME_SP_KEY, value.username)
                putString(PASSWORD_SP_KEY, value.password)
                // A null rememberMe is stored as false, so only an explicit true is kept.
                putBoolean(REMEMBER_ME_SP_KEY, value.rememberMe == true)
                apply()
            }
        }

    override var bearerToken: BearerToken
        get() = BearerToken(preference.getString(BEARER_TOKEN_SP_KEY, null))
        set(value) {
            with(preference.edit()) {
                // Passing a null token to putString removes the key, which also counts as logged
                // out.
                putString(BEARER_TOKEN_SP_KEY, value.token)
                apply()
            }
        }

    override fun isUserLoggedIn(): Boolean = bearerToken.token != null

    override suspend fun saveCurrentUser(user: User) {
        app.dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER] = gson.toJson(user)
        }
    }

    override suspend fun clearUserPreference() {
        with(preference.edit()) {
            remove(BEARER_TOKEN_SP_KEY)
            apply()
        }

        // Removes the stored user, so currentUser emits again from the now empty preferences.
        app.dataStore.edit { it.clear() }
    }
}
