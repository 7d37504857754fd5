package jp.co.ixmevo.satsuchika.presentation.auth
