package unnamed

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Register a request to start an activity for result, providing the result as a callback. This
 * handles registering for the activity result with the [android.app.Activity]'s result registry and
 * automatically unregisters when the result callback is invoked.
 */
fun ActivityResultCaller.startActivityForResult(
    intent: Intent,
    callback: (result: ActivityResult) -> Unit
) {
    // Declared before assignment so the callback can unregister its own launcher. For an Activity
    // or Fragment caller, registering once the lifecycle is at least STARTED throws, so call this
    // early.
    var launcher: ActivityResultLauncher<Intent>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        callback(it)
        // Unregister runs only after the callback returns. Each call registers a fresh launcher,
        // so repeated calls never reuse one.
        launcher?.unregister()
    }

    launcher.launch(intent)
}

/**
 * suspendCoroutine is not cancellable. Cancelling the caller's scope does not end the wait, and if
 * no result arrives the coroutine stays suspended.
 */
suspend fun ActivityResultCaller.startActivityForResult(
    intent: Intent
): ActivityResult = suspendCoroutine<ActivityResult> {
    var launcher: ActivityResultLauncher<Intent>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        it.resume(result)
        // Unregistering removes the callback, so it cannot deliver a second time and resume the
        // continuation twice.
        launcher?.unregister()
    }
    launcher.launch(intent)
}

/**
 * The map is keyed by permission name. Each value is true when that permission was granted.
 */
suspend fun ActivityResultCaller.requestMultiplePermissions(
    permissions: Array<String>
): Map<String, Boolean> = suspendCoroutine<Map<String, Boolean>> {
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        it.resume(result)
        launcher?.unregister()
    }
    launcher.launch(permissions)
}

/**
 * Resumes with true only when the single permission was granted.
 */
suspend fun ActivityResultCaller.requestPermission(
    permission: String
): Boolean = suspendCoroutine<Boolean> {
    var launcher: ActivityResultLauncher<String>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        it.resume(result)
        launcher?.unregister()
    }
    launcher.launch(permission)
}


/**
 * Register a request to start an intent sender for result, providing the result as a callback. This
 * handles registering for the activity result with the [android.app.Activity]'s result registry and
 * automatically unregisters when the result callback is invoked.
 */
fun ActivityResultCaller.startIntentSenderForResult(
    intentSender: IntentSender,
    callback: (result: ActivityResult) -> Unit
) {
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        callback(it)
        launcher?.unregister()
    }

    // The request carries only the sender, with no fill-in intent or flags.
    launcher.launch(IntentSenderRequest.Builder(intentSender).build())
}

suspend fun ActivityResultCaller.startIntentSenderForResult(
    intentSender: IntentSender
): ActivityResult = suspendCoroutine<ActivityResult> {
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        it.resume(result)
        launcher?.unregister()
    }
    // Same wrapping as the callback version: the sender alone, with no fill-in intent or flags.
    launcher.launch(IntentSenderRequest.Builder(intentSender).build())
}

/**
 * Register a request for multiple permissions, providing the result as a callback. This
 * handles registering for the activity result with the [android.app.Activity]'s result registry and
 * automatically unregisters when the result callback is invoked.
 */
fun ActivityResultCaller.requestMultiplePermissions(
    permissions: Array<String>,
    callback: (result: Map<String, Boolean>) -> Unit
) {
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        callback(it)
        launcher?.unregister()
    }

    launcher.launch(permissions)
}

/**
 * Register a request for a single permission, providing the result as a callback. This
 * handles registering for the activity result with the [android.app.Activity]'s result registry and
 * automatically unregisters when the result callback is invoked.
 */
fun ActivityResultCaller.requestPermission(
    permission: String,
    callback: (result: Boolean) -> Unit
) {
    var launcher: ActivityResultLauncher<String>? = null
    launcher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        callback(it)
        launcher?.unregister()
    }

    launcher.launch(permission)
}
