package jp.co.ixmevo.satsuchika.ui.screen.main
