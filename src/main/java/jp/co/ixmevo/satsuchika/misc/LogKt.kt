/*
 * Top-level helpers that send a message to Android Log at error, warning, info or debug level,
 * each tagged with the last dot-separated segment of the package name, "satsuchika". Each takes
 * the message as a lambda and calls it only inside a non-production branch, so with the
 * environment fixed to "production" the message is never built.
 */
@file:JvmName("LogKt")

package jp.co.ixmevo.satsuchika.misc

import android.util.Log

// The build environment is fixed at compile time; production builds do not log.
fun logE(message: () -> String) {
    when ("production") {
        "production" -> Unit
        "stage" -> Log.e("jp.co.ixmevo.satsuchika".split(".").last(), message())
        else -> Log.e("jp.co.ixmevo.satsuchika".split(".").last(), message())
    }
}

fun logW(message: () -> String) {
    when ("production") {
        "production" -> Unit
        "stage" -> Log.w("jp.co.ixmevo.satsuchika".split(".").last(), message())
        else -> Log.w("jp.co.ixmevo.satsuchika".split(".").last(), message())
    }
}

fun logI(message: () -> String) {
    when ("production") {
        "production" -> Unit
        "stage" -> Log.i("jp.co.ixmevo.satsuchika".split(".").last(), message())
        else -> Log.i("jp.co.ixmevo.satsuchika".split(".").last(), message())
    }
}

fun logD(message: () -> String) {
    when ("production") {
        "production" -> Unit
        "stage" -> Log.d("jp.co.ixmevo.satsuchika".split(".").last(), message())
        else -> Log.d("jp.co.ixmevo.satsuchika".split(".").last(), message())
    }
}
