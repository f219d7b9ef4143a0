package permission

/**
 * [granted]: every permission asked for was granted. [denied]: refused, but the system may still
 * ask again. [permanentlyDenied]: refused and the system no longer asks.
 */
class PermissionResult(val granted: Boolean, val denied: Boolean) {
    val permanentlyDenied get() = !granted && !denied
}
