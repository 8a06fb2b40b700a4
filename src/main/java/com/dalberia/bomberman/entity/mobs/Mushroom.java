/*
 * Slow enemy with one extra life: on its first death Mob.tick revives it with 100 ticks of spawn
 * protection, during which it stays put and blinks. It moves one pixel per tick and turns randomly
 * at each tile-aligned spot.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Mushroom extends Mob
{
	public Mushroom(float x, float y)
	{
		super(x, y);
		width = 32;
		height = 32;
		cw = 8;
		ch = 14;
		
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
		
		// Unlike Mosquito, movement also waits for spawnProtection to reach zero after a revive.
		if (!died && spawnProtection == 0 && !super.willTouchExplosion(level, xa, ya))
		{
			boolean move = move(xa, ya, level);
			
			// walkTime advances only when move reports success, so the animation freezes against
			// an obstacle.
			if (move)
				walkTime++;
		}
	}
	
	@Override
	public void render (SpriteBatch batch)
	{
		// Odd values of either counter skip the draw, which makes it blink during the death
		// countdown and during post-revive protection.
		if (diedTime % 2 == 0 && spawnProtection % 2 == 0)
		{
			// Cycles four frames, each held for 12 moved ticks.
			int frame = (walkTime / 12) % 4;
			
			batch.draw(Assets.mMushroom[frame], x, y + 5);
		}
	}

	@Override
	public int getScore()
	{
		return 60;
	}
}
