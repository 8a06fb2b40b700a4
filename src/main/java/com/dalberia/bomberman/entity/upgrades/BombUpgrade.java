/*
 * Pickup that, when a Player takes it, plays the pickup sound through the base take, raises
 * maxBombs by one while it is below 5, and flags itself for removal; render loops through four
 * frames.
 */
package com.dalberia.bomberman.entity.upgrades;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;

public class BombUpgrade extends Upgrade {

	public BombUpgrade(float x, float y) {
		super(x, y);
	}
	
	public void take(Entity e, Level level){
		super.take(e, level);
		if (e instanceof Player && ((Player) e).maxBombs < 5)
			((Player) e).maxBombs++;
		
		toRemove = true;		
	}
	
	public void render(SpriteBatch batch) {
		int frame = walkTime/frameTime % 4;
		batch.draw(Assets.bombUpgrade[frame], x, y);
	}

}
