package fragment

import android.os.Bundle

/**
 * An event posted on the EventBus by [navigation.FragmentLauncher]: its [bundle] names the change
 * (`arg_request_type`) and carries the changed model (`arg_model`) to the screens subscribed.
 */
class ArgumentFragment {

    val bundle = Bundle()

    val arguments: Bundle
        get() = bundle

    fun bundle(): Bundle = bundle
}
