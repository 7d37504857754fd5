package jp.co.ixmevo.satsuchika.domain.api.network

import jp.co.ixmevo.satsuchika.BuildConfig
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit of one API. Subclasses set headingPath and authenticator in their init; retrofit is
 * built on first use, from the server's address (BuildConfig.API_URL) and headingPath.
 */
open class BaseNetworking {
    protected var headingPath: String = ""
    protected var authenticator: Authenticator = Authenticator.NONE

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("${BuildConfig.API_URL}$headingPath/")
            .client(OkHttpClient.Builder().authenticator(authenticator).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(NetworkingAdapterFactory.create())
            .build()
    }
}
