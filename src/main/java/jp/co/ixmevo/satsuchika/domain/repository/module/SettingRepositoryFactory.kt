/*
 * On each invocation, takes the Koin context from the DSL context, resolves one
 * EntityStoreContract instance by type and wraps it in a new SettingRepository.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import org.koin.KoinContext
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

// Koin factory: builds a SettingRepository from the registered entity store.
internal class SettingRepositoryFactory constructor(private val context: Context) : Function1<ParameterProvider, SettingRepositoryContract> {

  override fun invoke(it: ParameterProvider): SettingRepositoryContract {

    val koinContext: KoinContext = context.koinContext

    // Resolution passes no parameters and uses a searchAll lookup over EntityStoreContract
    // definitions as the candidate source.
    return SettingRepository(
    koinContext.resolveInstance<EntityStoreContract>(
        EntityStoreContract::class,
        SettingEmptyParameters,
        SettingAllEntityStoresLookup(koinContext, EntityStoreContract::class)))
    }

}
