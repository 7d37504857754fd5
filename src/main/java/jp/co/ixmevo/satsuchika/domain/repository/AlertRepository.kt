/*
 * Loads alerts from the Api and passes the response through CacheComposer.generate, along with the
 * entity store, the forceUpdate flag and a query over stored Alert entities. Before that, each
 * successful response first clears every stored alert and its contents in one write transaction. A
 * failed request skips that step, so the stored alerts stay untouched.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.data.entity.Alert
import jp.co.ixmevo.satsuchika.domain.CacheComposer
import jp.co.ixmevo.satsuchika.domain.api.Api

class AlertRepository(private val entityStore: EntityStoreContract, private val api: Api) : AlertRepositoryContract {
    override fun alerts(forceUpdate: Boolean): Single<List<Alert>> {
        return api.alert()
                .doOnSuccess {
                    // Replace the cached alerts (and their contents) with the fresh response
                    entityStore.writeTransaction { store ->
                        val alerts = store.where(Alert::class.java).all()
                        // Contents are deleted first, while each alert in the query result can
                        // still be read to reach them.
                        alerts.forEach {
                            it.contents?.let { store.delete(listOf(it)) }
                        }
                        store.delete(alerts)
                    }
                }
                .compose(CacheComposer.generate(entityStore, forceUpdate, 0.0, entityStore.where(Alert::class.java)))
    }
}
