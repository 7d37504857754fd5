/*
 * Realm record of one weather reading: current, max and min temperature, humidity, precipProb,
 * icon and a dateTime string. Unlike Alert, it declares no primary key.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmObject
import java.util.Date

open class Weather(
        var temp: Double = 0.0,
        var maxTemp: Double = 0.0,
        var minTemp: Double = 0.0,
        var humidity: Int = 0,
        var precipProb: Int = 0,
        var icon: String = "",
        var dateTime: String = "",
        override var isCacheValid: Boolean = true,
        override var updateDate: Date = Date()
) : RealmObject(), Entity
