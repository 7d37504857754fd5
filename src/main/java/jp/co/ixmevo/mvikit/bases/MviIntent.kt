package jp.co.ixmevo.mvikit.bases

/*
 * Data structures representing the input of each stream
 */
interface MviIntent
