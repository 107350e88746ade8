package no.melbetra.app.utils.log

import android.util.Log

/**
 * The app's logging helpers over [Log]: tags made from a class or a name, one function per level.
 */
object LogUtils {

    private const val MAX_TAG_LENGTH = 23

    fun makeLogTag(cls: Class<*>): String = makeLogTag(cls.simpleName)

    fun makeLogTag(name: String): String = name.take(MAX_TAG_LENGTH)

    fun LOGD(tag: String, message: String?, cause: Throwable? = null) {
        Log.d(tag, message.toString(), cause)
    }

    fun LOGI(tag: String, message: String?, cause: Throwable? = null) {
        Log.i(tag, message.toString(), cause)
    }

    fun LOGW(tag: String, message: String?, cause: Throwable? = null) {
        Log.w(tag, message.toString(), cause)
    }

    fun LOGE(tag: String, message: String?, cause: Throwable? = null) {
        Log.e(tag, message.toString(), cause)
    }
}
