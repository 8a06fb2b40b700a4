/*
 * Floor cell that may be part of a tube network. Its blocking rule controls movement between tube
 * and non-tube floor.
 */
package com.dalberia.bomberman.level.tile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.level.Level;

public class FloorTile extends Explodable {
    public boolean tube = false;
    public boolean entrance = false;
    public Bomb expOwner;
    public Entity parent;
    /**
     * Sprite code set by LevelTileset, 0 until set.
     */
    public int tubeImg = 0;
    public int willExplode = 0;
    public Entity had;

    public FloorTile(int row, int col) {
        super(row, col);
    }

    public FloorTile(int row, int col, boolean tube, boolean entrance) {
        super(row, col);
        this.tube = tube;
        this.entrance = entrance;
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        spriteBatch.draw(Assets.floorTile, col * 32, row * 32);
    }

    @Override
    public boolean blocks(Entity e, Level level) {
        // When had is set, the tile stops everything except bombs.
        if (had != null && !(e instanceof Bomb))
            return true;
        else {
            // Finds the entity's current cell, using x+16 so the column follows its horizontal
            // centre.
            int row = (int) e.y / 32;
            int col = (int) (e.x + 16) / 32;
            // From inside a tube, other tube tiles are open; plain floor is open only to a non-Mob
            // standing on an entrance. From outside, a tube tile blocks unless it sits next to an
            // entrance, or is itself an entrance and the mover is not a Mob.
            if (level.map[row][col] instanceof FloorTile &&
                    (((FloorTile) level.map[row][col]).tube))
                return tube ? false :
                        e instanceof Mob ||
                                tube || !((FloorTile) level.map[row][col]).entrance;
            else if (tube)
                return (e instanceof Mob ||
                        !tube || !entrance) && !isNearEntrance(level);
        }
        return false;
    }

    /**
     * Reads all four neighbours without bounds checks, so the tile must not lie on the map edge.
     */
    private boolean isNearEntrance(Level level) {
        return (level.map[row + 1][col] instanceof FloorTile && ((FloorTile) level.map[row + 1][col]).entrance) ||
                (level.map[row - 1][col] instanceof FloorTile && ((FloorTile) level.map[row - 1][col]).entrance) ||
                (level.map[row][col + 1] instanceof FloorTile && ((FloorTile) level.map[row][col + 1]).entrance) ||
                (level.map[row][col - 1] instanceof FloorTile && ((FloorTile) level.map[row][col - 1]).entrance);
    }
}
