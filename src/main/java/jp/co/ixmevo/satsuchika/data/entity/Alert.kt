/*
 * Realm record of an alert keyed by id that links to an AlertContents; every parameter has a
 * default, so Realm gets a no-argument constructor.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Alert(
        @PrimaryKey
        var id: String = "",
        var user: String = "",
        var datetime: String = "",
        var contents: AlertContents? = AlertContents(),
        override var isCacheValid: Boolean = true,
        override var updateDate: Date = Date()
) : RealmObject(), Entity
