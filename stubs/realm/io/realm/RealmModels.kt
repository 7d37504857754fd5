// Stand-ins for Realm Java's model types (see Realm.kt).
package io.realm

import io.realm.annotations.RealmClass

/** Marks a class whose instances Realm can store. */
interface RealmModel

/** A list field of a model; an ArrayList, so Gson can build it from JSON. */
open class RealmList<E> : ArrayList<E>()

/** The result of a query: the stored objects that matched. */
class RealmResults<E> internal constructor(rows: List<E>) : ArrayList<E>(rows)

/** The settings of a Realm; the stand-in keeps everything in memory. */
class RealmConfiguration private constructor(val schemaVersion: Long) {
    class Builder {
        private var schemaVersion = 0L

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun deleteRealmIfMigrationNeeded() = this

        fun build() = RealmConfiguration(schemaVersion)
    }
}
