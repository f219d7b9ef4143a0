package logging

import timber.log.Timber

/**
 * The app's log (the packages log, logger, logging and util all mean this one): debug lines through
 * Timber, which App plants.
 */
object LogUtil {
    fun log(message: String) = Timber.d(message)
}
