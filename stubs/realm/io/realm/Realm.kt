// Stand-in for Realm Java (io.realm), which is served but cannot run on the JVM: its native
// libraries are Android-only. An in-memory database with only the members the app calls: stored
// (managed) copies, nested objects and lists copied into their own tables, primary-key replace in
// place, field matching and sorting, and a cancelled transaction's changes undone. Nothing is
// written to disk; Realm.init starts an empty store.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

class Realm private constructor() {
    private val tables = LinkedHashMap<Class<*>, MutableList<Any>>()
    private val managed: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    private var inTransaction = false
    private var saved = emptyMap<Class<*>, List<Pair<Any, List<Any?>>>>()

    val isInTransaction: Boolean get() = inTransaction

    fun beginTransaction() {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        inTransaction = true
        saved = tables.mapValues { (clazz, rows) -> rows.map { row -> row to fieldsOf(clazz).map { it.get(row) } } }
    }

    /** Puts the tables and the stored objects' fields back as they were at beginTransaction. */
    fun cancelTransaction() {
        check(inTransaction) { "No write transaction to cancel" }
        tables.clear()
        managed.clear()
        saved.forEach { (clazz, rows) ->
            tables[clazz] = rows.mapTo(ArrayList()) { (row, values) ->
                fieldsOf(clazz).forEachIndexed { i, f -> f.set(row, values[i]) }
                row.also { managed.add(it) }
            }
        }
        inTransaction = false
    }

    fun commitTransaction() {
        check(inTransaction) { "Changes can only be committed inside a write transaction" }
        inTransaction = false
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun <E : RealmModel> copyToRealm(objects: Iterable<E>): List<E> = objects.map { copy(it, false) }

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copy(it, true) }

    internal fun <E> rows(clazz: Class<E>): List<E> = tables[clazz].orEmpty().map { clazz.cast(it) }

    internal fun remove(model: Any) {
        if (managed.remove(model)) tables[model.javaClass]?.removeIf { it === model }
    }

    /** Stores a copy of [model] (or, by its primary key, updates the stored one) and returns it. */
    @Suppress("UNCHECKED_CAST")
    private fun <E : Any> copy(model: E, update: Boolean): E {
        check(inTransaction) { "Cannot modify managed objects outside of a write transaction" }
        if (model in managed) return model
        val clazz = model.javaClass
        val table = tables.getOrPut(clazz) { ArrayList() }
        val fields = fieldsOf(clazz)
        val key = fields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
        val stored = key?.let { k -> table.firstOrNull { k.get(it) == k.get(model) } }
        require(stored == null || update) { "Primary key value already exists: ${key?.get(model)}" }
        val target = stored ?: clazz.getDeclaredConstructor().newInstance().also { table.add(it); managed.add(it) }
        fields.forEach { f ->
            f.set(target, when (val value = f.get(model)) {
                is RealmModel -> copy(value, update)
                is RealmList<*> -> RealmList<Any?>().apply { value.forEach { add(if (it is RealmModel) copy(it, update) else it) } }
                else -> value
            })
        }
        return target as E
    }

    companion object {
        private var instance: Realm? = null
        private var configuration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            instance = null
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            this.configuration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            checkNotNull(configuration) { "Call Realm.init() and setDefaultConfiguration() first" }
            return instance ?: Realm().also { instance = it }
        }

        private val fields = HashMap<Class<*>, List<Field>>()

        internal fun fieldsOf(clazz: Class<*>): List<Field> = fields.getOrPut(clazz) {
            generateSequence(clazz) { it.superclass }.takeWhile { it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                .onEach { it.isAccessible = true }
                .toList()
        }

        internal fun deleteFromRealm(model: RealmModel) {
            instance?.remove(model)
        }
    }
}
