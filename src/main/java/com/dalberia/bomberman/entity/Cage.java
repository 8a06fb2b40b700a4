/*
 * Cage is a solid 32×32 entity that ticks two countdowns: one posts a "Heeelp" notification and
 * one flips the cage between two poses at random intervals. render plays a six-frame transition
 * whenever a flip starts. When the cage dies, it spawns Dexter as the level's friend mob and
 * clears the floor tile's `had` reference.
 */
package com.dalberia.bomberman.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.ui.elements.Notification;

public class Cage extends Entity {
	private int nextJump = 150;
	private int frame = 0;
	private int position = 0;
	private int nframe = 0;
	private int nextHelp = 400;
	
	public Cage(float x, float y) {
		super(x, y);
		width = 32;
		height = 32;
		this.cw = 32;
		this.ch = 32;
	}

	@Override
	public void tick(Level level) {
		walkTime++;
		
		if(nextHelp > 0)
			nextHelp--;
		else {
			// The first call for help comes after 401 ticks, and each one after that comes 501
			// ticks later, because the notice fires on the tick after the counter reaches 0.
			nextHelp = 500;
			level.notifications.add(new Notification(x - 2, y + 30, 0.3f, 100, "Heeelp", false));
		}
		
		if(nextJump > 0)
			nextJump--;
		else {
			// From pose 0 the animation plays frames 0–5 and then rests on frame 6; from pose 1 it
			// plays frames 6–11 and then rests on frame 0.
			if(position == 0) {
				frame = 0;
				position = 1;
			}
			else {
				frame = 6;
				position = 0;
			}
			nframe = 6;
			// The next pose flip waits between 100 and 199 ticks.
			nextJump = Synchronizer.synchRandom.nextInt(100) + 100;
		}
	}

	@Override
	public void die(Level level) {
		level.friend = new Dexter(x, y, 1, 0);
		level.friend.spawnProtection = 100;
		level.addMob(level.friend);
		((FloorTile) level.map[(int) y / 32][(int) x / 32]).had = null;
	}

	@Override
	public boolean blocks(Entity e, Level level) {
		return true;
	}

	@Override
	public void render(SpriteBatch batch) {
		if(nframe > 0) {
			batch.draw(Assets.cage[frame], x, y);
			if(walkTime % 2 == 0) {
				// The transition advances only on even walkTime values, so the six frames take
				// about 12 ticks.
				nframe--;
				frame++;
			}
			return;
		}
		
		if(position == 0)
			batch.draw(Assets.cage[0], x, y);
		else
			batch.draw(Assets.cage[6], x, y);
	}

}
