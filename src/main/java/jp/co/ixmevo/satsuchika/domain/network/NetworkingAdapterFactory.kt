/*
 * Wraps Retrofit's RxJava2 call adapters so each returned Observable, Single or Completable
 * subscribes on the IO scheduler, delivers on the main thread, and has its errors translated. get
 * delegates to the stock RxJava2 factory, then NetworkingAdapter rewraps the stream it produces.
 * convertError maps an HTTP error whose body carries a JSON errors.name to ServerError, and maps
 * every other error to AppError.
 */
package jp.co.ixmevo.satsuchika.domain.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import jp.co.ixmevo.satsuchika.misc.AppError
import jp.co.ixmevo.satsuchika.misc.ServerError
import jp.co.ixmevo.satsuchika.provider.ioThread
import jp.co.ixmevo.satsuchika.provider.mainThread
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

class NetworkingAdapterFactory: CallAdapter.Factory() {
    private val original: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    companion object {
        fun create(): CallAdapter.Factory = NetworkingAdapterFactory()
    }

    /**
     * The !! throws if the stock factory returns null for a return type, so a service method whose
     * return type it does not handle fails when Retrofit looks up its adapter.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *> =
        original.get(returnType, annotations, retrofit)!!.let { NetworkingAdapter(it) }

    private class NetworkingAdapter<R>(private val wrapped: CallAdapter<R, *>): CallAdapter<R, Any> {
        override fun adapt(call: Call<R>): Any {
            return wrapped.adapt(call).let {
                // Flowable and Maybe, which the stock factory also adapts, fall through to the
                // else branch and throw.
                when(it) {
                    is Observable<*> -> it.subscribeOn(ioThread())
                            .observeOn(mainThread())
                            .onErrorResumeNext { it: Throwable -> Observable.error(convertError(it)) }

                    is Single<*> -> it.subscribeOn(ioThread())
                            .observeOn(mainThread())
                            .onErrorResumeNext { it: Throwable -> Single.error(convertError(it)) }

                    is Completable -> it.subscribeOn(ioThread())
                            .observeOn(mainThread())
                            .onErrorResumeNext { it: Throwable -> Completable.error(convertError(it)) }

                    else -> throw Throwable("Invalid type")
                }
            }
        }

        override fun responseType(): Type = wrapped.responseType()

        private fun convertError(error: Throwable): Throwable {

            return if (error is HttpException) {
                // string() consumes the OkHttp error body, so the body can be read only once here.
                val body = error.response().errorBody()?.string()

                // Expects a body such as {"errors":{"name":"..."}}; a null body, non-JSON text or
                // a missing key makes this null, which sends the error to AppError instead.
                val errorMessage = try {
                    val json = JSONObject(body)
                    json.getJSONObject("errors").getString("name")
                } catch (e: Exception) {
                    null
                }
                if (errorMessage != null) ServerError.convert(errorMessage) else AppError.convert(error)
            } else {
                AppError.convert(error)
            }
        }
    }
}
