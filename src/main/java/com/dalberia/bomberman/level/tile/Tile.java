/*
 * Base map cell that draws nothing, blocks nothing and ignores collision callbacks. Subclasses
 * override render, renderTop and blocks to give each cell its look and passability.
 */
package com.dalberia.bomberman.level.tile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.animation.Explosion;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.util.CRHandler;

public class Tile implements CRHandler {
    public Explosion exp = null;
    public int row;
    public int col;

    public Tile(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public void render(SpriteBatch spriteBatch) {
    }

    /**
     * Gets the level as well as the mover, so subclasses can inspect nearby cells.
     */
    public boolean blocks(Entity e, Level level) {
        return false;
    }

    public void renderTop(SpriteBatch spriteBatch) {
    }

    @Override
    public void handleCR(CRHandler e, Level level, float xa, float ya) {

    }
}
