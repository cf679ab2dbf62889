/*
 * Signs a user in and out against the auth API and keeps the local session state in step with the
 * result. Each operation is a cold flow that first emits Loading and then exactly one Success or
 * Error, mapping every NetworkResponse case to a Resource. Login needs two calls in order: the
 * token request, then the profile request. The bearer token and the current user are written to
 * UserPreference, and logout clears both UserPreference and the Room database. Both flows run
 * upstream on Dispatchers.IO, so the network calls and table clearing stay off the collector's
 * thread.
 */
package com.rennotix.techniciantracker.features.auth.domain.repository

import android.content.Context

import com.rennotix.techniciantracker.core.data.local.AppDatabase
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.auth.data.AuthApi
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.rennotix.techniciantracker.features.preference.UserPreference
import com.haroldadmin.cnradapter.NetworkResponse

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val authApi: AuthApi,
    @ApplicationContext val app: Context,
    private val userPreference: UserPreference,
    private val appDatabase: AppDatabase,
) : AuthRepository {

    override fun login(map: HashMap<String, String>): Flow<Resource<User>> {
        return flow {
            emit(Resource.Loading())

            val result = authApi.login(map)

            if (result is NetworkResponse.Success) {
                // A successful response with null data still ends the flow, emitting the server's
                // message as an Error; return@flow with emit works because emit returns Unit.
                val bearerToken = result.body.data ?: return@flow emit(Resource.Error(result.body.message))

                // Stored before getProfile is called. If the profile request fails, this token
                // stays saved.
                userPreference.bearerToken = bearerToken

                val userResult = authApi.getProfile()

                if (userResult is NetworkResponse.Success) {

                    val user = userResult.body.data

                    if (user != null) {
                        // The user is persisted before Success is emitted, so a collector that
                        // reads UserPreference on Success already finds it.
                        userPreference.saveCurrentUser(user)
                        emit(Resource.Success(data = user))
                    } else {
                        emit(Resource.Error("User is null from server"))
                    }

                } else if (userResult is NetworkResponse.ServerError) {
                    emit(Resource.Error(userResult.body?.message))
                } else if (userResult is NetworkResponse.UnknownError) {
                    emit(Resource.Error(userResult.error.message))
                } else if (userResult is NetworkResponse.NetworkError) {
                    emit(Resource.Error(userResult.error.message))
                }

            } else if (result is NetworkResponse.ServerError) {
                emit(Resource.Error(message = result.body?.message))
            } else if (result is NetworkResponse.UnknownError) {
                emit(Resource.Error(result.error.message))
            } else if (result is NetworkResponse.NetworkError) {
                emit(Resource.Error(result.error.message))
            }

        }.flowOn(Dispatchers.IO)
    }

    override fun logout(): Flow<Resource<String>> {

        return flow {
            emit(Resource.Loading())

            // While location sharing is active, logout emits a single Error and returns without
            // calling the API or clearing any local data.
            if (LocationShareUtil.isLocationSharing()) {
                emit(Resource.Error("চেকআউট করার পরে লগআউট করার চেষ্টা করুন"))
                return@flow
            }

            val result = authApi.logout()

            if (result is NetworkResponse.Success) {
                // Local data is wiped only after the server accepts the logout. On any failure,
                // the preferences and tables stay as they are.
                userPreference.clearUserPreference()
                appDatabase.clearAllTables()
                emit(Resource.Success(data = result.body.message))

            } else if (result is NetworkResponse.ServerError) {
                // A 403 is handled like a successful logout: local data is cleared and a fixed
                // success message is emitted. Other server error codes leave local data untouched.
                if (result.code == 403) {
                    userPreference.clearUserPreference()
                    appDatabase.clearAllTables()
                    emit(Resource.Success(data = "User Logged Out Successfully"))

                } else {
                    emit(Resource.Error(message = result.body?.message))
                }

            } else if (result is NetworkResponse.UnknownError) {
                emit(Resource.Error(result.error.message))
            } else if (result is NetworkResponse.NetworkError) {
                emit(Resource.Error(result.error.message))
            }
        }.flowOn(Dispatchers.IO)
    }

}
