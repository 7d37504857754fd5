/*
 * Setting is a Realm-stored settings record whose id defaults to DEFAULT_ID. Its optional values
 * stay null until assigned, and the subway segment index starts at zero.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

@RealmClass
open class Setting(
        @PrimaryKey
        var id: Int = DEFAULT_ID,
        var installationId: String? = null,
        var accessToken: String? = null,
        var isAgreedTermsOfUse: Boolean = false,
        var subwaySegmentIndex: Int = 0,
        var lastReadAlert: Date? = null,
        override var isCacheValid: Boolean = true,
        override var updateDate: Date = Date()
) : Entity, RealmModel {
        companion object {
                /**
                 * Settings built without an explicit id all take zero as their primary key.
                 */
                private const val DEFAULT_ID: Int = 0
        }
}
