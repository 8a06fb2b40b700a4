/*
 * Models a placed bomb on the tile grid, counting down by ticks and, when it dies, spreading fire
 * in four straight lines up to its power. Each arm stops at the map edge, at a change between tube
 * and non-tube floor, or at a blocking tile, and stops at a destroyable tile unless the bomb
 * trepasses. explode creates or stacks BombExplosion entities, flags other bombs in the path for
 * removal and turns destroyable tiles into floor or portal. Afterwards it picks each new flame's
 * image from its exploding neighbours. willExplode walks the same arms but only marks floor tiles,
 * so the level can know which tiles are about to burn.
 */
package com.dalberia.bomberman.entity.bomb;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.animation.BombExplosion;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.Explodable;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.level.tile.PortalTile;

public class Bomb extends Entity {
	/**
	 * Set to true only at the end of explode, once every arm has been spread.
	 */
	public boolean exploded = false;
	public int row, col;
	/*
	 * o timer significa o tempo pra explodir, quando chega em zero a
	 * bomba eh marcada com toRemove
	 */
	public int timer;
	/**
	 * Starting countdown value, in ticks, given to every bomb by the constructor.
	 */
	private static final int max_time = 150;
	public Entity owner;
	public int power;

	/**
	 * The pixel position handed to Entity is the tile times 32; row 2, col 3 gives x 96 and y 64.
	 */
	public Bomb(int row, int col, Entity owner, int power) {
		super(col * 32, row * 32);
		this.row = row;
		this.col = col;
		width = 32;
		height = 32;
		cw = 32;
		ch = 32;
		timer = max_time;
		this.owner = owner;
		this.power = power;
	}

	/*
	 * Diminui o timer e marca a bomba para remocao quando ele acaba.
	 */
	public void tick(Level level) {

		// The check runs before the decrement, so a bomb starting at 150 reaches 0 on its 150th
		// tick and is flagged on its 151st.
		if (timer <= 0)
			toRemove = true;
		if (timer > 0)
			timer--;
		walkTime++;
	}

	/*
	 * Diz se o tile na posicao eh um chao com tubo.
	 */
	private boolean isTube(Level level, int row, int col) {
		// Any tile that is not a FloorTile counts as no tube.
		return level.map[row][col] instanceof FloorTile
				&& ((FloorTile) (level.map[row][col])).tube;
	}

	/**
	 * With power 2 at column 5, the west arm covers columns 5, 4 and 3 and the east arm covers 6
	 * and 7, so the bomb's own tile is handled once, by the west loop.
	 */
	protected void explode(Level level, boolean trepass) {

		/* WEST direction */
		for (int i = this.col; i >= this.col - power; i--) {
			if (i < 0 || i > level.mapCols)
				break;
			// Fire never crosses between tube and non-tube floor: the arm stops at the first tile
			// whose tube state differs from the bomb's tile.
			if ((isTube(level, row, col) && !isTube(level, row, i))
					|| (!isTube(level, row, col) && isTube(level, row, i)))
				break;
			if (level.map[row][i].blocks(this, level))
				break;
			boolean main = false;
			// Only the bomb's own tile gets a main flame, because only the west loop starts at
			// col.
			if (i == col)
				main = true;
			createExplosion(i, row, 4, level, main, (i == this.col - power));

			if (level.map[row][i] instanceof FloorTile) {
				// Another bomb lying on a reached floor tile is flagged for removal, which is how
				// one blast reaches the next.
				if (((FloorTile) (level.map[row][i])).had != null
						&& ((FloorTile) (level.map[row][i])).had instanceof Bomb) {
					((FloorTile) (level.map[row][i])).had.toRemove = true;
				}
			}

			else if (level.map[row][i] instanceof DestroyableTile) {

                removeTile(row, i, level);
				// A trepassing bomb keeps going past a destroyed tile; any other bomb stops at the
				// first one it destroys.
				if (!trepass)
					break;
			}

		}

		/* EAST direction */
		for (int i = col + 1; i <= this.col + power; i++) {
			if (i < 0 || i > level.mapCols)
				break;
			if ((isTube(level, row, col) && !isTube(level, row, i))
					|| (!isTube(level, row, col) && isTube(level, row, i)))
				break;

			if (level.map[row][i].blocks(this, level))
				break;
			createExplosion(i, row, 2, level, false, (i == this.col + power));

			if (level.map[row][i] instanceof FloorTile) {
				if (((FloorTile) (level.map[row][i])).had != null
						&& ((FloorTile) (level.map[row][i])).had instanceof Bomb) {
					((FloorTile) (level.map[row][i])).had.toRemove = true;
				}
			}

			else if (level.map[row][i] instanceof DestroyableTile) {

                removeTile(row, i, level);
				if (!trepass)
					break;
			}
		}

		/* rows below (row - 1 ...) */
		for (int i = row - 1; i >= this.row - power; i--) {
			if (i < 0 || i > level.mapRows - 1)
				break;
			if ((isTube(level, row, col) && !isTube(level, i, col))
					|| (!isTube(level, row, col) && isTube(level, i, col)))
				break;
			if (level.map[i][col].blocks(this, level))
				break;
			createExplosion(col, i, 3, level, false, (i == this.row - power));

			if (level.map[i][col] instanceof FloorTile) {
				if (((FloorTile) (level.map[i][col])).had != null
						&& ((FloorTile) (level.map[i][col])).had instanceof Bomb) {
					((FloorTile) (level.map[i][col])).had.toRemove = true;
				}
			}

			else if (level.map[i][col] instanceof DestroyableTile) {

                removeTile(i, col, level);

				if (!trepass)
					break;
			}
		}

		/* rows above (row + 1 ...) */
		for (int i = row + 1; i <= this.row + power; i++) {
			if (i < 0 || i > level.mapRows - 1)
				break;
			if ((isTube(level, row, col) && !isTube(level, i, col))
					|| (!isTube(level, row, col) && isTube(level, i, col)))
				break;
			if (level.map[i][col].blocks(this, level))
				break;
			createExplosion(col, i, 1, level, false, (i == this.row + power));

			if (level.map[i][col] instanceof FloorTile) {
				if (((FloorTile) (level.map[i][col])).had != null
						&& ((FloorTile) (level.map[i][col])).had instanceof Bomb) {
					((FloorTile) (level.map[i][col])).had.toRemove = true;
				}
			} else if (level.map[i][col] instanceof DestroyableTile) {
                removeTile(i, col, level);
				if (!trepass)
					break;
			}
		}
		exploded = true;

		// Must run after all four arms so that every neighbour's isExploding flag is already set.
		setCorrectFrames(level);

	}

