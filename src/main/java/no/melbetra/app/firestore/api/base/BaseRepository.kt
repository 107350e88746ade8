package no.melbetra.app.firestore.api.base

import java.io.IOException
import no.melbetra.app.utils.log.LogUtils
import retrofit2.Response

open class BaseRepository {

    /**
     * Calls the provided suspending block through [safeApiResult] and returns the response body.
     *
     * If the result is an error, the error message and exception are logged and the exception is thrown.
     *
     * This function is a suspending function, meaning it should be called from a coroutine.
     * @param call A suspending lambda that performs the data fetching operation.
     * @param errorMessage A custom error message to log if the call fails.
     * @return The body of the response if successful.
     * @throws Exception The exception held by the error result.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Response<T>, errorMessage: String): T {
        // Exceptions thrown by call itself, such as transport failures, are not caught here or in
        // safeApiResult; they reach the caller unchanged.
        val result = safeApiResult(call, errorMessage)
        return when (result) {
            is Result.Success ->
                result.data

            is Result.Error -> {
                LogUtils.LOGE("1.DataRepository", errorMessage + " & Exception - " + result.exception)
                // This is always the IOException built in safeApiResult, so callers see one
                // exception type for every non-2xx response.
                throw result.exception
            }
        }
    }

    /**
     * Same status check as safeApiResult, but the full Response is returned instead of only its
     * body.
     */
    suspend fun <T> safeRawApiCall(call: suspend () -> Response<T>, errorMessage: String): Response<T> {
        val result = call.invoke()

        if (result.isSuccessful) {
            return result
        } else {
            // We got a response, but it indicates an error (e.g., 404, 401).
            // Log the error body for debugging.
            val errMsg = result.errorBody()?.string()
            LogUtils.LOGE("BaseRepository", "$errorMessage - $errMsg")
            // A non-2xx status throws instead of returning, so a returned Response is always
            // successful.
            throw IOException("API call failed: $errorMessage - $errMsg")
        }
    }

    /**
     * Calls the provided suspending block of code and wraps its response in a [Result].
     *
     * This function is a suspending function, meaning it should be called from a coroutine.
     * @param call A suspending lambda that performs the data fetching operation.
     * @param errorMessage A custom error message included in the error result.
     * @return [Result.Success] with the response body if successful, otherwise [Result.Error]
     * holding an [IOException] with the error message and error body.
     */
    suspend fun <T> safeApiResult(call: suspend () -> Response<T>, errorMessage: String): Result<T> {
        val result = call.invoke()
        LogUtils.LOGD("app_BaseRepository", "result: ${result}")
        LogUtils.LOGD("app_BaseRepository", "result: ${result.body()}")
        if (result.isSuccessful) {
            return Result.Success(result.body() as T)
        } else {
            // The error body can be read only once, so it is consumed here for anyone else holding
            // this Response.
            val errMsg = result.errorBody()?.string()
            return Result.Error(
                IOException("Error Occurred during getting safe Api result, Custom ERROR - $errorMessage - $errMsg")
            )
        }
    }


    /**
     * Sealed class that represents the result of an operation, either a success or a failure.
     *
     * This class is used to handle the result of an operation in a type-safe manner.
     * It can be either a [Success] case, containing the data, or an [Error] case, containing the exception.
     */
    sealed class Result<out R> {
        data class Success<out T>(val data: T) : Result<T>()
        /**
         * Error holds no value of T; the out variance lets it stand in for any Result type.
         */
        data class Error<out T>(val exception: Exception) : Result<T>()
    }
}
