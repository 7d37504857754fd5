/*
 * Event is a Realm-stored record for one event, keyed by the integer id, whose text fields default
 * to empty strings and whose order field is a plain integer. The isCacheValid and updateDate
 * fields fulfil Entity, and updateDate starts at the time the object is created.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 * Realm stores the class through RealmModel, and the default on every parameter gives Kotlin a
 * no-argument constructor.
 */
@RealmClass
open class Event(
        @PrimaryKey
        var id: Int = 0,
        var fromDate: String = "",
        var toDate: String = "",
        var dateDetail: String = "",
        var time: String = "",
        var title: String = "",
        var imageUrl: String = "",
        var sponsor: String = "",
        var coHost: String = "",
        var coop: String = "",
        var inquiry: String = "",
        var flyerName: String = "",
        var flyerLink: String = "",
        var place: String = "",
        var placeDetail: String = "",
        var content: String = "",
        var order: Int = 0,
        override var isCacheValid: Boolean = true,
        override var updateDate: Date = Date()
) : Entity, RealmModel
