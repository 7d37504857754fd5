package jp.co.ixmevo.satsuchika.ui.screen.setting.root
