/*
 * Sealed, so a when over SettingIntent covering OnResume and OnPause is exhaustive.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class SettingIntent: MviIntent{
    object OnResume : SettingIntent()

    object OnPause : SettingIntent()
}
