/*
 * Defines the DataStore string key under which the current user's JSON is stored.
 */
package com.rennotix.techniciantracker.features.preference

import androidx.datastore.preferences.core.stringPreferencesKey

internal object PreferencesKeys {
    val USER = stringPreferencesKey("user")
}
