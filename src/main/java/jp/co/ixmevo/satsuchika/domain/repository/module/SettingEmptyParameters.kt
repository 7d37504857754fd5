/*
 * Empty parameter supplier that SettingRepositoryFactory passes when resolving its entity store.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

object SettingEmptyParameters : Function0<Map<String, Any>> {

  override fun invoke(): Map<String, Any> {
    return emptyMap()
  }

}
