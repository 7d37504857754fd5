/*
 * Builds an AlertRepository, exposed as AlertRepositoryContract, from the EntityStoreContract and
 * Api beans found in the Koin context it holds.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.AlertRepository
import jp.co.ixmevo.satsuchika.domain.repository.AlertRepositoryContract
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class AlertRepositoryDefinition(private val context: Context) : Function1<ParameterProvider, AlertRepositoryContract> {
    override operator fun invoke(parameterProvider: ParameterProvider): AlertRepositoryContract {
        // Both dependencies are resolved only when the bean is created, so EntityStoreContract and
        // Api must be registered in a loaded module by then.
        return AlertRepository(
                local = context.koinContext.get<EntityStoreContract>(),
                remote = context.koinContext.get<Api>()
        )
    }

}
