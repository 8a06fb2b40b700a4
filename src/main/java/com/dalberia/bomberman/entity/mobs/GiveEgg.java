/*
 * Contract for mobs that can become an egg and can be drawn with a given position and walk time.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.entity.Egg;

public interface GiveEgg {
    Egg getEgg();
    void render(SpriteBatch batch, float x, float y, int walkTime);
    float getSpeed();
    boolean continuousMoving();
}
