/*
 * Enemy with no extra lives that walks one pixel per tick, turns randomly at tile-aligned spots
 * and draws a separate sprite set for each direction. Like Mosquito, it ignores spawnProtection
 * when moving.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Voltick extends Mob
{
	public Voltick(float x, float y)
	{
		super(x, y);
		width = 32;
		height = 32;
		cw = 8;
		ch = 14;
		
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
		
		
		if (!died && !super.willTouchExplosion(level, xa, ya))
		{
			// walkTime advances only on a successful move, so the animation stops while it is
			// blocked.
			boolean move = move(xa, ya, level);
			
			if (move)
				walkTime++;
		}
	}
	
	@Override
	public void render (SpriteBatch batch)
	{
		if (diedTime % 2 == 0)
		{
			int frame = (walkTime / 6) % 4;
			
			// The sprite row is picked by dir - 1, so dir must stay within 1 to 4; frames cycle
			// every 6 moved ticks.
			batch.draw(Assets.mVoltick[dir - 1][frame], x, y + 5);
		}
	}

	@Override
	public int getScore()
	{
		return 60;
	}
}
