/*
 * Basic enemy that walks one pixel per tick and picks a new random direction at every tile-aligned
 * spot. With no extra lives it dies for good on the first death, and it keeps moving even while
 * spawnProtection is set.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Mosquito extends Mob
{
	public Mosquito(float x, float y)
	{
		super(x, y);
		width = 32;
		height = 32;
		cw = 12;
		ch = 6;
		
		// nextInt(3) + 1 yields 1 to 3, so a new mosquito never starts heading left.
		dir = Synchronizer.synchRandom.nextInt(3) + 1;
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
		
		// While the next spot is exploding, the mosquito stands still and its walk animation
		// pauses.
		if (!died && !super.willTouchExplosion(level,xa,ya))
		{
			move(xa, ya, level);
			walkTime++;
		}
	}
	
	@Override
	public void render (SpriteBatch batch)
	{
		if (diedTime % 2 == 0)
		{
			// Alternates between two frames every 3 moved ticks.
			int frame = (walkTime / 3) % 2;
			
			batch.draw(Assets.mMosquito[frame], x, y + 5);
		}
	}

	@Override
	public int getScore()
	{
		return 50;
	}
}
