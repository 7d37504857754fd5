package jp.co.ixmevo.mvikit.base

/**
 * Represents a user action or intention
 * that can change the state of the View.
 */
interface MviIntent
