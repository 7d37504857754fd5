/*
 * Keeps all settings in a single Setting record in the entity store. Each getter reads the first
 * stored record, or a fresh default Setting when none exists. Each setter changes one field of
 * that record and updates it inside a write transaction.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.data.entity.Setting
import java.util.Date

class SettingRepositoryImpl(
    private val entityStore: EntityStore
) : SettingRepository {

    /**
     * Fixed literal, not read from build metadata.
     */
    override val appVersion: String = "3.0.2"

    /**
     * The record is re-queried on every access, so getters see the latest writes and no copy is
     * held between calls.
     */
    private val setting: Setting
        get() = entityStore.where(Setting::class.java).all().firstOrNull() ?: Setting()

    override var uuid: String?
        get() = setting.installationId
        set(value) {
            entityStore.writeTransaction {
                // Reading inside the transaction makes the update carry the current values of the
                // other fields along with the changed one.
                val current = setting
                current.installationId = value
                it.update(listOf(current))
            }
        }

    override var accessToken: String?
        get() = setting.accessToken
        set(value) {
            entityStore.writeTransaction {
                val current = setting
                current.accessToken = value
                it.update(listOf(current))
            }
        }

    override var isAgreedTermsOfUse: Boolean
        get() = setting.isAgreedTermsOfUse
        set(value) {
            entityStore.writeTransaction {
                val current = setting
                current.isAgreedTermsOfUse = value
                it.update(listOf(current))
            }
        }

    override var subwaySegmentIndex: Int
        get() = setting.subwaySegmentIndex
        set(value) {
            entityStore.writeTransaction {
                val current = setting
                current.subwaySegmentIndex = value
                it.update(listOf(current))
            }
        }

    override var lastReadAlert: Date?
        get() = setting.lastReadAlert
        set(value) {
            entityStore.writeTransaction {
                val current = setting
                current.lastReadAlert = value
                it.update(listOf(current))
            }
        }
}
