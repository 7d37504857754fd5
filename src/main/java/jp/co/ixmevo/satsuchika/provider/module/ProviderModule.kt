/*
 * Koin module list that binds a SchedulerProvider to the SchedulerProviderContract type for
 * injection.
 */
package jp.co.ixmevo.satsuchika.provider.module

import jp.co.ixmevo.satsuchika.provider.SchedulerProvider
import jp.co.ixmevo.satsuchika.provider.SchedulerProviderContract
import org.koin.dsl.module.applicationContext

object ProviderModule {
    val modules = listOf(applicationContext {
        // The cast makes Koin register this definition under the contract type.
        provide { SchedulerProvider() as SchedulerProviderContract }
    })

}
