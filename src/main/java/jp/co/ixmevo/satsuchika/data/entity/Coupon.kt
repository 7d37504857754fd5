/*
 * Coupon with string from/to dates and a URL; the defaults make a new object valid and stamped
 * with its creation time.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmObject
import java.util.Date

open class Coupon(
        var fromDate: String = "",
        var toDate: String = "",
        var couponUrl: String = "",
        override var isCacheValid: Boolean = true,
        override var updateDate: Date = Date()
) : RealmObject(), Entity
