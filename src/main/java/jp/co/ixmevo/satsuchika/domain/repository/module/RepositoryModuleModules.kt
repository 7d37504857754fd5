/*
 * Fills a Koin context with singleton bean definitions, one per repository contract, by appending
 * BeanDefinition entries to context.definitions. Most definition lambdas come from helper
 * functions called here. The subway and version definitions are written inline as lambdas over a
 * ParameterProvider. Those inline lambdas read context.koinContext and resolve their dependencies
 * only when the bean itself is resolved, so EntityStoreContract and Api need to be registered by
 * then, not before this invoke runs.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.AlertRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.BeaconRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.BeaconScannerRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.CompassRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.CouponRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepository
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.WeatherRepositoryContract

import org.koin.core.bean.BeanDefinition
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

// Registers every repository contract as a singleton bean in the given context.
internal object RepositoryModuleModules: Function1<Context, Unit> {

    /**
     * Implementing Function1<Context, Unit> lets this object stand in for a Koin module body. Each
     * call appends ten definitions, so calling it again on the same context appends them again.
     */
    override fun invoke(context: Context) {
        val alertRepositoryDefinition = alertRepository(context)
        // The helper's lambda is stored, not run, and it is called later when
        // AlertRepositoryContract is first requested.
        context.definitions.add(BeanDefinition("", AlertRepositoryContract::class, isSingleton = true, definition = alertRepositoryDefinition))

        val beaconRepositoryDefinition = beaconRepository(context)
        context.definitions.add(BeanDefinition("", BeaconRepositoryContract::class, isSingleton = true, definition = beaconRepositoryDefinition))

        context.definitions.add(BeanDefinition("", BeaconScannerRepositoryContract::class, isSingleton = true, definition = beaconScannerRepository()))

        context.definitions.add(BeanDefinition("", CompassRepositoryContract::class, isSingleton = true, definition = compassRepository()))

        val couponRepositoryDefinition = couponRepository(context)
        context.definitions.add(BeanDefinition("", CouponRepositoryContract::class, isSingleton = true, definition = couponRepositoryDefinition))

        val eventRepositoryDefinition = eventRepository(context)
        context.definitions.add(BeanDefinition("", EventRepositoryContract::class, isSingleton = true, definition = eventRepositoryDefinition))

        val settingRepositoryDefinition = settingRepository(context)
        context.definitions.add(BeanDefinition("", SettingRepositoryContract::class, isSingleton = true, definition = settingRepositoryDefinition))

        // On resolution this reads the current koinContext, resolves EntityStoreContract and then
        // Api, and passes both to SubwayRepository. The ParameterProvider argument is not used.
        val subwayRepositoryDefinition: (ParameterProvider) -> SubwayRepositoryContract = {
            val koinContext = context.koinContext
            val storeParameters = object : ()->Map<String, Any> {
                // Gives the EntityStoreContract lookup an empty parameter map, so nothing is
                // passed to the store's own definition.
                override fun invoke(): Map<String, Any> {
                    return emptyMap()
                }
            }
            val search = { koinContext.beanRegistry.searchAll(EntityStoreContract::class) }
            val entityStore: EntityStoreContract = koinContext.resolveInstance(EntityStoreContract::class, storeParameters, search)
            val apiKoinContext = context.koinContext
            val apiParameters = object : ()->Map<String, Any> {
                // The Api lookup gets the same empty parameter map.
                override fun invoke(): Map<String, Any> {
                    return emptyMap()
                }
            }
            val apiSearch = { apiKoinContext.beanRegistry.searchAll(Api::class) }
            val api: Api = apiKoinContext.resolveInstance(Api::class, apiParameters, apiSearch)
            SubwayRepository(entityStore, api)
        }
        // Because the bean is a singleton, later lookups share the first SubwayRepository built,
        // along with the store and Api captured inside it.
        context.definitions.add(BeanDefinition("", SubwayRepositoryContract::class, isSingleton = true, definition = subwayRepositoryDefinition))


        // Follows the same pattern as the subway definition but has a single dependency, with the
        // parameter supplier and the registry search written inline as resolveInstance arguments.
        val versionRepositoryDefinition: (ParameterProvider) -> VersionRepositoryContract = {
            val koinContext = context.koinContext
            val resolved: Api = koinContext.resolveInstance(Api::class, object : ()->Map<String, Any> {
                override fun invoke(): Map<String, Any> {
                    return emptyMap()
                }
            }, {
                // The search is passed as a lambda, so no registry scan happens at registration,
                // and resolveInstance decides when to run it.
                koinContext.beanRegistry.searchAll(Api::class)
            })
            VersionRepository(resolved)
        }
        context.definitions.add(BeanDefinition("", VersionRepositoryContract::class, isSingleton = true, definition = versionRepositoryDefinition))

        // The weather definition is created directly in the add call instead of being bound to a
        // local first, which gives the same registration.
        context.definitions.add(BeanDefinition("", WeatherRepositoryContract::class, isSingleton = true, definition = weatherRepository(context)))
    }

}
