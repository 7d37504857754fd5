/*
 * When invoked, searches the Koin bean registry for definitions under the stored name, limited to
 * EntityStoreContract, and returns whatever matches.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class EventEntityStoreByNameLookup constructor(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {

  override fun invoke(): List<BeanDefinition<*>> {
    return koinContext.beanRegistry.searchByName(name, EntityStoreContract::class)
  }
}