	/**
	 * Walks the same arms as explode with the same stop rules but changes no tile; each floor tile
	 * reached has its willExplode count raised, so overlapping bombs add up.
	 */
	public void willExplode(Level level, boolean trepass) {

		/* W direction */
		int i;
		i = col;
		while (i >= this.col - power) {
			if (i < 0 || i > level.mapCols)
				break;

			if ((isTube(level, row, col) && !isTube(level, row, i))
					|| (!isTube(level, row, col) && isTube(level, row, i)))
				break;

			if (level.map[row][i].blocks(this, level))
				break;

			if (level.map[row][i] instanceof FloorTile) {
				((FloorTile) (level.map[row][i])).willExplode++;
				// Destroyable tiles are passed without being counted; only floor tiles record the
				// pending blast.
				setParent(level, row, i);
			}

			else if (level.map[row][i] instanceof DestroyableTile) {
				if (!trepass)
					break;
			}

			i--;
		}

		/* E direction */
		i = col + 1;
		while (i <= this.col + power) {
			if (i < 0 || i > level.mapCols)
				break;

			if ((isTube(level, row, col) && !isTube(level, row, i))
					|| (!isTube(level, row, col) && isTube(level, row, i)))
				break;

			if (level.map[row][i].blocks(this, level))
				break;

			if (level.map[row][i] instanceof FloorTile) {

				((FloorTile) (level.map[row][i])).willExplode++;
				setParent(level, row, i);
			}

			else if (level.map[row][i] instanceof DestroyableTile) {
				if (!trepass)
					break;
			}

			i++;
		}

		/* rows below */
		i = row - 1;
		while (i >= this.row - power) {
			if (i < 0 || i > level.mapRows - 1)
				break;

			if ((isTube(level, row, col) && !isTube(level, i, col))
					|| (!isTube(level, row, col) && isTube(level, i, col)))
				break;

			if (level.map[i][col].blocks(this, level))
				break;

			if (level.map[i][col] instanceof FloorTile) {
				((FloorTile) (level.map[i][col])).willExplode++;
				setParent(level, i, col);
			}

			else if (level.map[i][col] instanceof DestroyableTile) {
				if (!trepass)
					break;
			}

			i--;
		}

		/* rows above */
		i = row + 1;
		while (i <= this.row + power) {
			if (i < 0 || i > level.mapRows - 1)
				break;

			if ((isTube(level, row, col) && !isTube(level, i, col))
					|| (!isTube(level, row, col) && isTube(level, i, col)))
				break;

			if (level.map[i][col].blocks(this, level))
				break;

			if (level.map[i][col] instanceof FloorTile) {
				((FloorTile) (level.map[i][col])).willExplode++;
				setParent(level, i, col);
			}

			else if (level.map[i][col] instanceof DestroyableTile) {
				if (!trepass)
					break;
			}

			i++;
		}

	}

