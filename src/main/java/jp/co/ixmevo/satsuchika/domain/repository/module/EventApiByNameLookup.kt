/*
 * When invoked, asks the Koin bean registry for definitions registered under the stored name, with
 * the search restricted to the Api type.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.domain.api.Api
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class EventApiByNameLookup constructor(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {

  override fun invoke(): List<BeanDefinition<*>> {
    return koinContext.beanRegistry.searchByName(name, Api::class)
  }
}
