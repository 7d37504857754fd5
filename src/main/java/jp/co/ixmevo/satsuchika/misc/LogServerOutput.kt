/*
 * Buffered Puree output that uploads logs through the Api. emit turns each buffered JSON object
 * into an Api.ActionLog and wraps them all in one Api.ActionLogs request. The request is sent with
 * Api.actionLog, and the outcome is reported back to Puree through AsyncResult.
 */
package jp.co.ixmevo.satsuchika.misc

import com.cookpad.puree.async.AsyncResult
import com.cookpad.puree.outputs.OutputConfiguration
import com.cookpad.puree.outputs.PureeBufferedOutput
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.provider.mainThread
import org.koin.KoinContext
import org.koin.standalone.StandAloneContext

class LogServerOutput : PureeBufferedOutput() {

    /**
     * Both dependencies come from the global Koin context when the object is built. Koin must
     * therefore be started before buildConfiguration creates this output.
     */
    val api: Api = (StandAloneContext.koinContext as KoinContext).get()
    val setting: SettingRepositoryContract = (StandAloneContext.koinContext as KoinContext).get()

    companion object {
        private var TYPE = "LogServer"
    }

    /**
     * Returns the name Puree uses to tell this output apart from others.
     */
    override fun type() = TYPE

    override fun emit(jsonArray: JsonArray, result: AsyncResult) {
        // defer makes the conversion run at subscription, on the mainThread() scheduler, so a
        // missing "date" (asString on null) becomes onError and result.fail().
        Single.defer {
            val actionLogs = jsonArray
                .filterIsInstance<JsonObject>()
                .map {
                    // Gson's toString keeps JSON quoting, so type "A" and name "B" give {type:"A",
                    // name:"B"}; a missing key prints null.
                    val log = "{type:${it.get("type")}, name:${it.get("name")}}"
                    Api.ActionLog(log, Logger.loggerVersion, "${it.get("date").asString}")
                }
            // Uses the access token, or the UUID when there is no token.
            Single.just(Api.ActionLogs((setting.getAccessToken() ?: setting.getUuid() ?: ""), actionLogs))
        }.subscribeOn(mainThread())
            .flatMapCompletable {
                api.actionLog(it)
            }
            .subscribeBy(
                onComplete = { result.success() },
                onError = { result.fail() }
            )
    }

    override fun configure(conf: OutputConfiguration): OutputConfiguration = conf
}
