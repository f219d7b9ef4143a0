/*
 * Function0 that does nothing, for callers needing a Unit callback.
 */
package com.jz.jzdj.ui.video

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
