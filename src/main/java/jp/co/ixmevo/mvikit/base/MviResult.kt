package jp.co.ixmevo.mvikit.base

/**
 * Represents the result of processing an action.
 * Results are used to reduce the current state into a new state.
 */
interface MviResult
