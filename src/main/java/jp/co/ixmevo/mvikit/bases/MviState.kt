package jp.co.ixmevo.mvikit.bases

/*
 * This data structure holds fully prepared data for the View to display
 * Emitted from the ViewModel to the View
 */
interface MviState
