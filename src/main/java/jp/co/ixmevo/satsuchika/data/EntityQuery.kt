/*
 * Chainable query: filter by field equality, sort by field, then fetch.
 */
package jp.co.ixmevo.satsuchika.data

interface EntityQuery<R> {
    fun equalTo(fieldName: String, value: Any): EntityQuery<R>
    fun sort(fieldName: String): EntityQuery<R>
    fun all(): List<R>
}
