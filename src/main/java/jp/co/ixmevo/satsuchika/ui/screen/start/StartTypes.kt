package jp.co.ixmevo.satsuchika.ui.screen.start
