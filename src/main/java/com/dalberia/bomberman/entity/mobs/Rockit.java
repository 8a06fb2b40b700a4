/*
 * Faster enemy with one extra life that steps 1.5 pixels per tick. Because 1.5 does not divide 32,
 * it reaches a tile-aligned spot only every 64 steps or when Mob.tick snaps it against a wall, so
 * it often runs straight past junctions.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Rockit extends Mob
{
	private final float speed = 1.5f;
	
	public Rockit (float x, float y)
	{
		super(x, y);
		width = 32;
		height = 32;
		cw = 12;
		ch = 6;
		
		dir = Synchronizer.synchRandom.nextInt(3) + 1;	
		lives = 1;
	}
	
	@Override
	public void tick (Level level)
	{
		super.tick(level);
		
		if ((x % 32) == 0 && (y % 32) == 0)
		{
			changeDirection(level);
		}
		
		float xa = 0, ya = 0;
		
		if (dir == 1)
			ya += 1.0f;
		else if (dir == 2)
			xa += 1.0f;
		else if (dir == 3)
			ya -= 1.0f;
		else if (dir == 4)
			xa -= 1.0f;
		
		if (!died && spawnProtection == 0 && !super.willTouchExplosion(level, xa, ya))
		{
			// From x = 32, positions are 32 + 1.5k: 64 and 96 are skipped, and 128 is hit at k =
			// 64, so a free run turns only every third tile.
			move(xa * speed, ya * speed, level);
		}
		// walkTime advances every tick, even while dead or blocked, so the animation never pauses.
		walkTime++;
	}
	
	@Override
	public void render (SpriteBatch batch)
	{
		if (diedTime % 2 == 0 && spawnProtection % 2 == 0)
		{
			// Cycles three frames, each held for 26 ticks.
			int frame = (walkTime / 26) % 3;
			
			batch.draw(Assets.mRockit[frame], x, y + 5);
		}
	}

	@Override
	public int getScore()
	{
		return 90;
	}
}
