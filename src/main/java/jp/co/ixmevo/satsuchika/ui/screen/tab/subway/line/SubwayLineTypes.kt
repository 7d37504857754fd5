package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line
