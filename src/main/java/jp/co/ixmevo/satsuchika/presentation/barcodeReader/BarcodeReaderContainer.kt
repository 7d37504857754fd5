/*
 * Koin module for the barcode reader: each ViewModel lookup builds a new instance, while one
 * processor is shared.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import org.koin.dsl.module.applicationContext

object BarcodeReaderContainer {
    val module = applicationContext {
        factory { BarcodeReaderViewModel(get()) as BarcodeReaderContract.ViewModel }
        bean { BarcodeReaderProcessor(get()) as BarcodeReaderContract.Processor }
    }
}
