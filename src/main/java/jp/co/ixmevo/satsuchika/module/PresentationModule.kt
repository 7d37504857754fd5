/*
 * Collects the Koin module of each screen container, plus one module for the scheduler provider,
 * into a single list exposed through KoinModule.
 */
package jp.co.ixmevo.satsuchika.module

import jp.co.ixmevo.satsuchika.misc.SchedulerProvider
import jp.co.ixmevo.satsuchika.misc.SchedulerProviderImpl
import jp.co.ixmevo.satsuchika.ui.screen.main.MainContainer
import jp.co.ixmevo.satsuchika.ui.screen.setting.auth.AuthContainer
import jp.co.ixmevo.satsuchika.ui.screen.setting.root.SettingContainer
import jp.co.ixmevo.satsuchika.ui.screen.splash.SplashContainer
import jp.co.ixmevo.satsuchika.ui.screen.start.StartContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.EventContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail.EventDetailContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root.ShopContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp.StampContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure.SubwayDepartureContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info.SubwayInfoContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line.SubwayLineContainer
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root.SubwayContainer

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal object PresentationModule : KoinModule {
    /**
     * Each container supplies its own module, and EventDetailContainer builds its module through a
     * getModule() call rather than a property. The + appends one more Module to the list.
     */
    override val modules: List<Module> = listOf(
        AuthContainer.module,
        EventContainer.module,
        EventDetailContainer.getModule(),
        MainContainer.module,
        SettingContainer.module,
        ShopContainer.module,
        SplashContainer.module,
        StampContainer.module,
        StartContainer.module,
        SubwayContainer.module,
        SubwayDepartureContainer.module,
        SubwayInfoContainer.module,
        SubwayLineContainer.module,
    ) + module {
        // singleOf builds one SchedulerProviderImpl with constructor arguments resolved by Koin,
        // and bind makes requests for SchedulerProvider get that same instance.
        singleOf(::SchedulerProviderImpl) bind SchedulerProvider::class
    }
}
