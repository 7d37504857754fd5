/*
 * Realm-persisted record holding a post time and a message, both plain strings defaulting to
 * empty, with cache flags starting valid.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

@RealmClass
open class SubwayInformationListItem(
    var postTime: String = "",
    var message: String = "",
    override var isCacheValid: Boolean = true,
    override var updateDate: Date = Date()
) : RealmModel, Entity
