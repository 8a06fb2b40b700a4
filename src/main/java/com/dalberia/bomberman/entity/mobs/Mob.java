/*
 * Base for grid-walking enemies on 32-pixel tiles. Each tick it makes overlapping players collide
 * with the mob, runs the lose-a-life or death countdown, and pulls the mob flush against a
 * blocking tile once it is within 2 pixels. That keeps positions on exact multiples of 32, which
 * is where subclasses call changeDirection to pick a random open neighbour. Subclasses call
 * super.tick first, then step along dir, checking willTouchExplosion before they move. die handles
 * score, egg drop and effects, and blocks decides who may pass through.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.animation.MobPuff;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.math.Node;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.ui.elements.Notification;

import java.util.ArrayList;

public abstract class Mob extends Entity
{
	/******************* DIR ******************/
	// 1 = up
	// 2 = right
	// 3 = down
	// 4 = left
	public int dir = 1;
	/**
	 * Extra lives: while this is above zero, a death is undone in tick instead of starting the
	 * removal countdown.
	 */
	public int lives = 0;
	/**
	 * Ticks left after a revive; counted down at the end of each tick, and some subclasses neither
	 * move nor stay solidly drawn while it is above zero.
	 */
	public int spawnProtection = 0;
	
	/**
	 * Ticks between the final death and removal; subclasses draw only on even values, so the mob
	 * blinks while this counts down.
	 */
	protected int diedTime = 100;
	public boolean died = false;
	public boolean accredited = false;
	
	public Mob(float x, float y)
	{
		super(x, y);
	}
	
	@Override
	public void tick (Level level)
	{
		// Only the first player is checked unless multiplayer is on, so players[1] is never read
		// in single player.
		for (int i = 0; i < (level.game.multiplayer ? 2 : 1); i++)
		{
			if (getCollCR().intersects(level.game.players[i].getCollCR()) && level.game.players[i].spawnSafeTime == 0)
			{
				level.game.players[i].collision(this, level, 0, 0);
			}
		}
		
		// A final death waits diedTime ticks (100 by default) before toRemove is set; a death with
		// lives left revives at once with 100 ticks of protection and a reset timer.
		if (died && lives <= 0)
		{
			if (died && diedTime > 0)
			{
				diedTime--;
			}
			else if (died && diedTime <= 0)
			{
				toRemove = true;
			}
		}
		else if (died && lives > 0)
		{
			lives--;
			died = false;
			spawnProtection = 100;
			diedTime = 100;
		}
		
		// Up means y grows: the probed row is the one just past the row holding the top edge.
		// Example: y = 30.5 gives top 62.5 and row 2, gap 64 - 62.5 = 1.5 < 2, so the mob moves up
		// 1.5 to y = 32.
		if (dir == 1)
		{
			int tlRow = (((int) (y + 32.0f)) / 32) + 1;
			
			if (tlRow >= 0 && tlRow <= level.mapRows - 1)
			{
				if (level.map[tlRow][(int)x / 32].blocks(this, level))
				{
					if (((tlRow * 32) - (y + 32.0f)) < 2.0f)
					{
						float epsilon = (tlRow * 32) - (y + 32.0f);
											
						move(0, epsilon, level);
					}
				}
			}
		}
		
		if (dir == 2)
		{
			int tlCol = (((int) (x + 32.0f)) / 32) + 1;
			if (tlCol <= level.mapCols - 1 && tlCol >= 0)
			{
				if (level.map[(int)y / 32][tlCol].blocks(this, level))
				{
					if (((tlCol * 32) - (x + 32.0f)) < 2.0f)
					{
						float epsilon = (tlCol * 32) - (x + 32.0f);
						
						move(epsilon, 0, level);
					}
				}
			}
		}
		else if (dir == 3)
		{
			// Down probes the row below the current one, and the gap is from the mob's bottom to
			// that tile's top. Example: y = 33 gives row 0, gap 33 - 0 - 32 = 1, so it moves down
			// to y = 32.
			int tlRow = ((int) y / 32) - 1;
			
			if (tlRow >= 0 && tlRow <= level.mapRows - 1)
			{
				if (level.map[tlRow][(int)x / 32].blocks(this, level))
				{
					if ((y - (tlRow * 32) - 32.0f) < 2.0f)
					{
						float epsilon = (y - (tlRow * 32) - 32.0f);
						
						move(0, -epsilon, level);
					}
				}
			}
		}
		else if (dir == 4)
		{
			int tlCol = ((int) x / 32) - 1;
			
			if (tlCol >= 0 && tlCol <= level.mapCols - 1)
			{
				if (level.map[(int)y / 32][tlCol].blocks(this, level))
				{
					if ((x - 32.0f - (tlCol * 32)) < 2.0f)
					{
						float epsilon = (x - 32.0f - (tlCol * 32));
						
						move(-epsilon, 0, level);
					}
				}
			}
		}
		
		if (spawnProtection > 0)
			spawnProtection--;
	}
	
	protected boolean willTouchExplosion(Level level, float xa, float ya)
	{
		float nextY = y + ya;
		// The probe adds 32 when heading up or right so the leading edge is tested; for down and
		// left the position itself is already the leading edge.
		int row = (int)((nextY + (dir == 1 ? 32 : 0))/ 32);
		int col = (int)((x + xa + (dir == 2 ? 32 : 0))/ 32);
				
		if (level.map[row][col] instanceof FloorTile)
		{
			return ((FloorTile)level.map[row][col]).isExploding; 
		}
		
		return false;
	}
	
	public void changeDirection(Level level)
	{
		int row = (int) y / 32;
		int col = (int) x / 32;
		
		// Reversing is the fallback when no forward or side tile is open.
		int td = getOppositeDir(dir);
		
		Vector2 old = getLastPosition();
		
		ArrayList<Node> around = new ArrayList<Node>();
		
		// old.x holds a row and old.y a column. Comparing one coordinate is enough to drop only
		// the tile the mob came from: when heading up, old is (row-1, col), so only the down
		// candidate is excluded.
		if (!(level.map[row + 1][col].blocks(this, level)) && (row + 1) != old.x)
		{
			around.add(new Node(row + 1, col, 1));
		}
		
		if (!(level.map[row][col + 1].blocks(this, level)) && (col + 1) != old.y)
		{
			around.add(new Node(row, col + 1, 2));
		}
		
		if (!(level.map[row - 1][col].blocks(this, level)) && (row - 1) != old.x)
		{
			around.add(new Node(row - 1, col, 3));
		}
		
		if (!(level.map[row][col - 1].blocks(this, level)) && (col - 1) != old.y)
		{
			around.add(new Node(row, col - 1, 4));
		}
		
		if (around.size() > 0)
		{
			// Picks uniformly among the open candidates using the shared random source in
			// Synchronizer.
			int rand = Synchronizer.synchRandom.nextInt(around.size());
			
			dir = around.get(rand).dir;
		}
		else
		{
			dir = td;
		}
	}

	private Vector2 getLastPosition()
	{
		int row = (int) y / 32;
		int col = (int) x / 32;
		
		// Returns the tile one step behind the mob as (row, col), based on its current direction.
		return dir == 1 ? new Vector2(row - 1, col) : dir == 2 ? new Vector2(row, col - 1) : dir == 3 ? new Vector2(row + 1, col) : new Vector2(row, col + 1);
	}

	public int getOppositeDir(int dir)
	{
		int opposite;
		// Maps 1 to 3 and 2 to 4 and back, e.g. 4 becomes 2.
		if (dir < 3)
			opposite = dir + 2;
		else
			opposite = dir - 2;
		
		return opposite;
	}
	
	public abstract int getScore();
	
	@Override
	public void die(Level level)
	{
		level.mobCount--;
		
		// Mobs implementing GiveEgg drop their egg on half of deaths, when nextInt(2) returns 1.
		if (this instanceof GiveEgg && Synchronizer.synchRandom.nextInt(2) == 1)
		{
			level.addEntity(((GiveEgg)this).getEgg());
		}
		
		if (GameScreen.sound)
			Assets.mobDead.play();
		
		level.addEntity(new MobPuff(x, y));
		
		// Parsed as (Dexter and mode 0) or not Dexter, so a Dexter shows its score only in mode 0.
		if (this instanceof Dexter && ((Dexter)this).mode == 0 || !(this instanceof Dexter))
		{
			level.notifications.add(new Notification(x + 3, y + 35, 0.5f, 100, this.getScore() + "", false));
		}
		GameScreen.killedMobs++;
	}
	
	@Override
	public void collision (Entity e, Level level, float xa, float ya)
	{
		
	}
	
	@Override
	public void render (SpriteBatch batch)
	{
		
	}
	
	@Override
	public boolean blocks (Entity e, Level level)
	{
		// A living mob blocks players unless they still have spawn-safe time; a dead mob never
		// blocks them. Other mobs always pass, and any other entity is blocked.
		if (e instanceof Player && !died && ((Player)e).spawnSafeTime <= 0)
			return true;
		else if (e instanceof Player && died)
			return false;
		else if (e instanceof Player && ((Player)e).spawnSafeTime > 0)
			return false;
		else
			return !(e instanceof Mob);
	}
}
