/*
 * Wraps a search of the bean registry for EntityStoreContract definitions under one fixed name,
 * for coupon wiring.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class CouponRepositoryEntityStoreByName(
        private val koinContext: KoinContext,
        private val name: String
) : () -> List<BeanDefinition<*>> {
    /**
     * Each invocation repeats the search against the current registry.
     */
    override fun invoke(): List<BeanDefinition<*>> = koinContext.beanRegistry.searchByName(name, EntityStoreContract::class)
}
