/*
 * Registers the alert list's Koin bindings, so a ViewModel receives a Processor built from the
 * alert and setting repositories.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import jp.co.ixmevo.satsuchika.domain.repository.AlertRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import org.koin.dsl.module.applicationContext

object AlertListContainer {

    val module = applicationContext {
        factory<AlertListContract.ViewModel> {
            AlertListViewModel(get<AlertListContract.Processor>())
        }
        // A bean is one shared instance, while the factory above makes a new ViewModel for each
        // request.
        bean<AlertListContract.Processor> {
            AlertListProcessor(
                get<AlertRepositoryContract>(),
                get<SettingRepositoryContract>()
            )
        }
    }
}
