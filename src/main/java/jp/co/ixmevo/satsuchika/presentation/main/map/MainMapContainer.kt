/*
 * Koin module for the map screen: each view-model request builds a new instance, and all of them
 * share one singleton processor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import org.koin.dsl.module.applicationContext

object MainMapContainer {
  val module = applicationContext {
    factory<MainMapContract.ViewModel> {
      MainMapViewModel(
          processor = get()
      )
    }

    bean<MainMapContract.Processor> { MainMapProcessor(get(), get(), get()) }
  }
}
