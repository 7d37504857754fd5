package jp.co.ixmevo.satsuchika.presentation.barcodeReader
