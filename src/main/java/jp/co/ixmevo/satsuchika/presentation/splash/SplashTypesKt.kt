package jp.co.ixmevo.satsuchika.presentation.splash
