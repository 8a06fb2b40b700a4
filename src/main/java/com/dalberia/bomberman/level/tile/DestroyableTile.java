/*
 * Animated breakable block that stops every entity except bombs and draws a separate top sprite
 * one 32-pixel cell above itself.
 */
package com.dalberia.bomberman.level.tile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.upgrades.Upgrade;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.screen.GameScreen;

public class DestroyableTile extends Explodable {
    public Upgrade upgrade = null;
    public Bomb expOwner;
    public boolean hadPortal;
    public int frames;
    public int currentFrame = 0;
    public int deltaTime = 0;

    public DestroyableTile(int row, int col, int frames) {
        super(row, col);
        this.frames = frames;
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        spriteBatch.draw(Assets.destroyableTile[currentFrame], this.col * 32, this.row * 32);
        if(!GameScreen.pause) {
            // While not paused, the frame advances once every 8 calls and wraps after frames-1.
            // Frame 0 shows for a single call at first, then each frame holds for 8 calls. With
            // frames of 1 or less it stays at 0. Assets.destroyableTile must hold at least frames
            // images.
            if(deltaTime % 8 == 0) {
                if(currentFrame < frames - 1)
                    currentFrame++;
                else currentFrame = 0;
            }
            deltaTime++;
        }
    }

    @Override
    public void renderTop(SpriteBatch spriteBatch) {
        spriteBatch.draw(Assets.destroyableTopTile, this.col * 32, this.row * 32 + 32);
    }

    @Override
    public boolean blocks(Entity e, Level level) {
        return !(e instanceof Bomb);
    }
}
