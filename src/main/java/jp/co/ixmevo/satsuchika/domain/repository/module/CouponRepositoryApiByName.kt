/*
 * Wraps a search of the bean registry for Api definitions under one fixed name as a no-argument
 * function.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.domain.api.Api
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class CouponRepositoryApiByName(
        private val koinContext: KoinContext,
        private val name: String
) : () -> List<BeanDefinition<*>> {
    /**
     * The search runs anew on each call.
     */
    override fun invoke(): List<BeanDefinition<*>> = koinContext.beanRegistry.searchByName(name, Api::class)
}
