/*
 * Builds a WeatherRepository, exposed as WeatherRepositoryContract, from the EntityStoreContract
 * and Api beans of the Koin context it holds.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.WeatherRepository
import jp.co.ixmevo.satsuchika.domain.repository.WeatherRepositoryContract
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class WeatherRepositoryDefinition(private val context: Context) : Function1<ParameterProvider, WeatherRepositoryContract> {
    override operator fun invoke(parameterProvider: ParameterProvider): WeatherRepositoryContract {
        // The local store and remote Api are fetched from the held context on each call to invoke,
        // so both must already be declared in a loaded module.
        return WeatherRepository(
                local = context.koinContext.get<EntityStoreContract>(),
                remote = context.koinContext.get<Api>()
        )
    }


}
