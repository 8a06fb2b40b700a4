/*
 * Carries one packed key-state int. write and read each move exactly four bytes, which keeps the
 * stream aligned for the next packet.
 */
package com.dalberia.bomberman.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One player's key states for one game tick, as Keyboard.getState packs them.
 */
public class NetworkCommand extends Packet {
    public int keys;

    /**
     * The receiving side builds packets through this constructor before read fills them in.
     */
    public NetworkCommand() {
    }

    public NetworkCommand(int keys) {
        this.keys = keys;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        output.writeInt(keys);
    }

    @Override
    public void read(DataInputStream input) throws IOException {
        keys = input.readInt();
    }
}
