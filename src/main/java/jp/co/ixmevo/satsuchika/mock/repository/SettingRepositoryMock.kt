/*
 * Holds app settings as plain mutable in-memory properties with fixed starting values, so nothing
 * written to them outlives the process.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import java.util.Date

import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract

class SettingRepositoryMock : SettingRepositoryContract {
    override var uuid: String? = null
    override var isAgreedTermsOfUse = false
    override var lastReadAlert: Date? = null
    override var accessToken: String? = null
    override var appVersion: String = "1.0.0"
    override var subwaySegmentIndex: Int = 0
}
