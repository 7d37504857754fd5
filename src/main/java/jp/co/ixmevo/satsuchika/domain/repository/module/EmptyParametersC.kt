/*
 * Empty parameter supplier; EventRepositoryFactory passes it when resolving the API.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

object EmptyParametersC : Function0<Map<String, Any>> {

  override fun invoke(): Map<String, Any> {
    return emptyMap()
  }

}
