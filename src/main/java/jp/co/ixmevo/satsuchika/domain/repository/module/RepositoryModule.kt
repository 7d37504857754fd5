/*
 * Lists Koin contexts: one binds an EntityStore as EntityStoreContract, and the other registers
 * the alert and weather repository definitions that look it up.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import org.koin.dsl.context.Context
import org.koin.dsl.module.applicationContext

object RepositoryModule {

    val modules: List<() -> Context> = listOf(
            applicationContext {
                bean { EntityStore() as EntityStoreContract }
            },
            applicationContext {
                // this is the enclosing Context, which each definition keeps for its later
                // lookups.
                bean(definition = AlertRepositoryDefinition(this))
                bean(definition = WeatherRepositoryDefinition(this))
            }
    )
}
