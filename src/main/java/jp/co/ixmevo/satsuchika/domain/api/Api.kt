/*
 * Declares the backend endpoints as a Retrofit interface whose methods each return an RxJava
 * `Single`. Gson fills the nested response classes from the JSON field names given in
 * `@SerializedName`. Entity responses come back as the app's data classes, including a `RealmList`
 * for events.
 */
package jp.co.ixmevo.satsuchika.domain.api

import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Single
import io.realm.RealmList
import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformation
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformationListItem
import jp.co.ixmevo.satsuchika.data.entity.SubwayTimetable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {
    /**
     * Wrappers for endpoints that return a single JSON field.
     */
    data class ReceiveVersionResponse(@SerializedName("receiveVersion") var receiveVersion: Int)
    data class AppStatusResponse(@SerializedName("appStatus") var appStatus: String)
    data class SubwayRevisionResponse(@SerializedName("revision") var revision: String)

    @GET("subway_information")
    fun subwayInformation(): Single<SubwayInformation>

    @GET("subway_information_list")
    fun subwayInformationList(): Single<List<SubwayInformationListItem>>

    @GET("receive_version")
    fun receiveVersion(): Single<ReceiveVersionResponse>

    @GET("app_status/{os}/{version}")
    fun appStatus(@Path("os") os: String = "android", @Path("version") version: String): Single<AppStatusResponse>

    @GET("events")
    fun events(@Query("date") date: String? = null): Single<RealmList<Event>>

    @GET("subway_revision")
    fun subwayRevision(): Single<SubwayRevisionResponse>

    @GET("subway_timetable")
    fun subwayTimetable(): Single<SubwayTimetable>
}
