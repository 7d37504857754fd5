/*
 * Applies the list-based `CacheComposer` to a stream of one entity. `apply` wraps the upstream
 * item in a one-element list and runs it through `CacheComposer` with the same store, flags,
 * period and query. It then unwraps the first element of the result. On the cache path, that
 * result comes from `query` rather than from upstream.
 */
package jp.co.ixmevo.satsuchika.domain

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.realm.RealmModel
import jp.co.ixmevo.satsuchika.data.Entity
import jp.co.ixmevo.satsuchika.data.EntityQuery
import jp.co.ixmevo.satsuchika.data.EntityStore

class SingleCacheComposer<R>(
    private val entityStore: EntityStore,
    private val forceUpdate: Boolean,
    private val cacheExpirePeriod: Double,
    private val query: EntityQuery<R>
) : SingleTransformer<R, R> where R : Entity, R : RealmModel {

    companion object {
        fun <R> generate(
            entityStore: EntityStore,
            forceUpdate: Boolean = false,
            cacheExpirePeriod: Double = 600.0,
            query: EntityQuery<R>
        ): SingleTransformer<R, R> where R : Entity, R : RealmModel {
            return SingleCacheComposer(entityStore, forceUpdate, cacheExpirePeriod, query)
        }
    }

    override fun apply(upstream: Single<R>): SingleSource<R> {
        // When cached data is served, `first()` returns whichever entity `query.all()` lists
        // first, not necessarily the requested one.
        return upstream
            .map { listOf(it) }
            .compose(CacheComposer.generate(entityStore, forceUpdate, cacheExpirePeriod, query))
            .map { it.first() }
    }
}
