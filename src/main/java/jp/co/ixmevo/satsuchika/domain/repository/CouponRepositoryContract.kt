/*
 * Contract for loading the coupon list as one asynchronous result.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Coupon

interface CouponRepositoryContract {
    fun coupons(): Single<List<Coupon>>
}
