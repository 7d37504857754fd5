/*
 * Holds an alert's text in five string fields, each defaulting to empty.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmObject

open class AlertContents(
        var ja: String = "",
        var en: String = "",
        var cn: String = "",
        var tw: String = "",
        var ko: String = ""
) : RealmObject()
