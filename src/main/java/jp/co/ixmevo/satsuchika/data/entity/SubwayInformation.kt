/*
 * SubwayInformation is a Realm-stored notice made of affected lines, an integer type and a
 * message. It has no primary key, so Realm cannot match rows by key.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

@RealmClass
open class SubwayInformation(
        var lines: RealmList<String> = RealmList(),
        var type: Int = 0,
        var message: String = "",
        override var isCacheValid: Boolean = true,
        override var updateDate: Date = Date()
) : Entity, RealmModel
