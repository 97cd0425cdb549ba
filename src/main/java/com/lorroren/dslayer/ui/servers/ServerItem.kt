/*
 * A row of the server list. The secondary constructor makes an untried, non-CDN item whose enabled
 * flag equals isSupported, so unsupported URLs show as disabled.
 */
package com.lorroren.dslayer.ui.servers

/**
 * One row of the server list: a playable [url] of the episode. [name] is the known server it
 * belongs to (matched against the resolver's models by name); [isCdn] marks the direct CDN link.
 * A server the app cannot play is listed but not [enabled].
 */
class ServerItem(
    val url: String,
    var state: ServerState,
    val isCdn: Boolean,
    val enabled: Boolean,
    val isSupported: Boolean,
    val name: String = if (isCdn) "CDN" else ""
) {
    /**
     * For example, ServerItem(url, false) gives state UNKNOWN, enabled false, isCdn false and an
     * empty name.
     */
    constructor(url: String, isSupported: Boolean, name: String = "") :
            this(url, ServerState.UNKNOWN, false, isSupported, isSupported, name)
}
