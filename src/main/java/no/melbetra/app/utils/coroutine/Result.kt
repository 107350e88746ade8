package no.melbetra.app.utils.coroutine

/**
 * Outcome of a suspending call: the value it produced, or the exception it failed with.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
