/*
 * A preference category shown with a switch, holding a boolean that it persists. The state changes
 * only through setChecked, which is reached from a click on the row, from the switch's listener,
 * or from the initial value setup. Clicks and switch changes first ask the change listener.
 * Binding copies the state onto the switch, with a SwitchCompat's listener removed during the
 * toggle.
 */
package com.lorroren.dslayer.widget.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.lorroren.dslayer.R
import com.google.android.material.color.MaterialColors

class SwitchPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PreferenceCategory(context, attrs, R.attr.switchPreferenceCompatStyle),
    CompoundButton.OnCheckedChangeListener {

    private var checked = false
    /**
     * False until the first setChecked, which then stores and persists the value even when it
     * equals the starting false.
     */
    private var initialized = false

    /**
     * Reports enabled whatever its own enabled setting or its dependencies are.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    /*
     * Dependents stay enabled whatever the checked state is.
     */
    override fun shouldDisableDependents(): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val titleView = holder.findViewById(android.R.id.title) as TextView
        // Uses color 0 as the fallback when the theme does not resolve colorAccent.
        titleView.setTextColor(MaterialColors.getColor(context, R.attr.colorAccent, 0))
        /* Sync the switch widget with the current state without
         * triggering the checked change listener
         */
        val res = holder.findViewById(R.id.switchWidget)!!
        // A switch view that is not Checkable is left as it is.
        val checkableView = res as? Checkable

        // Toggles only on a mismatch. For example, when checked is true and the switch is off, the
        // switch is turned on.
        if (checkableView != null && checkableView.isChecked != checked) {
            if(res is SwitchCompat){
                res.setOnCheckedChangeListener(null)
            }
            checkableView.toggle()
            if(res is SwitchCompat){
                res.setOnCheckedChangeListener(this)
            }
        }
    }

    override fun onClick() {
        val newValue = !checked
        if (callChangeListener(newValue)) {
            setChecked(newValue)
        }
    }
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // If the change listener refuses, the switch is turned back, and checked keeps its old
        // value.
        if (!callChangeListener(isChecked)) {
            // Revert back to the previous state
            buttonView.isChecked = !isChecked
        } else {
            setChecked(isChecked)
        }
    }
    override fun onGetDefaultValue(typedArray: TypedArray, index: Int): Any {
        return typedArray.getBoolean(index, false)
    }

    override fun onSetInitialValue(restorePersisted: Boolean, defaultValue: Any?) {
        // When restoring, reads the stored boolean, falling back to the current checked value.
        // Otherwise defaultValue must be a Boolean.
        setChecked(if (restorePersisted) getPersistedBoolean(checked) else defaultValue as Boolean)
    }

    fun setChecked(checked: Boolean) {
        val anyChange = this.checked != checked
        // Runs on a real change, or on the first call even with an equal value, so the initial
        // state always gets persisted.
        if (anyChange || !initialized) {
            this.checked = checked
            initialized = true
            persistBoolean(checked)
            // Dependents and views are notified only on a real change, not on the first-call
            // persist.
            if (anyChange) {
                // Ensure dependents are not disabled (see shouldDisableDependents).
                notifyDependencyChange(false)
                notifyChanged()
            }
        }
    }

}
