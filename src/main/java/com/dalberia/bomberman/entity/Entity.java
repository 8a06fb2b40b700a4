/*
 * Entity is the base for everything placed on the level. Each entity exposes a full rectangle and
 * a centred collision rectangle. move resolves a step one axis at a time against nearby
 * rectangles. When a step is cut short, the owner of the closest blocking rectangle gets handleCR,
 * which checks blocks and then calls collision on both entities.
 */
package com.dalberia.bomberman.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.util.CR;
import com.dalberia.bomberman.util.CRHandler;

import java.util.List;

public abstract class Entity implements CRHandler {
	protected float ch;
	protected float cw;
	public boolean toRemove;
	protected int walkTime = 0;
	public int zIndex = 0;
	public float x, y;
	protected float width, height;
	
	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public void tick(Level level) {
		
	}
	
	public CR getCR() {
		return new CR(this, x, y, width, height);
	}
	
	/**
	 * The collision rectangle is centred inside the full one. For example, with width 32 and cw 28
	 * it is inset by 2 on each side.
	 */
	public CR getCollCR() {
		return new CR(this, x + (width - cw) / 2, y + (height - ch) / 2, cw, ch);
	}
	
	public abstract void render(SpriteBatch batch);
	
	public boolean move(float xa, float ya, Level level) {
		List<CR> crList = level.getNearCR(this);
		boolean moved = true;
		// Horizontal movement is resolved before vertical, so an entity can slide along a wall.
		// The toRemove checks skip any remaining axis once a collision has flagged the entity for
		// removal.
		if(!toRemove)
			moved &= domove(crList, xa, 0, level);
		if(!toRemove)
			moved &= domove(crList, 0, ya, level);
		// move returns true only when both axis steps changed the position.
		return moved;
	}
	
	// Moves along one axis, stopping just short of the nearest blocking rectangle
	public boolean domove(List<CR> crList, float xa, float ya, Level level) {
		CR me = getCR();
		CR nearest = null;
		float minus = 0.01f;
		float odxa = xa;
		float odya = ya;
		
		for (int i = 0; i < crList.size(); i++) {
			CR to = crList.get(i);
			
			// Rectangles already overlapping the mover are ignored, so an entity that starts
			// inside something can still walk out.
			if(me.intersects(to)) continue;
			if(ya == 0) {
				// Only rectangles that overlap the mover on the other axis can stop it.
				if(to.y1 >= me.y2 || to.y2 <= me.y1) continue;
				
				if(xa > 0) {
					float xrd = to.x1 - me.x2;
					if(xrd >= 0 && xa > xrd) {
						nearest = to;
						// For example, if me.x2 is 100, to.x1 is 103 and xa is 5, then xrd is 3
						// and the step is cut to 2.99, leaving a 0.01 gap. If the gap is smaller
						// than 0.01, the step is clamped to 0.
						xa = xrd - minus;
						if(xa < 0) {
							xa = 0;
						}
					}
				} else if(xa < 0) {
					float xld = to.x2 - me.x1;
					if(xld <= 0 && xa < xld) {
						nearest = to;
						xa = xld + minus;
						if(xa > 0) {
							xa = 0;
						}
					}
				}
			}
			
			if(xa == 0) {
				if(to.x1 >= me.x2 || to.x2 <= me.x1) continue;
				
				if(ya > 0) {
					float yrd = to.y1 - me.y2;
					if(yrd >= 0 && ya > yrd) {
						nearest = to;
						ya = yrd - minus;
						if(ya < 0) {
							ya = 0;
						}
					}
				} else if(ya < 0) {
					float yld = to.y2 - me.y1;
					if(yld <= 0 && ya < yld) {
						nearest = to;
						ya = yld + minus;
						if(ya > 0) {
							ya = 0;
						}
					}
				}
			}
		}
		
		if(nearest != null && nearest.owner != null) {
			// Only the last rectangle that shortened the step is notified, and it receives the
			// requested deltas rather than the clamped ones.
			nearest.owner.handleCR(this, level, odxa, odya);
		}
		
		boolean moved = true;
		if(xa != 0 || ya != 0) {
			x += xa;
			y += ya;
			// walkTime grows once for each axis step that actually moves, so a diagonal step adds
			// 2.
			walkTime++;
		} else {
			moved = false;
		}
		return moved;
	}
	
	public abstract void die(Level level);
	
	public boolean blocks(Entity e, Level level) {
		return true;
	}

	@Override
	public void handleCR(CRHandler e, Level level, float xa, float ya) {
		// The mover's own collision runs before the blocker's.
		if(blocks((Entity)e, level)) {
			((Entity)e).collision(this, level, xa, ya);
			collision((Entity)e, level, xa, ya);
		}
		
	}
	
	public void collision(Entity by, Level level, float xa, float ya) {
		
	}
}
