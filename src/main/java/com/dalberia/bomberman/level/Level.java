/*
 * Builds a level from its text file, then holds the tile grid, the entity lists and the spawn
 * points during play. Construction order matters: LoadLevel.configureLevel runs first, then
 * loadMap reads mapRows, mapCols and destroyableAnimationFrames, then loadTiles cuts the art. Each
 * tick updates the entities, removes the flagged ones, opens the portal once mobCount reaches zero
 * and adds countdown notices. Drawing is split into layers that the caller draws in turn: base
 * map, changing tiles, entities, then the tops of walls and blocks.
 */
package com.dalberia.bomberman.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Renderer;
import com.dalberia.bomberman.animation.BombExplosion;
import com.dalberia.bomberman.entity.Cage;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.level.tile.PortalTile;
import com.dalberia.bomberman.level.tile.Tile;
import com.dalberia.bomberman.level.tile.WallTile;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.ui.elements.Notification;
import com.dalberia.bomberman.util.CR;
import com.dalberia.bomberman.util.SpawnPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of GameScreen.LEV and everything on it. map is indexed [row][col]; row 0 is the bottom
 * and a tile spans 32 pixels, so tile (row, col) is drawn at (col * 32, row * 32).
 *
 * The map file data/levels/LEV.txt has one line per row, top row first, one character per tile:
 * '#' wall, '.' floor, '*' destroyable block, 't' tube, 'e' tube entrance, '1' and '2' the
 * players' starts, 'B' and 'b' the starts of boss 0 and 1, 'C' a cage.
 */
public class Level {
	/**
	 * Values stored in SpawnPoint.type.
	 */
	public static final int PLAYER_SPAWN = 0, BOSS_SPAWN = 1;
	/**
	 * Set by the first tick of a level; the players' keys act only once it is true.
	 */
	public static boolean started = false;

	public GameScreen game;
	public Tile[][] map;
	public int mapRows = 11, mapCols = 15;
	/**
	 * Handed to every DestroyableTile as loadMap creates it.
	 */
	public int destroyableAnimationFrames = 1;
	public List<Entity> entities = new ArrayList<Entity>();
	public List<BombExplosion> explosions = new ArrayList<BombExplosion>();
	public List<DestroyableTile> destroyables = new ArrayList<DestroyableTile>();
	public PortalTile portal;
	public Dexter friend;
	/**
	 * Raised by addMob. The portal opens when it is zero or less.
	 */
	public int mobCount = 0;
	public boolean showCountdown = false;
	public List<Notification> notifications = new ArrayList<Notification>();
	public List<Notification> hudNotifications = new ArrayList<Notification>();

	private List<SpawnPoint> spawns = new ArrayList<SpawnPoint>();
	private LevelTileset tileset = new LevelTileset();
	private TextureRegion[][] tubes;
	private TextureRegion outsideTile;
	/**
	 * The last second that was announced. It starts at -1, so the first counted second always
	 * differs from it.
	 */
	private int countdown = -1;

	public Level(GameScreen game) {
		this.game = game;
		// Runs before loadMap, so whatever it sets on this level is in place when the file is
		// read.
		LoadLevel.configureLevel(this);
		loadMap();
		loadTiles();
	}

