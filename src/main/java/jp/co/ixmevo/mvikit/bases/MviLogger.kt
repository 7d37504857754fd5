package jp.co.ixmevo.mvikit.bases

/*
 * This object holds the logger that follows the MviStream in the applications lifecycle
 */
object MviLogger {
    /**
     * While null, every logging call in the stream does nothing.
     */
    var shared: InterventionLogger? = null

    /**
     * Replaces any logger set earlier; later stream events go to the new one.
     */
    fun configure(logger: InterventionLogger) {
        shared = logger
    }
}
