/*
 * Base class for blast animations. Each tick, unless the instance is a MobPuff, it hits entities
 * in its own tile and any overlapping player; it then either counts down lasts or advances the
 * animation frame. On the final frame it clears the explosion links on the tile beneath it,
 * releases the owner's bomb slot if it is the main segment, and marks itself for removal.
 * Subclasses supply render, drawing the sprite for curFrame.
 */
package com.dalberia.bomberman.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.entity.Cage;
import com.dalberia.bomberman.entity.Egg;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.entity.mobs.Flamer;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.entity.upgrades.Upgrade;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;

import java.util.List;

public class Explosion extends Entity {
	/**
	 * curFrame is the sprite index, animTime counts every tick including held ones, and lasts is
	 * the number of ticks to hold frame 0 (-1 means no hold).
	 */
	protected int curFrame=0, animTime=0, expTime=30, lasts=-1;
	/**
	 * Subtracted from the tile's willExplode count when the segment finishes.
	 */
	public int minus=1;
	protected int delta, nframe;
	/**
	 * Only the main segment gives back the owner's bombsPlaced slot, so a bomb with many segments
	 * frees exactly one slot.
	 */
	private boolean main;
	public Entity owner;
	public Entity bombOwner;
	
	/**
	 * Leaves owner and bombOwner null and main false, so a finished segment built this way never
	 * frees a bomb slot.
	 */
	public Explosion(float x, float y, int delta, int frame) {
		super(x, y);
		width = 24;
		height = 24;
		this.delta = delta;
		this.nframe = frame;
		zIndex = 1;
	}
	
	public Explosion(float x, float y, int delta, int frame, Entity owner, Entity bOwner, boolean main) {
		super(x, y);
		width = 24;
		height = 24;
		this.main = main;
		this.owner = owner;
		this.bombOwner = bOwner;
		this.delta = delta;
		this.nframe = frame;
		zIndex = 1;
	}
	
	@Override
	public void tick(Level level) {
		if(!(this instanceof MobPuff)) {
			// Looks up entities by (row, column) of the segment's tile, so only those registered
			// in that one tile are tested.
			List<Entity> entities = level.getEntitiesAt(((int)y)/32, ((int)x)/32);
			for(Entity e: entities) {
				if(e instanceof Cage) { //Если клетка со свободой
					// A cage is removed by any fire whose owner is not a Player.
					if(!(owner instanceof Player) && getCR().intersects(e.getCR())) e.toRemove = true;
				} else {
					if(!(this instanceof EntityExplosion) && getCR().intersects(e.getCR())) {
						if(e instanceof Egg && ((Egg) e).spawnTime<=0) e.toRemove=true; //Убиваем яйцо гайвера
						// Score is granted once per mob, marked by accredited, and not while its spawn
						// protection lasts. Dexter counts only when defeated (lives<=0, mode 0) outside
						// battle mode.
						if(bombOwner instanceof Player && e instanceof Mob && !((Mob) e).accredited && ((Mob) e).spawnProtection<=0 && (!(e instanceof Dexter) || (e instanceof Dexter && ((Dexter) e).lives<=0 && ((Dexter) e).mode==0 && !level.game.battle))) { //Если этот моб находится в огоне, то даем игроку очки
							Player player = (Player) bombOwner;
							player.points += ((Mob) e).getScore();
							((Mob) e).accredited = true;
						}
						// Flamer fire never harms Flamers; other mobs outside spawn protection are
						// marked died; eggs, bombs, upgrades, explosions and mobs are never
						// removed by this branch, while everything else is.
						if(e instanceof Flamer && owner instanceof Flamer) {} //Огонь огнемёта не трогает другие огнемёты
						else if(e instanceof Mob && !((Mob) e).died && ((Mob) e).spawnProtection<=0 && !(owner instanceof Flamer)) ((Mob) e).died = true;
						else if (!(e instanceof Egg) && !(e instanceof Bomb) && !(e instanceof Upgrade) && !(e instanceof Explosion) && !(e instanceof Mob)) {
							e.toRemove = true;
						}
					}
				}
			}  
			// Only player 0 is checked in single player; players are hit by their collision
			// rectangle, not their full bounds.
			for(int i = 0; i<(level.game.multiplayer ? 2 : 1); i++) {
				if(getCR().intersects(level.game.players[i].getCollCR())) level.game.players[i].die(level);
			}
		}
		if(lasts > 0) lasts--;
		else {
			// The first two frames last 15 ticks each, later ones delta ticks. For BombExplosion
			// with no hold, frame 1 comes at animTime 0, frame 2 at 15, frame 3 at 16, and the
			// segment finishes at 18.
			if(animTime % (curFrame < 2 ? 15 : delta) == 0) {
				if(curFrame < nframe-1) curFrame++;
				else {
					// Cleanup depends on the tile type beneath the segment.
					if(level.map[((int)y)/32][((int)x)/32] instanceof FloorTile) {
						((FloorTile) level.map[((int)y)/32][((int)x)/32]).isExploding = false;
						((FloorTile) level.map[((int)y)/32][((int)x)/32]).willExplode -= minus;
						// Clamped so overlapping segments that finish late cannot drive the count
						// below zero.
						if(((FloorTile) level.map[((int)y)/32][((int)x)/32]).willExplode<0) ((FloorTile) level.map[((int)y)/32][((int)x)/32]).willExplode = 0;
						if(main) {
							if(bombOwner instanceof Player) ((Player) bombOwner).bombsPlaced--;
							else if(bombOwner instanceof Dexter) ((Dexter) bombOwner).bombsPlaced--;
						}
						// Clearing exp, parent and expOwner detaches the tile from this explosion
						// so the tile can host a new one.
						toRemove = true;
						level.map[((int)y)/32][((int)x)/32].exp = null;
						((FloorTile) level.map[((int)y)/32][((int)x)/32]).parent = null;
						((FloorTile) level.map[((int)y)/32][((int)x)/32]).expOwner = null;
					} else if (level.map[((int)y)/32][((int)x)/32] instanceof DestroyableTile){
						((DestroyableTile) level.map[((int)y)/32][((int)x)/32]).isExploding = false;
						((DestroyableTile) level.map[((int)y)/32][((int)x)/32]).expOwner = null;
						toRemove = true;
					} else {
						toRemove = true;
					}
				}
			}
		}
		animTime++;
	}
	
	@Override
	public void render(SpriteBatch batch) {}
	
	@Override
	public boolean blocks(Entity e, Level level) {
		return false;
	}

	@Override
	public void die(Level level) {}
}
