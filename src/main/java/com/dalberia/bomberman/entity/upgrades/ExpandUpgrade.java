/*
 * Pickup that raises a taking Player's bombPower by one, then flags itself for removal whoever
 * takes it; the check is <= 10, so bombPower can climb to 11.
 */
package com.dalberia.bomberman.entity.upgrades;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;

public class ExpandUpgrade extends Upgrade {

	public ExpandUpgrade(float x, float y) {
		super(x, y);
	}
	
	public void take(Entity e, Level level){
		super.take(e, level);
		if (e instanceof Player && ((Player) e).bombPower <= 10)
			((Player) e).bombPower++;
		
		toRemove = true;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		int frame = walkTime/frameTime % 4;
		batch.draw(Assets.expandUpgrade[frame], x, y);
	}

}
