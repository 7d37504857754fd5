/*
 * Reports whether the API's IP check places the client in Japan. Only an exact "JPN" location maps
 * to true.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.domain.api.Api

class IpCheckRepository(private val api: Api) : IpCheckRepositoryContract {
    override fun inJapan(): Single<Boolean> = api.ipCheck().map { it.location == "JPN" }
}
