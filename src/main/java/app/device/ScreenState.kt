/*
 * The field is volatile, so a write on one thread is seen on the others; it starts true.
 */
package app.device

/** Whether the user is at the device: set when it is unlocked, cleared when the screen goes off. */
class ScreenState {
    @Volatile
    @JvmField
    var userPresent: Boolean = true
}
