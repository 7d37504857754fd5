/*
 * Receives each intent, action, result and state seen by MviViewModel's pipeline.
 */
package jp.co.ixmevo.mvikit.base

interface InterventionLogger {
    fun intervention(intent: MviIntent)
    fun intervention(action: MviAction)
    fun intervention(result: MviResult)
    fun intervention(state: MviState)
}
