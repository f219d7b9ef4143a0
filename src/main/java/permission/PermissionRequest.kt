package permission

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import java.util.UUID

/**
 * Asks for runtime permissions and reports one combined [PermissionResult]. It registers on the
 * activity's result registry directly (no lifecycle owner), so it works from a click handler, when
 * the screen is already started; the launcher unregisters itself once the answer is in.
 */
class PermissionRequest(private val activity: ComponentActivity) {
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    private var names = emptyArray<String>()

    fun request(vararg names: String) = apply { this.names = arrayOf(*names) }

    fun permission(name: String) = request(name)

    fun permissions(vararg names: String) = request(*names)

    fun subscribe(consumer: Consumer<in PermissionResult>) {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            UUID.randomUUID().toString(), ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            launcher.unregister()
            val granted = names.all { grants[it] == true }
            val denied = !granted && names.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            consumer.accept(PermissionResult(granted, denied))
        }
        launcher.launch(names)
    }

    fun callback(consumer: Consumer<in PermissionResult>) = subscribe(consumer)

    fun request(consumer: Consumer<in PermissionResult>) = subscribe(consumer)
}
