package com.dalberia.bomberman.network;

/**
 * Receives network commands tagged with the int id of the connection they came from.
 */
public interface CommandListener {
    /**
     * Called when the connection receives a command.
     */
    void handle(int connection, NetworkCommand command);

}
