package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

//region Subway

typealias SubwayProcessor = SubwayContract.Processor

//endregion
