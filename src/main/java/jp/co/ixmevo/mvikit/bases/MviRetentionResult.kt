package jp.co.ixmevo.mvikit.bases

/*
 * Data structure for holding information that you need to flow to the next stream.
 * This may be the case when a value is present only at the time of the increase or decrease such as a timestamp
 * Can be reused from ViewModel to Processor
 */
interface MviRetentionResult