	private void loadMap() {
		// Splits on both Unix and Windows line ends. The file needs at least mapRows lines of at
		// least mapCols characters each, or the array index or charAt throws.
		String[] lines = Gdx.files.internal("data/levels/" + GameScreen.LEV + ".txt").readString().split("\r?\n");
		map = new Tile[mapRows][mapCols];
		for(int row = 0; row < mapRows; row++) {
			String line = lines[mapRows - 1 - row];
			for(int col = 0; col < mapCols; col++) {
				char c = line.charAt(col);
				if(c == '#') {
					map[row][col] = new WallTile(row, col);
				} else if(c == '*') {
					DestroyableTile destroyable = new DestroyableTile(row, col, destroyableAnimationFrames);
					map[row][col] = destroyable;
					destroyables.add(destroyable);
				} else if(c == 't' || c == 'e') {
					map[row][col] = new FloorTile(row, col, true, c == 'e');
				} else {
					// Any other character, '.' included, becomes plain floor, and so do the spawn
					// and cage cells.
					map[row][col] = new FloorTile(row, col);
					// A spawn keeps the row in pos.x and the column in pos.y. c - '1' gives id 0
					// or 1.
					if(c == '1' || c == '2') spawns.add(new SpawnPoint(new Vector2(row, col), PLAYER_SPAWN, c - '1'));
					else if(c == 'B' || c == 'b') spawns.add(new SpawnPoint(new Vector2(row, col), BOSS_SPAWN, c == 'B' ? 0 : 1));
					else if(c == 'C') {
						// Entities take pixel positions, with x taken from the column.
						Cage cage = new Cage(col * 32, row * 32);
						((FloorTile) map[row][col]).had = cage;
						addEntity(cage);
					}
				}
			}
		}
	}

	/**
	 * Cuts the tile art of this level from the tileset that LoadLevel.configureLevel loaded.
	 */
	private void loadTiles() {
		// Art that is the same across the level uses the tileset coordinate of cell (0, 0). The
		// wall top is only 16 pixels high.
		Assets.floorTile = region(tileset.getFloorCoord(this, 0, 0), 32);
		Assets.wallTile = region(tileset.getWallCoord(this, 0, 0), 32);
		Assets.wallTopTile = region(tileset.getTopWallCoord(this, 0, 0), 16);
		// The block top is the first 32 by 16 pixels of the first block frame.
		Assets.destroyableTopTile = new TextureRegion(Assets.destroyableTile[0], 0, 0, 32, 16);
		outsideTile = region(tileset.getOutsideCoord(this, 0, 0), 32);

		// A tube piece depends on its neighbours' pieces; the ones whose right neighbour was not
		// placed yet are queued and placed again once all are.
		tubes = new TextureRegion[mapRows][mapCols];
		for(int row = 0; row < mapRows; row++) {
			for(int col = 0; col < mapCols; col++) {
				if(map[row][col] instanceof FloorTile && ((FloorTile) map[row][col]).tube) {
					// Entrances and plain tubes get separate coordinates. An entrance always has a
					// fixed 32-pixel height.
					if(((FloorTile) map[row][col]).entrance) tubes[row][col] = region(tileset.getEntranceTubeCoord(this, row, col), 32);
					else tubes[row][col] = region(tileset.getTubeCoord(this, row, col));
				}
			}
		}
		tileset.firstLoading = true;
		for(FloorTile tube : tileset.toReconfigure) {
			tubes[tube.row][tube.col] = region(tileset.getTubeCoord(this, tube.row, tube.col));
		}
	}

	/**
	 * Cuts a region 32 pixels wide and height pixels high at (coord.x, coord.y) in the shared
	 * tiles texture.
	 */
	private TextureRegion region(Vector2 coord, int height) {
		return new TextureRegion(Assets.tilesTexture, (int) coord.x, (int) coord.y, 32, height);
	}

