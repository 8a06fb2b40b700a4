/*
 * Tile subtype that carries an isExploding flag and the Bomb stored as expOwner.
 */
package com.dalberia.bomberman.level.tile;

import com.dalberia.bomberman.entity.bomb.Bomb;

public class Explodable extends Tile {
    public boolean isExploding = false;
    public Bomb expOwner = null;

    public Explodable(int row, int col) {
        super(row, col);
    }
}
