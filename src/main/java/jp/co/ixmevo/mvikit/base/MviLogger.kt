/*
 * Holds one shared InterventionLogger; setShared(null) turns off the view model's logging calls.
 */
package jp.co.ixmevo.mvikit.base

object MviLogger {
    private var shared: InterventionLogger? = null

    fun getShared(): InterventionLogger? = shared

    fun setShared(shared: InterventionLogger?) {
        this.shared = shared
    }

    fun configure(logger: InterventionLogger) {
        shared = logger
    }
}
