/*
 * On invoke, returns the Koin registry's searchAll result for the stored class;
 * EventRepositoryFactory uses it when resolving the entity store.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition
import kotlin.reflect.KClass

class EventAllEntityStoresLookup constructor(private val koinContext: KoinContext, private val clazz: KClass<*>) : Function0<List<BeanDefinition<*>>> {

  override fun invoke(): List<BeanDefinition<*>> {
    return koinContext.beanRegistry.searchAll(clazz)
  }
}
