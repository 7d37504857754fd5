package jp.co.ixmevo.mvikit.bases

/*
 * Data structures that will guide the processor
 * Actions are generated from Intents by the ViewModel
 */
interface MviAction
