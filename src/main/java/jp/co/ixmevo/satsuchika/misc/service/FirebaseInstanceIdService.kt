/*
 * Logs each Firebase instance ID token refresh, then reads and logs the refreshed token. Each log
 * goes through a when on a flavor string, and because its subject is the literal "production",
 * only the Crashlytics branch runs. The stage and else branches, which would also write to Logcat,
 * are never reached.
 */
package jp.co.ixmevo.satsuchika.misc.service

import android.util.Log

import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.iid.FirebaseInstanceId

class FirebaseInstanceIdService : com.google.firebase.iid.FirebaseInstanceIdService()
{
    override fun onTokenRefresh()
    {
        val message = "${javaClass.simpleName}.onTokenRefresh()"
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
        super.onTokenRefresh()
        // Read after super.onTokenRefresh(); the token can be null, which then appears as "null"
        // in the logged message.
        val refreshedToken = FirebaseInstanceId.getInstance().token
        val message2 = "Refreshed token: $refreshedToken"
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
    }
}
