/*
 * Storage contract for Realm entities: grouped writes in one transaction, typed queries, insert,
 * update and delete.
 */
package jp.co.ixmevo.satsuchika.data

import io.realm.RealmModel

interface EntityStore {
    fun writeTransaction(block: (store: EntityStore) -> Unit)
    fun <R> where(clazz: Class<R>): EntityQuery<R>
            where R : Entity, R : RealmModel
    fun <R> insert(objects: List<R>): List<R>
            where R : Entity, R : RealmModel
    fun <R> update(objects: List<R>): List<R>
            where R : Entity, R : RealmModel
    fun delete(objects: List<RealmModel>)
}
