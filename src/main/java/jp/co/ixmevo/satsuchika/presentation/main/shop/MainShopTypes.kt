package jp.co.ixmevo.satsuchika.presentation.main.shop
