package profiling

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/** Writes the app's baseline profile; kind tells which step posted it. */
class ProfileTask(@JvmField val context: Context, @JvmField val kind: Int) : Runnable {
    override fun run() {
        ProfileInstaller.writeProfile(context)
    }
}
