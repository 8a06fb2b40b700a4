/*
 * Pickup that sets a taking Player's bombType to 1 after the base take plays the sound; any taker
 * removes it, and render loops through four animation frames.
 */
package com.dalberia.bomberman.entity.upgrades;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;

public class RedBombUpgrade extends Upgrade {

	public RedBombUpgrade(float x, float y) {
		super(x, y);
	}
	
	public void take(Entity e, Level level){
		super.take(e, level);
		if (e instanceof Player)
			((Player) e).bombType = 1;
		
		toRemove = true;		
	}
	
	public void render(SpriteBatch batch) {
		int frame = walkTime/frameTime % 4;
		batch.draw(Assets.redBombUpgrade[frame], x, y);
	}

}
