/*
 * Wraps both socket streams in buffers and starts a daemon thread that loops forever: read a type
 * byte, build that packet through its no-argument constructor, let it read its fields, queue it.
 * The loop ends at the first exception, such as end of stream, and logs it. Sending runs on the
 * caller's thread. tick drains the queue on the game thread, so the listener never runs on the
 * reader thread.
 */
package com.dalberia.bomberman.network;

import com.dalberia.bomberman.network.packet.StartGamePacket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * PacketLink over a TCP socket. Each packet goes out as its type byte, then its fields. A thread
 * of its own reads incoming packets into a queue, which tick() hands to the listener on the
 * game's thread.
 */
public class Networking implements PacketLink {
    /**
     * The type byte of a packet is its index here.
     */
    private static final Class<?>[] TYPES = {StartGamePacket.class, NetworkCommand.class};

    private DataOutputStream output;
    private DataInputStream input;
    private Queue<Packet> received = new ConcurrentLinkedQueue<Packet>();
    private PacketListener listener;

    public Networking(Socket socket) throws IOException {
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        Thread reader = new Thread("packet reader") {
            @Override
            public void run() {
                try {
                    while(true) {
                        // Every type in TYPES needs an accessible no-argument constructor for this
                        // to work.
                        Packet packet = (Packet) TYPES[input.readByte()].getDeclaredConstructor().newInstance();
                        packet.read(input);
                        received.add(packet);
                    }
                } catch(Exception e) {
                    System.out.println("connection closed: " + e);
                }
            }
        };
        // A daemon thread, so a blocked read never keeps the program alive at exit.
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public void sendPacket(Packet packet) {
        try {
            for(int i = 0; i < TYPES.length; i++) {
                if(TYPES[i] == packet.getClass()) output.writeByte(i);
            }
            packet.write(output);
            // Flushed after each packet so that small packets do not wait in the buffer.
            output.flush();
        } catch(IOException e) {
            System.out.println("send failed: " + e);
        }
    }

    @Override
    public void setPacketListener(PacketListener listener) {
        this.listener = listener;
    }

    @Override
    public void tick() {
        Packet packet;
        // With no listener set, packets stay queued until one is set.
        while(listener != null && (packet = received.poll()) != null) {
            listener.handle(packet);
        }
    }
}
