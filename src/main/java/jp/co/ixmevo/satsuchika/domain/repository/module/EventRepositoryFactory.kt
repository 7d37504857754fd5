/*
 * Each call takes the Koin context from the DSL context, resolves an entity store and then an API
 * by type, and hands both to a newly constructed EventRepository.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.EventRepository
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryContract
import org.koin.KoinContext
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

// Koin factory: builds an EventRepository from the registered entity store and API.
internal class EventRepositoryFactory constructor(private val context: Context) : Function1<ParameterProvider, EventRepositoryContract> {

  override fun invoke(it: ParameterProvider): EventRepositoryContract {

    val koinContext: KoinContext = context.koinContext

    // Both resolutions pass an empty-parameter supplier and a searchAll lookup over the requested
    // type's definitions; arguments go store first, then API.
    return EventRepository(
    koinContext.resolveInstance<EntityStoreContract>(
        EntityStoreContract::class,
        EmptyParametersA,
        EventAllEntityStoresLookup(koinContext, EntityStoreContract::class)),
    koinContext.resolveInstance<Api>(
        Api::class,
        EmptyParametersC,
        EventAllApisLookup(koinContext, Api::class)))
    }

}
