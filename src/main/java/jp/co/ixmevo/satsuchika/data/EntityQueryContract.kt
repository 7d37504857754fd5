/*
 * Chainable query builder: equalTo and sort return it, all() yields results.
 */
package jp.co.ixmevo.satsuchika.data

interface EntityQueryContract<R> {
    fun equalTo(fieldName: String, value: Any): EntityQueryContract<R>
    fun sort(fieldName: String): EntityQueryContract<R>
    fun all(): List<R>
}
