package com.rennotix.techniciantracker

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import com.haroldadmin.cnradapter.NetworkResponse
import com.rennotix.techniciantracker.core.data.local.AppDatabase
import com.rennotix.techniciantracker.core.data.remote.AuthorizationInterceptor
import com.rennotix.techniciantracker.core.data.remote.TDSAuthorizationInterceptor
import com.rennotix.techniciantracker.core.di.NetworkModule
import com.rennotix.techniciantracker.features.attendance.di.AttendanceModule
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepositoryImpl
import com.rennotix.techniciantracker.features.auth.data.AuthApi
import com.rennotix.techniciantracker.features.preference.UserPreferenceImpl
import com.rennotix.techniciantracker.features.task.di.TaskModule
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepositoryImpl
import kotlinx.coroutines.runBlocking
import server.StandInServer

/** The stand-in server with seeded technician 1 logged in, the repositories over Retrofit as NetworkModule builds it, and Room in memory. */
class LoggedInBackend(app: Application) {
    val server: StandInServer = StandInServer.start().also { System.setProperty("tt.server.url", it.baseUrl) }
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val prefs = UserPreferenceImpl(app, Gson())
    private val retrofit = NetworkModule.providesRetrofitClient(NetworkModule.providesOkHttpClient(null, app, AuthorizationInterceptor(prefs)))
    private val tds = NetworkModule.providesTDSRetrofitClient(NetworkModule.providesTDSOkHttpClient(null, app, TDSAuthorizationInterceptor()))
    val tasks = TaskRepositoryImpl(TaskModule.provideTaskApi(retrofit), TaskModule.provideTDSApi(tds), TaskModule.provideTaskDao(db),
        TaskModule.providePriorityDao(db), TaskModule.provideCategoryDao(db), TaskModule.provideStatusDao(db))
    val attendance = AttendanceRepositoryImpl(AttendanceModule.provideAttendanceApi(retrofit), AttendanceModule.provideAttendanceDao(db))

    init {
        val login = runBlocking { retrofit.create(AuthApi::class.java).login(hashMapOf("username" to "01711000001", "password" to "rahim123")) }
        prefs.bearerToken = (login as NetworkResponse.Success).body.data
    }

    fun close() {
        db.close()
        server.stop()
    }
}
