package google.secure

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

/**
 * Brings the security provider that secure connections use up to date through Google Play
 * services. A repairable failure posts Play services' own repair notification; without Play
 * services the platform's provider stays in use.
 */
object SecurityCheck {

    @JvmStatic
    fun run(activity: Activity) {
        try {
            ProviderInstaller.installIfNeeded(activity)
        } catch (e: GooglePlayServicesRepairableException) {
            GoogleApiAvailability.getInstance().showErrorNotification(activity, e.connectionStatusCode)
        } catch (e: GooglePlayServicesNotAvailableException) {
        }
    }
}
