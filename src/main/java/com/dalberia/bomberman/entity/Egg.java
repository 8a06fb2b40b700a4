/*
 * Egg is a timed, animated entity that belongs to an owner. It counts spawnTime down from 50 to 0
 * and alternates between two sprite frames. Mobs pass through it, but it blocks every other
 * entity.
 */
package com.dalberia.bomberman.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.level.Level;

public class Egg extends Entity {
	public int spawnTime = 0;
	public Entity owner;
	public TextureRegion[] img;
	
	public Egg(float x, float y, Entity owner, TextureRegion[] sprite) {
		super(x, y, 32, 32);
		this.cw = 28;
		this.ch = 28;
		this.owner = owner;
		spawnTime = 50;
		this.img = sprite;
	}
	
	@Override
	public void tick(Level level) {
		walkTime++;
		if(spawnTime > 0)
			spawnTime--;
	}

	@Override
	public void die(Level level) {
	}
	
	@Override
	public boolean blocks(Entity e, Level level) {
		return !(e instanceof Mob);
	}

	@Override
	public void render(SpriteBatch batch) {
		// The frame index switches every 20 ticks: ticks 0–19 show img[0] and ticks 20–39 show
		// img[1], so img needs at least two entries.
		int frame = walkTime / 20 % 2;
		batch.draw(img[frame], x, y);
	}
}
