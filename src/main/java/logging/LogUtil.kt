package logging

import timber.log.Timber

/**
 * The app's log: debug lines through Timber, which App plants.
 */
object LogUtil {
    fun log(message: String) = Timber.d(message)
}
