/*
 * Contract for fetching alerts, with forceUpdate passed to the implementation.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Alert

interface AlertRepositoryContract {
    fun alerts(forceUpdate: Boolean): Single<List<Alert>>
}
