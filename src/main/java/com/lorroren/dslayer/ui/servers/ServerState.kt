/*
 * The value kept in ServerItem.state and shown as the tint of the server row's flag.
 */
package com.lorroren.dslayer.ui.servers

/** Whether a server was tried: UNKNOWN until a play attempt marks it WORKING or NOT_WORKING. */
enum class ServerState {
    UNKNOWN,
    WORKING,
    NOT_WORKING
}
