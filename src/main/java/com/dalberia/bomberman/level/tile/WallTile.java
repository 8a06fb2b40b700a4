/*
 * Solid cell that stops every entity. It draws a base sprite in its own cell and a top sprite one
 * 32-pixel cell above it.
 */
package com.dalberia.bomberman.level.tile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.level.Level;

public class WallTile extends Tile {

    public WallTile(int row, int col) { super(row, col); }

    @Override
    public void render(SpriteBatch spriteBatch) { spriteBatch.draw(Assets.wallTile, col * 32, row * 32); }

    @Override
    public void renderTop(SpriteBatch spriteBatch) { spriteBatch.draw(Assets.wallTopTile, col * 32, row * 32 + 32); }

    @Override
    public boolean blocks(Entity e, Level level) {
        return true;
    }
}
