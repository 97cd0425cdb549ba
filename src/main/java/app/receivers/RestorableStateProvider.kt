/*
 * Supplies saved state in one of two ways chosen by the constructor: mode 0 returns an empty
 * Bundle after calling getDelegate(), and mode 1 saves a set of class names.
 */
package app.receivers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistry.SavedStateProvider

class RestorableStateProvider: SavedStateProvider {
    
    val target: Any
    val mode: Int
    
    constructor(activity: AppCompatActivity) {
        target = activity
        mode = 0
    }
    
    constructor(registry: SavedStateRegistry) {
        target = mutableSetOf<String>()
        mode = 1
        // Registering inside the constructor means the registry holds this provider from the
        // moment it is built.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }
    
    override fun saveState(): Bundle {
        when(mode) {
            0 -> {
                val bundle = Bundle()
                (target as AppCompatActivity).getDelegate()
                return bundle
            }
            
            else -> {
                // The set is copied into an ArrayList because the Bundle stores string lists, not
                // sets.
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
