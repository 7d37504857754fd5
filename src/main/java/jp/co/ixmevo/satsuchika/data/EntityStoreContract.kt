/*
 * Store operations on Realm objects that also implement Entity; where starts a query, and insert
 * and update each return a list of the same type.
 */
package jp.co.ixmevo.satsuchika.data

import io.realm.RealmObject
import jp.co.ixmevo.satsuchika.data.entity.Entity

interface EntityStoreContract {
    fun writeTransaction(block: (EntityStoreContract) -> Unit)
    fun <R> where(clazz: Class<R>): EntityQueryContract<R> where R : RealmObject, R : Entity
    fun <R> insert(objects: List<R>): List<R> where R : RealmObject, R : Entity
    fun <R> update(objects: List<R>): List<R> where R : RealmObject, R : Entity
    /**
     * delete takes any RealmObject, not only Entity types.
     */
    fun delete(objects: List<RealmObject>)
}
