/*
 * Koin module for the link screen that builds a new LinkViewModel on each request, all sharing one
 * LinkProcessor.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import org.koin.dsl.module.applicationContext

object LinkContainer {
	val module = applicationContext {
		factory<LinkContract.ViewModel> {
			val processor = get<LinkContract.Processor>()
			LinkViewModel(processor)
		}

		bean<LinkContract.Processor>("") {
			LinkProcessor()
		}
	}
}
