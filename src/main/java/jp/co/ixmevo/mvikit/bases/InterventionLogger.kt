package jp.co.ixmevo.mvikit.bases

/*
 * Logger for tracking the intervention of each data stream
 */
interface InterventionLogger {
    /**
     * Overloads are chosen by the argument's compile-time type, so each stage of the view model
     * stream reaches a matching method.
     */
    fun intervention(action: MviAction)
    fun intervention(result: MviResult)
    fun intervention(state: MviState)
    fun intervention(intent: MviIntent)
}
