/*
 * Extension on the activity that receives each transition forwarded from transition().
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

fun SubwayInfoActivity.dispatch(transition: SubwayInfoTransition) {
    // 画面遷移の処理を書く
}
