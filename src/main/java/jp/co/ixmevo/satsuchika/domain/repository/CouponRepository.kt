/*
 * Fetches coupons from the API and passes them through CacheComposer, with forceUpdate fixed to
 * true, a 0.0 argument and a query over stored Coupon entities.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.data.entity.Coupon
import jp.co.ixmevo.satsuchika.domain.CacheComposer
import jp.co.ixmevo.satsuchika.domain.api.Api

class CouponRepository(private val entityStore: EntityStoreContract, private val api: Api): CouponRepositoryContract {
    override fun coupons(): Single<List<Coupon>> = api.coupons()
        .compose(CacheComposer.generate(entityStore, true, 0.0, entityStore.where(Coupon::class.java)))
}
