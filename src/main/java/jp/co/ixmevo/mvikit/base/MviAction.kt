package jp.co.ixmevo.mvikit.base

/**
 * Represents an action to be performed by the ViewModel.
 * Actions are converted from intents and trigger side effects.
 */
interface MviAction
