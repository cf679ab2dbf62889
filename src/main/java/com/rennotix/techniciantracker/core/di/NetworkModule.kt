/*
 * Builds two HTTP stacks: a default OkHttpClient and Retrofit for BASE_API_URL, and a pair
 * qualified as TDS for TDS_URL. Both clients use the same 120-second timeouts and the same
 * interceptor order. They differ only in which authorization interceptor they add. The optional
 * logging interceptor is injected into both but comes from provideHttpLoggingInterceptor, which
 * returns null, so the let branches add nothing.
 */
package com.rennotix.techniciantracker.core.di

import android.content.Context
import com.rennotix.techniciantracker.core.data.remote.AuthorizationInterceptor
import com.rennotix.techniciantracker.core.data.remote.TDSAuthorizationInterceptor
import com.rennotix.techniciantracker.core.util.Constants
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun providesOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor?,
        @ApplicationContext app: Context,
        authorizationInterceptor: AuthorizationInterceptor
    ): OkHttpClient {
        val httpBuilder = OkHttpClient.Builder()
        httpLoggingInterceptor?.let {
            httpBuilder.addInterceptor(it)
        }
        // Each timeout covers one phase on its own, and no overall call timeout is set, so one
        // request can run longer than two minutes in total.
        httpBuilder.connectTimeout(120, TimeUnit.SECONDS)
        httpBuilder.readTimeout(120, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(120, TimeUnit.SECONDS)

        // Added before Chucker, so Chucker records each request as the authorization interceptor
        // passes it on, not as the caller built it.
        httpBuilder.addInterceptor(authorizationInterceptor)
        httpBuilder.addInterceptor(
            ChuckerInterceptor.Builder(app).build()
        )
        return httpBuilder.build()
    }

    @Provides
    @Singleton
    fun providesRetrofitClient(client: OkHttpClient): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl(Constants.BASE_API_URL)
            client(client)
            // This adapter lets service interfaces built on this Retrofit return NetworkResponse
            // wrappers; the TDS Retrofit below registers only the Gson converter.
            addCallAdapterFactory(NetworkResponseAdapterFactory())
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }

    /**
     * The TDS qualifier keeps this client separate from the unqualified one, so Hilt does not see
     * two OkHttpClient bindings and the default Retrofit still receives the default client.
     */
    @Provides
    @Named("TDS")
    @Singleton
    fun providesTDSOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor?,
        @ApplicationContext app: Context,
        authorizationInterceptor: TDSAuthorizationInterceptor
    ): OkHttpClient {
        val httpBuilder = OkHttpClient.Builder()
        httpLoggingInterceptor?.let {
            httpBuilder.addInterceptor(it)
        }
        httpBuilder.connectTimeout(120, TimeUnit.SECONDS)
        httpBuilder.readTimeout(120, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(120, TimeUnit.SECONDS)

        httpBuilder.addInterceptor(authorizationInterceptor)
        httpBuilder.addInterceptor(
            ChuckerInterceptor.Builder(app).build()
        )
        return httpBuilder.build()
    }

    @Provides
    @Named("TDS")
    @Singleton
    fun providesTDSRetrofitClient(
        @Named("TDS")
        client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl(Constants.TDS_URL)
            client(client)
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }

    // HTTP logging is disabled; no logging interceptor is provided.
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor? {
        return null
    }

}
