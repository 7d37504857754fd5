/*
 * Reads and sets the device's ring stream volume through the system AudioManager; volume and MAX
 * query it on every access instead of caching.
 */
package jp.co.ixmevo.satsuchika.mock.misc

import android.content.Context
import android.media.AudioManager

import jp.co.ixmevo.satsuchika.Application

/**
 * 着信時のスピーカー音量ヘルパー
 */
object RingVolume
{
    var volume : Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_RING)
        set(vol)
        {
            // Flag 0 changes the level without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, vol, 0)
        }

    val MAX : Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)

    private val audioManager : AudioManager =
            Application.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
