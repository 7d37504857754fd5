package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root
