package jp.co.ixmevo.mvikit.bases

/*
 * Data structures that hold the result of an Action
 * Returned from the Processor to the ViewModel
 */
interface MviResult
