/*
 * Chooses, each time it is composed into a stream, between fetching fresh entities from upstream
 * and serving the ones already stored through `query`. Fetching happens when `forceUpdate` is set
 * or the stored entities are empty or stale. A successful fetch replaces the stored set inside one
 * `entityStore` write transaction on the main thread. A failed fetch falls back to the stored
 * entities and rethrows only when none exist.
 */
package jp.co.ixmevo.satsuchika.domain

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.realm.RealmModel
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity
import jp.co.ixmevo.satsuchika.data.EntityQuery
import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.misc.mainThread

class CacheComposer<R>(
    private val entityStore: EntityStore,
    private val forceUpdate: Boolean,
    private val cacheExpirePeriod: Double,
    private val query: EntityQuery<R>
) : SingleTransformer<List<R>, List<R>> where R : Entity, R : RealmModel {

    companion object {
        fun <R> generate(
            entityStore: EntityStore,
            forceUpdate: Boolean = false,
            cacheExpirePeriod: Double = 600.0,
            query: EntityQuery<R>
        ): SingleTransformer<List<R>, List<R>> where R : Entity, R : RealmModel {
            return CacheComposer(entityStore, forceUpdate, cacheExpirePeriod, query)
        }
    }

    /**
     * The cache check runs here, when `compose` is called, not on subscription, so resubscribing
     * reuses the branch chosen now.
     */
    override fun apply(upstream: Single<List<R>>): SingleSource<List<R>> {
        return if (forceUpdate || isCacheExpiredOrEmpty()) {
            upstream
                .observeOn(mainThread())
                .doOnSuccess { entities ->
                    // Invalidate the old cache, store the fetched entities, then drop entries left invalid
                    entityStore.writeTransaction {
                        val cache = getCache()
                        cache.forEach { it.isCacheValid = false }
                        entities.forEach { it.isCacheValid = true }
                        it.update<R>(entities)
                        // The filter runs after `update`, so deletion sees the flags as they stand
                        // then and removes only entries still marked invalid.
                        it.delete(cache.filterNot { it.isCacheValid })
                    }
                }
                .onErrorResumeNext { recover(it) }
        } else {
            // `defer` makes `query.all()` run on each subscription, so subscribers read the stored
            // entities as they are at that moment.
            getRequestCache()
        }
    }

    private fun getCache(): List<R> {
        return query.all()
    }

    private fun getRequestCache(): Single<List<R>> {
        return Single.defer { Single.just(getCache()) }
    }

    private fun isCacheExpiredOrEmpty(): Boolean {
        val cache = getCache()
        if (cache.isEmpty()) return true
        // Expired when any entry is older than cacheExpirePeriod seconds
        if (cacheExpirePeriod > 0) return cache.any {
            (Date().time.minus(it.updateDate.time)) * 0.001 > cacheExpirePeriod
        }
        // A period of zero or less turns off the age check, so only an empty cache triggers a
        // fetch.
        return false
    }

    /**
     * An empty fallback rethrows the original upstream error instead of emitting an empty list.
     */
    private fun recover(error: Throwable): Single<List<R>> {
        return getRequestCache().doOnSuccess { entities ->
            if (entities.isEmpty()) throw error
        }
    }
}
