package app.receivers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import androidx.savedstate.SavedStateRegistry as StateRegistry
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as StateProvider

class RestorableStateProvider: StateProvider {
    
    val target: Any
    val mode: Int
    
    constructor(activity: ToolbarHost) {
        target = activity
        mode = 0
    }
    
    /**
     * Registers itself under the restarter key during construction, so the set is saved from then
     * on.
     */
    constructor(registry: StateRegistry) {
        target = mutableSetOf<String>()
        mode = 1
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }
    
    override fun saveState(): Bundle {
        when(mode) {
            0 -> {
                val bundle = Bundle()
                (target as ToolbarHost).getDelegate()
                // Mode 0 always saves an empty bundle.
                return bundle
            }
            
            else -> {
                // The set keeps class names unique. An empty set still saves an empty list under
                // the key.
                val bundle = Bundle()
                bundle.putStringArrayList(
                    "classes_to_restore",
                    ArrayList(
                        target as MutableSet<String>
                    )
                )
                return bundle
            }
        }
    }
}
