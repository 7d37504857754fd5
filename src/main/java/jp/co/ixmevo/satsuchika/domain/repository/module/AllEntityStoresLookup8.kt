/*
 * When invoked, returns the Koin bean registry's searchAll result for the stored class, so the
 * search runs only on demand.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition
import kotlin.reflect.KClass

class AllEntityStoresLookup8 constructor(private val koinContext: KoinContext, private val clazz: KClass<*>) : Function0<List<BeanDefinition<*>>> {

  override fun invoke(): List<BeanDefinition<*>> {
    return koinContext.beanRegistry.searchAll(clazz)
  }
}
