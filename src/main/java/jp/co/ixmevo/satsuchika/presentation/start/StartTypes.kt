package jp.co.ixmevo.satsuchika.presentation.start
