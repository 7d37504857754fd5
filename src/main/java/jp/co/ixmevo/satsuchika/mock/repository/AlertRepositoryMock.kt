/*
 * Serves a fixed list of eight alerts whatever forceUpdate is, all built with the same
 * four-language contents from the companion helper. The created timestamps are not in order and
 * several repeat, so any sorting or grouping by time meets ties.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Alert
import jp.co.ixmevo.satsuchika.data.entity.AlertContents
import jp.co.ixmevo.satsuchika.domain.repository.AlertRepositoryContract

class AlertRepositoryMock : AlertRepositoryContract {
    override fun alerts(forceUpdate: Boolean) = Single.just(listOf(
            Alert(created="1998-08-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-09-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-10-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-11-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-10-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-10-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-10-29T14:44:31+09:00", contents= mockContents()),
            Alert(created="1998-10-29T14:44:31+09:00", contents= mockContents())
    ))

    companion object {
        // Builds a fresh AlertContents on each call from Japanese, English and two Chinese-script
        // strings in constructor order. Each string repeats one line three times, so multi-line
        // layouts can be checked.
        private fun mockContents() = AlertContents(
                "災害情報日本語\n災害情報日本語\n災害情報日本語",
                "Disaster Information English\nDisaster Information English\nDisaster Information English",
                "灾害信息中文\n灾害信息中文\n灾害信息中文",
                "災害信息中文\n災害信息中文\n災害信息中文"
        )
    }
}
