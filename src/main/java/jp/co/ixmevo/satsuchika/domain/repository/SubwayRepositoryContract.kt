/*
 * Contract for subway data: the timetable, service information and its list form, trains for a
 * station, line and direction, and the next train. It also covers the data revision, fetched fresh
 * or read from cache only, where it may be null.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformation
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformationListItem
import jp.co.ixmevo.satsuchika.data.entity.SubwayTimetable
import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain
import java.util.Date

interface SubwayRepositoryContract {
    fun timetable(forceUpdate: Boolean): Single<SubwayTimetable>
    fun information(forceUpdate: Boolean): Single<SubwayInformation>
    /**
     * The date defaults to a new Date() evaluated at each call, whereas nextTrain requires the
     * caller to pass one.
     */
    fun trains(station: String, line: String, direction: String, date: Date = Date()): Single<Pair<Boolean, List<SubwayTrain>>>
    fun nextTrain(station: String, line: String, direction: String, date: Date): Single<SubwayTrain>
    fun informationList(forceUpdate: Boolean): Single<List<SubwayInformationListItem>>
    fun revision(): Single<String>
    fun revisionFromCache(): Single<String?>
}
