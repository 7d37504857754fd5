/*
 * Wraps a Realm query behind EntityQuery; each chained call wraps the query Realm returns in a new
 * instance, and all() runs it.
 */
package jp.co.ixmevo.satsuchika.data

import io.realm.RealmModel
import io.realm.RealmQuery
import java.util.Date

class EntityQueryImpl<R>(private val realmQuery: RealmQuery<R>) : EntityQuery<R>
        where R : Entity, R : RealmModel {
    override fun equalTo(fieldName: String, value: Any): EntityQuery<R> {
        // Realm has one equalTo overload per type, so the when smart-casts value to select it:
        // equalTo("id", 5) takes the Int branch, 5L the Long one, and other types such as a list
        // throw a bare Exception.
        return EntityQueryImpl(
            when (value) {
                is Int -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                is Long -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                is Double -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                is Float -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                is Boolean -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                is String -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                is Date -> realmQuery.equalTo(
                    fieldName,
                    value
                )
                else -> throw Exception()
            }
        )
    }

    override fun sort(fieldName: String): EntityQuery<R> {
        return EntityQueryImpl(realmQuery.sort(fieldName))
    }

    override fun all(): List<R> {
        // findAll executes the query; toList copies the results into a plain List.
        return realmQuery.findAll().toList()
    }
}
