package navigation

import fragment.ArgumentFragment
import org.greenrobot.eventbus.EventBus

/** Hands an [ArgumentFragment] to the screens subscribed to it on the default EventBus. */
object FragmentLauncher {

    fun launch(fragment: ArgumentFragment) {
        EventBus.getDefault().post(fragment)
    }
}
