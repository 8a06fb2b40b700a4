/*
 * Pickup that, for a Player, turns off the level's countdown display and adds 1800 to the static
 * GameScreen.ticksTime, so the change is seen game-wide; any take removes the pickup.
 */
package com.dalberia.bomberman.entity.upgrades;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.screen.GameScreen;

public class TimeUpgrade extends Upgrade {

	public TimeUpgrade(float x, float y) {
		super(x, y);
	}
	
	public void take(Entity e, Level level){
		super.take(e, level);
		if (e instanceof Player){
			level.showCountdown = false;
			GameScreen.ticksTime += 1800;
		}
		toRemove = true;
	}
	
	public void render(SpriteBatch batch) {
		int frame = walkTime/frameTime % 4;
		batch.draw(Assets.timeUpgrade[frame], x, y);
	}

}
