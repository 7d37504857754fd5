/*
 * Lifecycle events that the setting screen sends to its view model.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import jp.co.ixmevo.mvikit.base.MviIntent

sealed class SettingIntent : MviIntent {
    object OnResume : SettingIntent()
    object OnPause : SettingIntent()
}