	/*
	 * Muda os frames de queimando do fogo conforme as explosoes vizinhas
	 */
	private void setCorrectFrames(Level level) {
		// Only explosions created by this call are in the list, since it is cleared at the end.
		for (int i = 0; i < level.explosions.size(); i++) {
			BombExplosion exp = level.explosions.get(i);
			// Converts the flame's pixel position back to a tile; x 96 gives column 3.
			int row = (int) exp.y / 32;
			int col = (int) exp.x / 32;
			int ways = 0;
			boolean n = false, s = false, e = false, w = false;

			if (level.map[row + 1][col] instanceof Explodable
					&& ((Explodable) (level.map[row + 1][col])).isExploding) {
				n = true;
				ways++;
			}
			if (level.map[row - 1][col] instanceof Explodable
					&& ((Explodable) (level.map[row - 1][col])).isExploding) {
				s = true;
				ways++;
			}
			if (level.map[row][col + 1] instanceof Explodable
					&& ((Explodable) (level.map[row][col + 1])).isExploding) {
				e = true;
				ways++;
			}
			if (level.map[row][col - 1] instanceof Explodable
					&& ((Explodable) (level.map[row][col - 1])).isExploding) {
				w = true;
				ways++;
			}

			// Three or four burning neighbours give a crossing; two opposite neighbours give a
			// straight piece, east-west giving 1 and north-south 2, while a corner falls back to
			// 0. One neighbour picks an end piece, and with none imgPos is left as it was.
			if (ways > 2)
				exp.imgPos = 0;
			else if (ways == 2) {
				if (n && s)
					exp.imgPos = 2;
				else if (e && w)
					exp.imgPos = 1;
				else
					exp.imgPos = 0;
			} else {
				if (n)
					exp.imgPos = 6;
				else if (s)
					exp.imgPos = 5;
				else if (w)
					exp.imgPos = 3;
				else if (e)
					exp.imgPos = 4;
			}

		}
		// Emptied so the next explosion starts from an empty list.
		level.explosions.clear();

	}

	/**
	 * The first bomb to mark a tile stays its parent; later bombs do not replace it.
	 */
	private void setParent(Level level, int row, int col) {
		if (((FloorTile) (level.map[row][col])).parent == null)
			((FloorTile) (level.map[row][col])).parent = this;
	}

	/*
	 * Cria a explosao no tile, ou soma na explosao que ja estiver nele.
	 */
	private void createExplosion(int col, int row, int dir, Level level,
			boolean main, boolean isLast) {
		// A tile already burning gets no second flame; its existing explosion's minus count is
		// raised instead.
		if (level.map[row][col].exp == null) {
			BombExplosion expl = new BombExplosion(level, col * 32, row * 32,
					this, owner, main, 0);

			level.addEntity(expl);
			((Explodable) (level.map[row][col])).isExploding = true;
			((Explodable) (level.map[row][col])).expOwner = this;
			level.explosions.add(expl);
		} else {
			level.map[row][col].exp.minus++;
		}

	}

    /*
     * Destroi o tile e da pontos ao dono se ele for um player fora do modo batalha
     */
    public void removeTile(int row, int col, Level level){
        ((Explodable) (level.map[row][col])).expOwner = this;
        // expOwner is set before the tile is replaced, since explodeTile swaps the tile object out
        // of the map.
        explodeTile(row, col, level);
        if(this.owner instanceof Player && !level.game.battle) ((Player)this.owner).points += 25;
    }

    /**
     * Troca o tile destrutivel por chao (ou portal, se ele tinha um) e solta o upgrade que ele guardava.
     * @param row
     * @param col
     * @param level
     */
    public static void explodeTile(int row, int col, Level level){
        // The stored upgrade is released as a level entity before the tile is discarded.
        if(((DestroyableTile)level.map[row][col]).upgrade != null) level.addEntity(((DestroyableTile)level.map[row][col]).upgrade);
        // Read before the tile is replaced, because the replacement no longer carries this flag.
        boolean hadPortal = ((DestroyableTile)level.map[row][col]).hadPortal;
        // Keeps the level's list of destroyable tiles in step with the map.
        level.destroyables.remove(level.map[row][col]);
        if(hadPortal) {
            // The new portal is also stored as the level's portal.
            level.map[row][col] = new PortalTile(row, col);
            level.portal = (PortalTile)level.map[row][col];
        }
        else {
            // The new floor starts marked as exploding so the fire drawn over it matches its
            // neighbours.
            level.map[row][col] = new FloorTile(row, col);
            ((FloorTile)level.map[row][col]).isExploding = true;
        }
    }

	/**
	 * Spreads the blast, then clears the bomb from its own floor tile; the cast assumes the bomb
	 * sits on a FloorTile.
	 */
	public void die(Level level) {
		explode(level, doesTrepass());
		((FloorTile) (level.map[row][col])).had = null;
	}

	public void render(SpriteBatch batch) {
		// The first image row is used only while timer is 5 or less; aimFrame steps every 3 ticks
		// through 5 frames, so walkTime 14 gives frame 4.
		int offset = (timer < 6) ? 0 : 1;
		int aimFrame = (walkTime / 3) % 5;

		batch.draw(Assets.bomb[offset][aimFrame], x, y + 5);
	}

	/**
	 * Returning false limits each arm to one destroyable tile; subclasses can override this to let
	 * the blast pass through.
	 */
	public boolean doesTrepass() {
		return false;
	}
}
