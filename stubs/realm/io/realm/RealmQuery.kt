// Stand-in for Realm Java's RealmQuery (see Realm.kt): conditions are kept and run on findAll().
package io.realm

import java.util.Date

/**
 * Runs in memory: each equalTo condition is checked by field equality when findAll() is called,
 * and an optional sort is applied, giving a fixed list, unlike Realm Java, whose RealmResults are
 * live and auto-updating.
 */
class RealmQuery<E : RealmModel> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<Pair<String, Any?>>()
    private var sortField: String? = null

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = condition(fieldName, value)
    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> = condition(fieldName, value)
    fun equalTo(fieldName: String, value: Long?): RealmQuery<E> = condition(fieldName, value)
    fun equalTo(fieldName: String, value: Double?): RealmQuery<E> = condition(fieldName, value)
    fun equalTo(fieldName: String, value: Float?): RealmQuery<E> = condition(fieldName, value)
    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = condition(fieldName, value)
    fun equalTo(fieldName: String, value: Date?): RealmQuery<E> = condition(fieldName, value)

    fun sort(fieldName: String): RealmQuery<E> = apply { field(fieldName); sortField = fieldName }

    fun findAll(): RealmResults<E> {
        val matches = conditions.map { (name, value) -> field(name) to value }
        var rows = realm.rows(clazz).filter { row -> matches.all { (field, value) -> field.get(row) == value } }
        sortField?.let { name ->
            val field = field(name)
            @Suppress("UNCHECKED_CAST")
            rows = rows.sortedWith(compareBy { field.get(it) as Comparable<Any>? })
        }
        return RealmResults(rows)
    }

    private fun condition(fieldName: String, value: Any?) = apply { field(fieldName); conditions += fieldName to value }

    private fun field(name: String) = Realm.fieldsOf(clazz).firstOrNull { it.name == name }
        ?: throw IllegalArgumentException("Invalid field name: '$name' in ${clazz.simpleName}")
}
