/*
 * Emits InFlight at once for Load, then DoneLoad with a null token after two seconds on the main
 * thread; SkipMe never emits.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.satsuchika.misc.mainThread
import java.util.concurrent.TimeUnit

class ShopProcessorMock : ShopContract.Processor {

    override fun process(action: ShopAction): Observable<ShopResult> {
        return when (action) {
            is ShopAction.SkipMe -> Observable.never()
            is ShopAction.Load -> Observable.timer(2, TimeUnit.SECONDS, mainThread())
                .map<ShopResult> { ShopResult.DoneLoad(null) }
                .startWithItem(ShopResult.InFlight)
        }
    }
}
