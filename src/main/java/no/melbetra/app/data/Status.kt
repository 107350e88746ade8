/*
 * Enumerates the success, error and loading states of an operation.
 */
package no.melbetra.app.data

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
}
