/*
 * Exit cell that animates both closed and open. Once open, it lets only a Player through.
 */
package com.dalberia.bomberman.level.tile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.screen.GameScreen;

public class PortalTile extends Tile {
    public boolean open = false;
    private int walkTime = 0;

    public PortalTile(int row, int col) {
        super(row, col);
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        if (open) {
            // Open uses frames 0–3, each held for 7 calls. Closed alternates frames 4 and 5 every
            // 30 calls. walkTime stops while paused.
            int frame = (walkTime / 7) % 4;
            spriteBatch.draw(Assets.portalTile[frame], col * 32, row * 32);
        } else {
            int frame = (walkTime / 30) % 2 + 4;
            spriteBatch.draw(Assets.portalTile[frame], col * 32, row * 32);
        }
        if (!GameScreen.pause)
            walkTime++;
    }

    @Override
    public boolean blocks(Entity e, Level level) {
        return !open || !(e instanceof Player);
    }
}
