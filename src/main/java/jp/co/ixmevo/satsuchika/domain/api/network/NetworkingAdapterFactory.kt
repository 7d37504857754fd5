/*
 * Wraps Retrofit's stock RxJava3 call adapter so that every Observable, Single or Completable an
 * API method returns subscribes on the IO scheduler, delivers on the main thread, and fails with
 * app error types. Retrofit asks the factory for an adapter for each interface method. The factory
 * gets the stock adapter for that return type and wraps it in NetworkingAdapter, which applies the
 * threading and error mapping to each call. For an HTTP error, the body's errors.name picks a
 * server error. Any other failure goes through AppError.
 */
package jp.co.ixmevo.satsuchika.domain.api.network

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import jp.co.ixmevo.satsuchika.error.AppError
import jp.co.ixmevo.satsuchika.error.ServerError
import jp.co.ixmevo.satsuchika.misc.ioThread
import jp.co.ixmevo.satsuchika.misc.mainThread
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.lang.reflect.Type

class NetworkingAdapterFactory : CallAdapter.Factory() {

    /**
     * The stock factory is created once per factory instance, on the first request for an adapter.
     */
    private val original: RxJava3CallAdapterFactory by lazy { RxJava3CallAdapterFactory.create() }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {

        // The cast lets the wrapper accept any response type. Every API return type must be one
        // the RxJava3 factory handles, because a null from it fails at the non-null assertion.
        val wrapped =
            original.get(returnType, annotations, retrofit) as CallAdapter<Any, *>?
        return NetworkingAdapter(wrapped!!)
    }

    companion object {
        fun create(): CallAdapter.Factory {
            return NetworkingAdapterFactory()
        }
    }

    private class NetworkingAdapter<R>(private val wrapped: CallAdapter<R, *>) : CallAdapter<R, Any> {
        /**
         * Delegating here keeps the body type that Retrofit's converters decode the same as the
         * stock adapter's.
         */
        override fun responseType(): Type {
            return wrapped.responseType()
        }

        override fun adapt(call: Call<R>): Any {
            // The error mapping comes after observeOn, so converted errors reach subscribers on
            // the main thread. A Flowable or Maybe falls into the else branch and throws.
            return when (val adapter = wrapped.adapt(call)) {
                is Observable<*> -> adapter.subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .onErrorResumeNext { error ->
                        Observable.error(
                            convertError(
                                error
                            )
                        )
                    }
                is Single<*> -> adapter.subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .onErrorResumeNext { error ->
                        Single.error(
                            convertError(
                                error
                            )
                        )
                    }
                is Completable -> adapter.subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .onErrorResumeNext { error ->
                        Completable.error(
                            convertError(
                                error
                            )
                        )
                    }
                else -> throw Throwable("Invalid type")
            }
        }

        /**
         * For example, an HttpException whose body is {"errors":{"name":"X"}} becomes
         * ServerError.convert("X"). A missing body is read as "{}", and it or any body without
         * errors.name falls back to AppError.
         */
        private fun convertError(error: Throwable): Throwable {
            return if (error is HttpException) {
                val errorBody = error.response()
                    ?.errorBody()
                    ?.string() ?: "{}"
                val name = try {
                    JSONObject(errorBody).getJSONObject("errors").getString("name")
                } catch (e: JSONException) {
                    // This returns from convertError itself and skips the ServerError path.
                    return AppError.convert(error)
                }
                ServerError.convert(name)
            } else {
                AppError.convert(error)
            }
        }
    }
}
