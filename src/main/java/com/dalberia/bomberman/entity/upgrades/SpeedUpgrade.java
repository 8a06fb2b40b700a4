/*
 * Pickup that sets a taking Player's step to 2.5 whenever step is below 3.0 and leaves a step of
 * 3.0 or more unchanged; the pickup is removed whoever takes it.
 */
package com.dalberia.bomberman.entity.upgrades;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;

public class SpeedUpgrade extends Upgrade {

	public SpeedUpgrade(float x, float y) {
		super(x, y);
	}
	
	public void take(Entity e, Level level){
		super.take(e, level);
		if (e instanceof Player && ((Player) e).step < 3.0f)
			((Player) e).step = 2.5f;
		
		toRemove = true;
	}
	
	public void render(SpriteBatch batch) {
		int frame = walkTime/frameTime % 4;
		batch.draw(Assets.speedUpgrade[frame], x, y);
	}

}
