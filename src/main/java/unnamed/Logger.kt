/*
 * Logs info lines through Timber under the given tag.
 */
package unnamed

import timber.log.Timber

object Logger {
    fun i(tag: String?, message: String) = Timber.tag(tag).i(message)
}
