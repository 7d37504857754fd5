/*
 * Turns each incoming FCM message into a local notification on one high-importance channel, then
 * tells Application that an alert arrived. On Android 8.0 and later the channel is created in the
 * constructor, before any message is handled. onMessageReceived logs the title and body through
 * the same flavor switch, where only the Crashlytics branch runs, then calls
 * sendLocalNotification. That method posts nothing when Application has no current activity, yet
 * onAlertReceived is still called afterwards.
 */
package jp.co.ixmevo.satsuchika.misc.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.util.Log

import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.messaging.RemoteMessage

import jp.co.ixmevo.satsuchika.Application
import jp.co.ixmevo.satsuchika.R

/**
 * Firebase Cloud Messaging を使った Push通知用サービス。
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService()
{
    /**
     * Resolved on first access, which is the init block on Android 8.0 and later, so
     * Application.instance must already exist when the service is constructed.
     */
    private val notificationManager : NotificationManager
            by lazy {
                Application.instance.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

    init
    {
        // Android8.0(O)以降に対応

        // 震度速報/震源・震度に関する情報/その他の情報 用のチャネルを作成
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val channelName = Application.instance.applicationContext.getString(R.string.DisasterInfo)
            val channel = NotificationChannel(
                    CHANNEL_ID_DISASTER,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Creating a channel again with the same ID on each construction keeps the settings
            // the user already chose for that channel.
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Push通知を受け取った時に呼ばれる
     */
    override fun onMessageReceived(remoteMessage : RemoteMessage?)
    {
        super.onMessageReceived(remoteMessage)
        // A null message ends handling before any logging, notification or screen refresh.
        if (remoteMessage == null)
        {
            return
        }

        // Both are null when the message has no notification payload, as with data-only messages;
        // the logs then read "null" and the notification gets no title or text.
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body

        val message = "title: $title"
        // ビルドフレーバーに応じてログ出力先を切り替え
        when ("production")
        {
            "production" -> CrashlyticsCore.getInstance().log(message)
            "stage" ->
            {
                Log.i("jp.co.ixmevo.satsuchika".split(".").last(), message)
                CrashlyticsCore.getInstance().log(message)
            }
            else -> Log.i("jp.co.ixmevo.satsuchika".split(".").last(), message)
        }

        val message2 = "body : $body"
        when ("production")
        {
            "production" -> CrashlyticsCore.getInstance().log(message2)
            "stage" ->
            {
                Log.i("jp.co.ixmevo.satsuchika".split(".").last(), message2)
                CrashlyticsCore.getInstance().log(message2)
            }
            else -> Log.i("jp.co.ixmevo.satsuchika".split(".").last(), message2)
        }

        // ローカル通知を発行
        sendLocalNotification(title, body)

        // 画面更新
        Application.instance.onAlertReceived()
    }


    /**
     * ローカルのプッシュ通知を発行
     */
    private fun sendLocalNotification(title : String?, body : String?)
    {
        // 最上位の Activity を取得
        val activity : Activity = Application.instance.currentActivity ?: return

        // 通知がタップされた時に起動する Activity の Intent
        val startActivity = Intent(this, activity.javaClass)
        // Targets the class of whichever activity is on top; SINGLE_TOP hands the intent to an
        // existing instance at the top of the task through onNewIntent instead of creating
        // another.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 is shared by every notification, and FLAG_ONE_SHOT lets this pending
        // intent be sent only once.
        val pending = PendingIntent.getActivity(
                this,
                0,
                startActivity,
                PendingIntent.FLAG_ONE_SHOT)

        // Channel ID を設定
        val channelId = CHANNEL_ID_DISASTER

        // 通知を作成
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.drawable.icon_notification)
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setTicker(body)
        builder.setDefaults(Notification.DEFAULT_ALL) // 通知時のサウンド・バイブレーション設定
        builder.setContentIntent(pending)
        builder.setAutoCancel(true) // タップしたら通知バーから消えるようにする

        // 通知のアイコン タイトル の色を変更
        builder.color = ContextCompat.getColor(Application.instance.applicationContext, R.color.colorPrimary)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder.setChannelId(channelId)
        }

        // Before 8.0 there are no channels, so heads-up display depends on this per-notification
        // priority; from 8.0 the channel's IMPORTANCE_HIGH plays that role.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            // 通知の優先度を上げる（Android7.1(N_MR1)以下用）
            // ヘッドアップ通知（ポップアップ通知）用
            builder.priority = Notification.PRIORITY_HIGH
        }

        // The fixed ID 0 makes each new push replace the notification still shown from the
        // previous one instead of stacking.
        notificationManager.notify(0, builder.build())
    }

    /**
     * Companion (static)
     */
    companion object
    {
        // Used both to create the channel and to build every notification, so the two always
        // match.
        private const val CHANNEL_ID_DISASTER = "DISASTER" // 震度速報/震源・震度に関する情報/その他の情報
    }
}
