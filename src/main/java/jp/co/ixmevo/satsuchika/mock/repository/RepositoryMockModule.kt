/*
 * Binds an in-memory mock to each domain repository contract in a single Koin context. Code that
 * resolves a contract type through Koin then gets the mock class, not a real implementation, once
 * this module list is loaded.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import jp.co.ixmevo.satsuchika.domain.repository.AlertRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.BeaconRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.BeaconScannerRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.CompassRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.CouponRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.WeatherRepositoryContract
import org.koin.dsl.module.applicationContext

object RepositoryMockModule {

    /**
     * The context is wrapped in a list so it can be passed wherever Koin takes a list of modules,
     * and it holds ten bean definitions.
     */
    val modules = listOf(applicationContext {
        // The cast sets the registered type to the contract interface, so lookups by contract type
        // resolve; without it the bean would be bound only under the mock class.
        bean { SettingRepositoryMock() as SettingRepositoryContract }
        bean { AlertRepositoryMock() as AlertRepositoryContract }
        bean { WeatherRepositoryMock() as WeatherRepositoryContract }
        bean { EventRepositoryMock() as EventRepositoryContract }
        bean { CouponRepositoryMock() as CouponRepositoryContract }
        bean { SubwayRepositoryMock() as SubwayRepositoryContract }
        bean { BeaconRepositoryMock() as BeaconRepositoryContract }
        bean { BeaconScannerRepositoryMock() as BeaconScannerRepositoryContract }
        bean { VersionRepositoryMock() as VersionRepositoryContract }
        bean { CompassRepositoryMock() as CompassRepositoryContract }
    })
}
