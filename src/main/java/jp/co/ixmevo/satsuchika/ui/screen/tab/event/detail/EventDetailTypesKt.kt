package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail
