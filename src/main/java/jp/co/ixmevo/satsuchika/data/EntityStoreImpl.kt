/*
 * Implements the store on one Realm, by default the default instance, which requires initRealm to
 * have set its configuration.
 */
package jp.co.ixmevo.satsuchika.data

import io.realm.Realm
import io.realm.RealmModel
import io.realm.kotlin.deleteFromRealm

class EntityStoreImpl(val realm: Realm = Realm.getDefaultInstance()) : EntityStore {
    override fun writeTransaction(block: (store: EntityStore) -> Unit) {
        realm.beginTransaction()
        try {
            block(this)
            realm.commitTransaction()
        } catch (e: Throwable) {
            // Any failure rolls back the open transaction, so no partial batch is committed, and
            // the error is rethrown.
            if (realm.isInTransaction) realm.cancelTransaction()
            throw e
        }
    }

    override fun <R> where(clazz: Class<R>): EntityQuery<R>
            where R : Entity, R : RealmModel {
        return EntityQueryImpl(realm.where(clazz))
    }

    override fun <R> insert(objects: List<R>): List<R>
            where R : Entity, R : RealmModel {
        return realm.copyToRealm(objects)
    }

    override fun <R> update(objects: List<R>): List<R>
            where R : Entity, R : RealmModel {
        // Inserts new objects and replaces those whose primary key already exists.
        return realm.copyToRealmOrUpdate(objects)
    }

    override fun delete(objects: List<RealmModel>) {
        objects.forEach { it.deleteFromRealm() }
    }
}
