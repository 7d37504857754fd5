/*
 * Returns four coupons that all point at the same image in the app's bundled assets, so the coupon
 * list fills with identical entries and needs no download.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Coupon
import jp.co.ixmevo.satsuchika.domain.repository.CouponRepositoryContract

class CouponRepositoryMock : CouponRepositoryContract {
    override fun coupons() = Single.just(listOf(
            Coupon(image="file:///android_asset/coupon.jpg"),
            Coupon(image="file:///android_asset/coupon.jpg"),
            Coupon(image="file:///android_asset/coupon.jpg"),
            Coupon(image="file:///android_asset/coupon.jpg")
    ))
}
