// Stand-in for ML Kit's Barcode (see GmsBarcodeScanning.kt): the scanned code's text.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?)
