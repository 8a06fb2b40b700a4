package com.dalberia.bomberman.network;

/**
 * Callback invoked once for each packet read from a connection.
 */
public interface PacketListener {
    /**
     * Is called when the connection reads a packet.
     */
    void handle(Packet packet);
}
