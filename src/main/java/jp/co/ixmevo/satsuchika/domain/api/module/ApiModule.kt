/*
 * Registers a Koin module with two beans: the Api service built from Networking's retrofit
 * instance, and the PlatformApi service built from PlatformNetworking's retrofit instance.
 */
package jp.co.ixmevo.satsuchika.domain.api.module

import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.api.PlatformApi
import jp.co.ixmevo.satsuchika.domain.network.Networking
import jp.co.ixmevo.satsuchika.domain.network.PlatformNetworking
import org.koin.dsl.module.applicationContext

object ApiModule {
    val modules = listOf(applicationContext {
        bean { Networking.retrofit.create(Api::class.java) as Api }
        bean { PlatformNetworking.retrofit.create(PlatformApi::class.java) as PlatformApi }
    })
}
