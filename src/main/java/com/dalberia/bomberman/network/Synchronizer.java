/*
 * Holds one shared, seedable Random for every draw both games must make alike.
 */
package com.dalberia.bomberman.network;

import java.util.Random;

/**
 * The random source of every game draw. Both LAN sides seed it alike, so they draw the same.
 */
public class Synchronizer {
    public static Random synchRandom = new Random();
}
