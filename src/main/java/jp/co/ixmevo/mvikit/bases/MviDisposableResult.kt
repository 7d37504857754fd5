/*
 * A marker interface with no members and no behaviour.
 */
package jp.co.ixmevo.mvikit.bases

interface MviDisposableResult
