/*
 * A bomb with the base countdown and blast rules, drawn from its own two-frame water image.
 */
package com.dalberia.bomberman.entity.bomb;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.level.Level;

public class WaterBomb extends Bomb {


	public WaterBomb(int row, int col, Entity owner, int power) {
		super(row, col, owner, power);
		
	}

	public void tick(Level level){
		super.tick(level);
	}
	

    public void render(SpriteBatch batch) {
        // Alternates between frames 0 and 1 every 9 ticks, and unlike the base bomb it ignores the
        // timer.
        int aimFrame = (walkTime / 9) % 2;

        batch.draw(Assets.waterBomb[aimFrame], x, y + 5);
    }

    public boolean doesTrepass() {
        return false;
    }
}
