package com.dalberia.bomberman.network;

/**
 * Two-way packet channel: outgoing through sendPacket, incoming through the listener.
 */
public interface PacketLink {
    /**
     * Sends packet.
     */
    void sendPacket(Packet packet);

    /**
     * Sets the listener for packets sent to this link.
     */
    public void setPacketListener(PacketListener listener);

    void tick();
}
