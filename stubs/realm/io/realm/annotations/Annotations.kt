// Stand-ins for Realm Java's annotations (see ../Realm.kt).
package io.realm.annotations

/** The field whose value identifies a stored object: copyToRealmOrUpdate replaces by it. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

/** Marks a model class. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmClass
