package com.dalberia.bomberman.network.packet;

import com.dalberia.bomberman.network.Packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packet that tells the clients that they can switch over to the game screen
 */
public class StartGamePacket extends Packet {
    public long startGameSeed;
    public int lev; //level to play

    public StartGamePacket() {
    }

    public StartGamePacket(long seed, int lev) {
        this.startGameSeed = seed;
        this.lev = lev;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        // The field order must match read(): first the long seed, then the int level, 12 bytes in
        // all.
        output.writeLong(startGameSeed);
        output.writeInt(lev);
    }

    @Override
    public void read(DataInputStream input) throws IOException {
        startGameSeed = input.readLong();
        lev = input.readInt();
    }
}