	/**
	 * Tube coordinates arrive as a Vector3. Only x and y are used, and the region is always 32 by
	 * 32.
	 */
	private TextureRegion region(Vector3 coord) {
		return new TextureRegion(Assets.tilesTexture, (int) coord.x, (int) coord.y, 32, 32);
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public void addMob(Mob mob) {
		addEntity(mob);
		// Only entities added here count toward opening the portal. addEntity alone does not raise
		// mobCount.
		mobCount++;
	}

	/**
	 * Ticks every entity, then lets each one marked toRemove die and drops it. The portal opens
	 * once no mob is left.
	 */
	public void tick() {
		started = true;
		// Indexed loop with the size read each time, so an entity added during the pass is
		// appended and ticked in the same pass, with no concurrent-modification error.
		for(int i = 0; i < entities.size(); i++) {
			entities.get(i).tick(this);
		}
		for(int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if(entity.toRemove) {
				// The i-- keeps the entity that shifts into slot i from being skipped. It is
				// removed before die runs, so anything die adds lands at the end and is checked
				// later in this pass.
				entities.remove(i--);
				entity.die(this);
			}
		}
		// Testing portal.open first makes the opening sound play only once.
		if(portal != null && !portal.open && mobCount <= 0) {
			portal.open = true;
			if(GameScreen.sound) Assets.openPortal.play();
		}
		// The last ten seconds are counted down on screen, unless a time upgrade cleared it.
		if(GameScreen.time == 10) showCountdown = true;
		// Adds one notice for each new second from 10 down to 1. countdown remembers the last
		// second, so repeated ticks within the same second add nothing.
		if(showCountdown && GameScreen.time > 0 && GameScreen.time != countdown) {
			countdown = GameScreen.time;
			hudNotifications.add(new Notification(0, 40, 2, 50, "" + countdown, true));
		}
	}

	/**
	 * The rectangles near e that block it: tiles, entities and players.
	 */
	public List<CR> getNearCR(Entity e) {
		List<CR> near = new ArrayList<CR>();
		// The cast binds before the division, so the position is truncated and then divided: y
		// 70.5 becomes 70, which gives row 2.
		int row = (int) e.y / 32;
		int col = (int) e.x / 32;
		// A block of cells from one below to two above e's cell, and likewise for columns, clipped
		// at the map edges: at row 0 only rows 0 to 2 are scanned.
		for(int r = Math.max(row - 1, 0); r <= row + 2 && r < mapRows; r++) {
			for(int c = Math.max(col - 1, 0); c <= col + 2 && c < mapCols; c++) {
				if(map[r][c].blocks(e, this)) near.add(new CR(map[r][c], c * 32, r * 32, 32, 32));
			}
		}
		for(Entity other : entities) addNear(e, other, near);
		// Players live in GameScreen, not in entities, so they are checked separately. Outside
		// multiplayer only player 0 is checked.
		for(int i = 0; i < (game.multiplayer ? 2 : 1); i++) addNear(e, game.players[i], near);
		return near;
	}

	private void addNear(Entity e, Entity other, List<CR> near) {
		// Tests only other entities within 64 pixels on both axes, and never e itself.
		if(other != e && Math.abs(other.x - e.x) < 64 && Math.abs(other.y - e.y) < 64 && other.blocks(e, this)) near.add(other.getCR());
	}

	/**
	 * The entities overlapping tile (row, col); players are not among them.
	 */
	public List<Entity> getEntitiesAt(int row, int col) {
		CR tile = new CR(null, col * 32, row * 32, 32, 32);
		List<Entity> found = new ArrayList<Entity>();
		for(Entity e : entities) {
			// Compares the entities' pixel rectangles with the tile's pixel square.
			if(e.getCR().intersects(tile)) found.add(e);
		}
		return found;
	}

	/**
	 * A random open floor tile: no tube, no bomb and no entity on it.
	 */
	public FloorTile getValidFloor() {
		List<FloorTile> valid = new ArrayList<FloorTile>();
		for(int row = 0; row < mapRows; row++) {
			for(int col = 0; col < mapCols; col++) {
				if(map[row][col] instanceof FloorTile) {
					FloorTile floor = (FloorTile) map[row][col];
					if(!floor.tube && floor.had == null && getEntitiesAt(row, col).isEmpty()) valid.add(floor);
				}
			}
		}
		// valid must not be empty, since nextInt(0) throws IllegalArgumentException. Drawing from
		// the shared seeded source lets both linked games pick the same tile.
		return valid.get(Synchronizer.synchRandom.nextInt(valid.size()));
	}

	/**
	 * A random block that hides neither an upgrade nor the portal.
	 */
	public DestroyableTile getValidDestroyable() {
		List<DestroyableTile> valid = new ArrayList<DestroyableTile>();
		for(DestroyableTile destroyable : destroyables) {
			if(destroyable.upgrade == null && !destroyable.hadPortal) valid.add(destroyable);
		}
		// The same rule holds here: an empty list throws, and the shared seeded source keeps the
		// choice the same on both sides.
		return valid.get(Synchronizer.synchRandom.nextInt(valid.size()));
	}

	/**
	 * The start of boss id; a respawning boss comes back at a random boss start. pos.x is the row
	 * and pos.y the column.
	 */
	public SpawnPoint getBossSpawn(boolean respawn, int id) {
		if(respawn) {
			List<SpawnPoint> bossSpawns = new ArrayList<SpawnPoint>();
			for(SpawnPoint spawn : spawns) {
				if(spawn.type == BOSS_SPAWN) bossSpawns.add(spawn);
			}
			// Picks among all boss starts and ignores id.
			return bossSpawns.get(Synchronizer.synchRandom.nextInt(bossSpawns.size()));
		}
		return getSpawn(BOSS_SPAWN, id);
	}

	public SpawnPoint getSpawn(int type, int id) {
		for(SpawnPoint spawn : spawns) {
			if(spawn.type == type && spawn.id == id) return spawn;
		}
		// Returns null when the map has no start of that type and id.
		return null;
	}

	/**
	 * The offset of lev's range of 8 levels: 0 for 1-8, 8 for 9-16, and so on.
	 */
	public int getLevelGroup(int lev) {
		// The integer division floors first: lev 9 gives 8 / 8 * 8 = 8, lev 16 gives 15 / 8 * 8 =
		// 8, and lev 17 gives 16.
		return (lev - 1) / 8 * 8;
	}

	/**
	 * Draws the ground around the map, the floor, walls and tubes.
	 */
	public void render(SpriteBatch batch) {
		Renderer.camera.update();
		batch.setProjectionMatrix(Renderer.camera.combined);
		batch.begin();
		// Goes 6 rows and 8 columns past every side and draws outsideTile there, so ground fills
		// the view beyond the map.
		for(int row = -6; row < mapRows + 6; row++) {
			for(int col = -8; col < mapCols + 8; col++) {
				if(row < 0 || col < 0 || row >= mapRows || col >= mapCols) batch.draw(outsideTile, col * 32, row * 32);
				else if(tubes[row][col] != null) batch.draw(tubes[row][col], col * 32, row * 32);
				else if(map[row][col] instanceof WallTile || map[row][col] instanceof FloorTile) map[row][col].render(batch);
				else batch.draw(Assets.floorTile, col * 32, row * 32);
			}
		}
		batch.end();
	}

	/**
	 * Draws the tiles that change during play: blocks and the portal.
	 */
	public void renderTempMap(SpriteBatch batch) {
		// Does not call begin or end, so the caller must have the batch begun with the map camera.
		for(int row = 0; row < mapRows; row++) {
			for(int col = 0; col < mapCols; col++) {
				if(map[row][col] instanceof DestroyableTile || map[row][col] instanceof PortalTile) map[row][col].render(batch);
			}
		}
	}

	/**
	 * Draws the entities, the players over them and the flames over both.
	 */
	public void renderEntities(SpriteBatch batch) {
		for(Entity e : entities) {
			// Entities with zIndex 0 are drawn under the players, higher ones over them. Like
			// renderTempMap, this needs a begun batch.
			if(e.zIndex == 0) e.render(batch);
		}
		for(int i = 0; i < (game.multiplayer ? 2 : 1); i++) game.players[i].render(batch);
		for(Entity e : entities) {
			if(e.zIndex > 0) e.render(batch);
		}
	}

	/**
	 * Draws the top part of walls and blocks over everything below.
	 */
	public void renderTopMap(SpriteBatch batch) {
		batch.setProjectionMatrix(Renderer.camera.combined);
		batch.begin();
		// The top row is drawn first, so the tops of lower rows, drawn later, overlap the rows
		// behind them.
		for(int row = mapRows - 1; row >= 0; row--) {
			for(int col = 0; col < mapCols; col++) {
				map[row][col].renderTop(batch);
			}
		}
		batch.end();
	}
}
