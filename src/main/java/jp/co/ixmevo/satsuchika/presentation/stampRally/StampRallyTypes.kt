package jp.co.ixmevo.satsuchika.presentation.stampRally
