package jp.co.ixmevo.satsuchika.presentation.application
