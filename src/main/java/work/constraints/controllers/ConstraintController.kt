/*
 * Generic judge of a tracker value, plus the reason code it reports.
 */
package work.constraints.controllers

/** Judges a tracker's value: isBlocked when the constraint is not met, for reason(). */
interface ConstraintController<T> {
    fun isBlocked(value: T): Boolean

    fun reason(): Int
}
