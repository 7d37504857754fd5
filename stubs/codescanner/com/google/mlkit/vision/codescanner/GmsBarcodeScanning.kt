// Stand-in for ML Kit's code scanner (play-services-code-scanner), which needs Google Play services
// and a camera, a device service this host lacks. Only the members the app calls. The code that is
// "scanned" is the one the user gives as the setting codescanner.result (a system property); without
// it the scan is cancelled, as when the user closes the scanner.
package com.google.mlkit.vision.codescanner

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode

object GmsBarcodeScanning {
    @JvmStatic
    fun getClient(context: Context): GmsBarcodeScanner = GmsBarcodeScanner()
}

class GmsBarcodeScanner internal constructor() {
    fun startScan(): Task<Barcode> =
        System.getProperty(RESULT_SETTING)?.let { Tasks.forResult(Barcode(it)) } ?: Tasks.forCanceled()

    companion object {
        const val RESULT_SETTING = "codescanner.result"
    }
}
