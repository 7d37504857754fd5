/*
 * Registers the main screen's view model and processor with Koin so they can be injected.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import org.koin.dsl.module.applicationContext

object MainContainer {
  val module = applicationContext {
    factory<MainContract.ViewModel> { MainViewModel(get()) }
    // One shared processor instance, unlike the view model, which is built anew per request.
    bean { MainProcessor(get(), get(), get()) as MainContract.Processor }
  }
}
