/*
 * Registers a Hilt provider that builds the AuthApi implementation from the app-wide Retrofit
 * instance.
 */
package com.rennotix.techniciantracker.features.auth.di

import com.rennotix.techniciantracker.features.auth.data.AuthApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    /**
     * Singleton scope means Retrofit.create runs once, and every injection shares that one proxy.
     */
    @Provides
    @Singleton
    fun provideAuthApi(
        retrofit: Retrofit
    ): AuthApi = retrofit.create(AuthApi::class.java)

}
