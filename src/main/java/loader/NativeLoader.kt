package loader

import android.content.Context
import android.util.Log
import java.util.Locale

/** Loads a native library bundled with the app. */
class NativeLoader {

    /**
     * Loads lib[library].so ([version] is only logged). A library the app does not hold is logged
     * and left unloaded, and its caller goes on.
     */
    fun loadLibrary(context: Context, library: String, version: String?) {
        try {
            System.loadLibrary(library)
            log("%s (%s) was loaded normally!", library, version)
        } catch (e: UnsatisfiedLinkError) {
            log("%s was not found in %s: %s", library, context.applicationInfo.nativeLibraryDir, e.message)
        }
    }

    companion object {
        private const val TAG = "NativeLoader"

        @JvmStatic
        fun log(format: String, vararg args: Any?) {
            Log.d(TAG, String.format(Locale.US, format, *args))
        }
    }
}
