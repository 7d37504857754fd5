/*
 * Parameter supplier for Koin resolution; every invocation returns an empty map.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

object EmptyParameters8A : Function0<Map<String, Any>> {

  override fun invoke(): Map<String, Any> {
    return emptyMap()
  }

}
