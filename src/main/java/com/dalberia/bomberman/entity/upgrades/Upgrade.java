/*
 * Base pickup, a 28 by 28 entity that mobs walk through and every other entity is blocked by.
 * Subclasses call take here first for the sound, then apply their effect and set toRemove.
 */
package com.dalberia.bomberman.entity.upgrades;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.screen.GameScreen;

public class Upgrade extends Entity {

	protected final int frameTime;
	protected int life;
	
	public Upgrade(float x, float y) {
		super(x, y, 28f, 28f);
		frameTime = 12;
		life = 1600;
	}

	public void tick(Level level) {
		// Post-decrement compares the old value, so with life 1600 the removal happens on the
		// 1602nd tick; until then walkTime drives the animation frame.
		if (life-- < 0) toRemove = true;
		else walkTime++;
	}
	
	public void render(SpriteBatch batch) {
		
	}
	
	public boolean blocks(Entity e, Level level){
		if (e instanceof Mob) return false;
		else return true;
	}
	
	public void take(Entity e, Level level){
		if (GameScreen.sound)
			Assets.powerup.play();
	}
	
	public void die(Level level){
		
	}

	
}
