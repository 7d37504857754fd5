/*
 * Stateless function object whose calls all produce an empty String-to-Any map.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

internal object CouponRepositoryEmptyParams : () -> Map<String, Any> {
    override fun invoke(): Map<String, Any> = emptyMap()
}
