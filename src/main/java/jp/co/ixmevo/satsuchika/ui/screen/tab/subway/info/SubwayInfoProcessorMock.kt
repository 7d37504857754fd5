/*
 * Processor that answers Load with a fixed two-item list after a two-second delay, with no
 * repository, and prints every action it receives.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class SubwayInfoProcessorMock : SubwayInfoContract.Processor {

    override fun process(action: SubwayInfoAction): Observable<SubwayInfoResult> {
        println("_/_/ [process] $action")
        return when (action) {
            is SubwayInfoAction.Load -> Observable.defer {
                Observable.timer(2, TimeUnit.SECONDS)
                    .map {
                        val mockInfoList = listOf(
                            SubwayInfo(postedAt = "2023年9月28日 10時00分", message = "復旧した"),
                            SubwayInfo(postedAt = "2023年9月28日 9時50分", message = "なんやかんやあって")
                        )
                        SubwayInfoResult.DoneLoad(mockInfoList) as SubwayInfoResult
                    }
            }.startWithItem(SubwayInfoResult.InFlight)
            is SubwayInfoAction.SkipMe -> Observable.never()
        }
    }

}
