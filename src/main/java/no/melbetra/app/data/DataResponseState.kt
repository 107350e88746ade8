/*
 * Tags a possibly null payload with a status and an optional message; each factory below fills
 * only the fields its status uses.
 */
package no.melbetra.app.data

data class DataResponseState<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): DataResponseState<T> {
            return DataResponseState(Status.SUCCESS, data, null)
        }

        /**
         * The type parameter is left free, so an error fits any expected payload type.
         */
        fun <T> error(message: String?): DataResponseState<T> {
            return DataResponseState(Status.ERROR, null, message)
        }

        fun <T> loading(): DataResponseState<T> {
            return DataResponseState(Status.LOADING, null, null)
        }
    }
}
