/*
 * Contract for app settings: a fixed version string plus readable and writable setting values.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import java.util.Date

interface SettingRepository {
    val appVersion: String
    var uuid: String?
    var accessToken: String?
    var isAgreedTermsOfUse: Boolean
    var subwaySegmentIndex: Int
    var lastReadAlert: Date?
}
