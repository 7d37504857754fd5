package jp.co.ixmevo.satsuchika.presentation.term
