/*
 * Wraps a search of the bean registry for PlatformApi definitions under one fixed name as a
 * no-argument function.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.domain.api.PlatformApi
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class BeaconRepositoryApiByName(
        private val koinContext: KoinContext,
        private val name: String
) : () -> List<BeanDefinition<*>> {
    /**
     * The registry is queried again on every invocation, with no caching.
     */
    override fun invoke(): List<BeanDefinition<*>> = koinContext.beanRegistry.searchByName(name, PlatformApi::class)
}
