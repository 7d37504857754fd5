/*
 * Builds a BeaconRepository from an EntityStoreContract and a PlatformApi. Each is resolved on
 * every call through the held Koin context, with an empty parameter map and a search over all
 * registered definitions of that type.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.api.PlatformApi
import jp.co.ixmevo.satsuchika.domain.repository.BeaconRepository
import jp.co.ixmevo.satsuchika.domain.repository.BeaconRepositoryContract
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class BeaconRepositoryFactory(private val context: Context) : (ParameterProvider) -> BeaconRepositoryContract {
    override fun invoke(it: ParameterProvider): BeaconRepositoryContract {
        return BeaconRepository(
                context.koinContext.resolveInstance(EntityStoreContract::class, { emptyMap() }, { context.koinContext.beanRegistry.searchAll(EntityStoreContract::class) }) as EntityStoreContract,
                context.koinContext.resolveInstance(PlatformApi::class, { emptyMap() }, { context.koinContext.beanRegistry.searchAll(PlatformApi::class) }) as PlatformApi
        )
    }
}
