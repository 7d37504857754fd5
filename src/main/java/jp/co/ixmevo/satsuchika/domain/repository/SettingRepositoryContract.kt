/*
 * Contract for stored settings: identifiers, token, segment index, last-read alert date, terms
 * agreement and a read-only app version.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import java.util.Date

interface SettingRepositoryContract {
    var uuid: String?
    var accessToken: String?
    var subwaySegmentIndex: Int
    var lastReadAlert: Date?
    var isAgreedTermsOfUse: Boolean

    val appVersion: String
}
