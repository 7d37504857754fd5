package jp.co.ixmevo.satsuchika.presentation.setting
