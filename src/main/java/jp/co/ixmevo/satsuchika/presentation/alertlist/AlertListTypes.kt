/*
 * Converts an Alert into list-row AlertData: the text is chosen by device language (Japanese,
 * Chinese, else English), and a missing text or date becomes an empty string.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import java.util.Locale

import jp.co.ixmevo.satsuchika.data.entity.Alert
import jp.co.ixmevo.satsuchika.misc.format
import jp.co.ixmevo.satsuchika.misc.toDate

fun Alert.toAlertData(): AlertData {
    val alertText = when (Locale.getDefault().language) {
        Locale.JAPAN.language -> contents?.ja
        Locale.CHINESE.language -> contents?.cn
        else -> contents?.en
    } ?: ""
    val datetimeString = datetime.toDate()?.format("yyyy/M/d H:mm") ?: ""
    return AlertData(
        datetimeString,
        alertText
    )
}
