/*
 * Base of every message. Each subclass writes and reads only its own fields, and Networking writes
 * the type byte before them.
 */
package com.dalberia.bomberman.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message between two games; write and read must handle the same fields in the same order.
 */
public abstract class Packet {
    public abstract void write(DataOutputStream output) throws IOException;

    public abstract void read(DataInputStream input) throws IOException;
}
