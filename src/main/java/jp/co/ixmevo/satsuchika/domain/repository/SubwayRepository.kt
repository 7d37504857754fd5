package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.rxjava3.core.Single
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformation
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformationListItem
import jp.co.ixmevo.satsuchika.data.entity.SubwayTimetable
import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain
import java.util.Date

/**
 * The date defaults are evaluated on each call, so omitting date gives trains relative to the
 * moment of the call.
 */
interface SubwayRepository {
    fun revisionFromCache(): Single<String>
    fun revision(): Single<String>
    fun timetable(forceUpdate: Boolean): Single<SubwayTimetable>
    fun information(forceUpdate: Boolean): Single<SubwayInformation>
    fun informationList(forceUpdate: Boolean): Single<List<SubwayInformationListItem>>
    /** list of trains
     * @return a pair of trains.first is "is today's trains" and trains.second is list of next trains */
    fun trains(station: String, line: String, direction: String, date: Date = Date()): Single<Pair<Boolean, List<SubwayTrain>>>
    /** first remaining train. Nullable */
    fun nextTrain(station: String, line: String, direction: String, date: Date = Date()): Single<SubwayTrain?>
}
