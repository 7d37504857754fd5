/*
 * Gathers the Koin module definitions of the presentation layer into one list, so that a caller
 * can register the dependencies of every screen container through a single reference. Each entry
 * is the module property of a container object, typed as a function that returns a Koin Context.
 * The list holds these functions without calling them, so no definition inside them is built until
 * whoever consumes the list invokes each one.
 */
package jp.co.ixmevo.satsuchika.presentation.module

import jp.co.ixmevo.satsuchika.presentation.alertlist.AlertListContainer
import jp.co.ixmevo.satsuchika.presentation.application.ApplicationContainer
import jp.co.ixmevo.satsuchika.presentation.auth.AuthContainer
import jp.co.ixmevo.satsuchika.presentation.barcodeReader.BarcodeReaderContainer
import jp.co.ixmevo.satsuchika.presentation.event.detail.EventDetailContainer
import jp.co.ixmevo.satsuchika.presentation.link.LinkContainer
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventContainer
import jp.co.ixmevo.satsuchika.presentation.main.map.MainMapContainer
import jp.co.ixmevo.satsuchika.presentation.main.root.MainContainer
import jp.co.ixmevo.satsuchika.presentation.main.shop.MainShopContainer
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayContainer
import jp.co.ixmevo.satsuchika.presentation.main.weather.MainWeatherContainer
import jp.co.ixmevo.satsuchika.presentation.setting.SettingContainer
import jp.co.ixmevo.satsuchika.presentation.splash.SplashContainer
import jp.co.ixmevo.satsuchika.presentation.stampRally.StampRallyContainer
import jp.co.ixmevo.satsuchika.presentation.start.StartContainer
import jp.co.ixmevo.satsuchika.presentation.subway.departure.SubwayDepartureContainer
import jp.co.ixmevo.satsuchika.presentation.subway.information.SubwayInformationContainer
import jp.co.ixmevo.satsuchika.presentation.subway.line.SubwayLineContainer
import jp.co.ixmevo.satsuchika.presentation.term.TermOfUseContainer
import org.koin.dsl.context.Context

/**
 * Being a Kotlin object, it builds the list once, on first access to PresentationModule, and every
 * reader then shares that same instance.
 */
object PresentationModule {
    /**
     * The list is read-only, so nothing can be added at runtime. A container's module reaches Koin
     * through this list only if it is appended here.
     */
    val modules: List<() -> Context> = listOf(
        ApplicationContainer.module,
        AuthContainer.module,
        SplashContainer.module,
        StartContainer.module,
        MainContainer.module,
        MainWeatherContainer.module,
        MainEventContainer.module,
        MainSubwayContainer.module,
        MainMapContainer.module,
        MainShopContainer.module,
        SettingContainer.module,
        LinkContainer.module,
        EventDetailContainer.module,
        MainEventContainer.module,
        SubwayLineContainer.module,
        SubwayDepartureContainer.module,
        SubwayInformationContainer.module,
        TermOfUseContainer.module,
        AlertListContainer.module,
        BarcodeReaderContainer.module,
        StampRallyContainer.module
    )
}
