/*
 * Declares a class whose only member is an empty companion object.
 */
package com.lorroren.dslayer.ui.player

class ExoPlayerActivity {

    companion object
}
