package jp.co.ixmevo.satsuchika.presentation.link
