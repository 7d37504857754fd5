package jp.co.ixmevo.mvikit.base

/**
 * Represents the complete UI state.
 * Should be immutable and contain all data needed for rendering.
 */
interface MviState
