package jp.co.ixmevo.satsuchika.presentation.alertlist

/**
 * アラートリストデータ */
data class AlertData(
        /** 日付 */
        val dateDetail: String = "",
        /** 詳細内容 */
        val contentsDetail: String = ""
)
