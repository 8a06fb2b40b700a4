/*
 * Plays chosen levels and checks the rules of the level itself: boss play, cages, map sizes, the
 * camera, water tubes, wall sliding, flame reach, the portal and mob behaviour. Tests put entities
 * and bombs straight into the level and read tiles and entity lists back. Positions are in pixels
 * at 32 per tile, with x from the column and y from the row.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Input.Keys;
import com.dalberia.bomberman.animation.BombExplosion;
import com.dalberia.bomberman.entity.Cage;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.entity.bomb.BlueBomb;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.bomb.RedBomb;
import com.dalberia.bomberman.entity.bomb.WaterBomb;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.entity.mobs.Bolky;
import com.dalberia.bomberman.entity.mobs.Flamer;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.level.tile.WallTile;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.util.SpawnPoint;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class LevelTest {

	/**
	 * Every entity that is an instance of type, cast to it, in list order.
	 */
	static <T> List<T> all(GameScreen game, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for(Entity e : game.level.entities) if(type.isInstance(e)) found.add(type.cast(e));
		return found;
	}

	/**
	 * Sets off a bomb of the given kind at (row, col) on the next tick.
	 */
	static void blast(GameDriver d, GameScreen game, Bomb bomb) {
		// A zero timer sets the bomb off on its first tick; the caller inspects the result after
		// two frames.
		bomb.timer = 0;
		game.level.addEntity(bomb);
		d.frames(2);
	}

	static BombExplosion flameAt(GameScreen game, int row, int col) {
		for(BombExplosion flame : all(game, BombExplosion.class)) {
			// Matches on pixel position; returns null when no flame stands on that tile.
			if(flame.x == col * 32 && flame.y == row * 32) return flame;
		}
		return null;
	}

	@Test
	public void theBossOfLevelTenHuntsLaysBombsAndComesBackTwice() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(10);
		assertTrue(GameScreen.bossLevel);
		Dexter boss = all(game, Dexter.class).get(0);
		// A SpawnPoint's pos holds the row in x and the column in y, hence the crossed comparisons
		// below.
		SpawnPoint spawn = game.level.getSpawn(Level.BOSS_SPAWN, 0);
		boolean laid = false;
		int comeBacks = 0;
		for(int i = 0; i < 2500 && game.level.entities.contains(boss); i++) {
			int lives = boss.lives;
			// After a while of its own play, the boss is hit each time its respawn shield is down.
			if(i >= 300 && (i - 300) % 201 == 0) boss.died = true;
			d.frames(1);
			for(Bomb bomb : all(game, Bomb.class)) laid |= bomb.owner == boss;
			// By frame 299 the boss has moved off its spawn column on its own.
			if(i == 299) assertNotEquals(spawn.pos.y * 32, boss.x, 0);
			// A life lost with lives still at 0 or more is a come-back, which must put the boss on
			// its spawn tile.
			if(boss.lives < lives && boss.lives >= 0) {
				comeBacks++;
				assertEquals(spawn.pos.y * 32, boss.x, 0);
				assertEquals(spawn.pos.x * 32, boss.y, 0);
			}
		}
		assertTrue(laid);
		// Two come-backs, then a further death removes the boss from the level.
		assertEquals(2, comeBacks);
		assertFalse(game.level.entities.contains(boss));
	}

	@Test
	public void theBossWithNoBlockLeftAndNoFreeTileNearThePlayerPlaysOn() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(10);
		// Copied, so the loop survives tiles leaving destroyables as they burn.
		for(DestroyableTile block : new ArrayList<DestroyableTile>(game.level.destroyables)) {
			Bomb.explodeTile(block.row, block.col, game.level);
		}
		// Every tile within two of the player's start at row 1, column 1 is in a blast's reach.
		for(int row = 0; row <= 3; row++) {
			for(int col = 0; col <= 3; col++) {
				if(game.level.map[row][col] instanceof FloorTile) ((FloorTile) game.level.map[row][col]).willExplode = 1;
			}
		}
		Dexter boss = all(game, Dexter.class).get(0);
		boolean laid = false;
		for(int i = 0; i < 400; i++) {
			d.frames(1);
			for(Bomb bomb : all(game, Bomb.class)) laid |= bomb.owner == boss;
		}
		// The boss must still lay bombs within 400 frames rather than stall.
		assertTrue(laid);
	}

	@Test
	public void aBlastFreesTheCagedFriend() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(10);
		Cage cage = all(game, Cage.class).get(0);
		// Pixel position to tile: the row from y, the column from x.
		int row = (int) cage.y / 32, col = (int) cage.x / 32;
		// A bomb on the tile to the left of the cage.
		blast(d, game, new BlueBomb(row, col - 1, game.players[0], 2));
		assertFalse(game.level.entities.contains(cage));
		assertNotNull(game.level.friend);
		assertEquals(1, game.level.friend.mode);
		assertTrue(game.level.entities.contains(game.level.friend));
	}

	@Test
	public void levelTwentyOneHasTwoBosses() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(21);
		List<Dexter> bosses = all(game, Dexter.class);
		assertEquals(2, bosses.size());
		assertEquals(0, bosses.get(0).id);
		assertEquals(1, bosses.get(1).id);
		// mobCount counts both bosses.
		assertEquals(2, game.level.mobCount);
	}

	@Test
	public void theBossesOfLevelTwentyOneClearEveryBlockAroundTheCage() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(21);
		// 2400 frames of play with no input, for the bosses' bombs to burn every block.
		d.frames(2400);
		assertTrue(game.level.destroyables.isEmpty());
	}

	@Test
	public void theWideLevelTwentyFourFollowsThePlayer() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(24);
		assertEquals(13, game.level.mapRows);
		assertEquals(45, game.level.mapCols);
		// Column 44 is the last of 45.
		assertTrue(game.level.map[11][44] instanceof WallTile);
		game.players[0].x = 40 * 32;
		d.frames(120);
		// After 120 frames, the camera's x is within 8 pixels of the player's.
		assertEquals(40 * 32, Renderer.camera.position.x, 8);
	}

	@Test
	public void waterLevelsHaveWaterBombsWhiteFlamesAndTubes() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(33);
		Player player = game.players[0];
		// Level 33 starts the player underwater, so space drops a WaterBomb.
		assertTrue(player.underwater);
		d.press(Keys.SPACE, 2);
		assertEquals(1, all(game, WaterBomb.class).size());

		// A flame stops where the tube of row 3 begins.
		blast(d, game, new WaterBomb(5, 5, player, 2));
		assertTrue(flameAt(game, 4, 5).underwater);
		assertNull(flameAt(game, 3, 5));

		// In at the entrance of column 3, along the tube, out at column 11.
		player.spawnSafeTime = 100000; // safe from the mobs from here on
		d.frames(150);
		player.x = 3 * 32;
		player.y = 4 * 32;
		// S for 16 frames takes y down by 32 to row 3, inside the tube, where the player is no
		// longer underwater.
		d.press(Keys.S, 16);
		assertEquals(3 * 32, player.y, 0);
		assertFalse(player.underwater);
		d.press(Keys.W, 1);
		// D for 140 frames runs along the tube to column 11 on row 3.
		d.press(Keys.D, 140);
		assertEquals(11 * 32, player.x, 0);
		assertEquals(3 * 32, player.y, 0);
		d.press(Keys.W, 20);
		// W leaves the tube at column 11, back to row 4.
		assertEquals(4 * 32, player.y, 0);
	}

	@Test
	public void wallsStopThePlayerWhoSlidesRoundCorners() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		Player player = game.players[0];
		d.press(Keys.W, 10);
		// W and D leave the player at row 9 and column 13, both ways closed.
		assertEquals(288, player.y, 0);
		d.press(Keys.D, 10);
		assertEquals(416, player.x, 0);
		// Four pixels off the column grid.
		player.x = 420;
		d.press(Keys.S, 20);
		// Walking down pulls x back onto the column at 416 while y still falls.
		assertEquals(416, player.x, 0);
		assertTrue(player.y < 288);
	}

	@Test
	public void flamesStopAtTheFirstBlockUnlessTheBombIsRed() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		// Row 3 holds blocks at columns 4, 5 and 6 east of the floor at column 3.
		assertTrue(game.level.map[3][4] instanceof DestroyableTile);
		assertTrue(game.level.map[3][5] instanceof DestroyableTile);
		blast(d, game, new BlueBomb(3, 3, game.players[0], 3));
		assertTrue(game.level.map[3][4] instanceof FloorTile);
		// The blue blast burns column 4 and stops there, so column 5 keeps its block and gets no
		// flame.
		assertTrue(game.level.map[3][5] instanceof DestroyableTile);
		assertNull(flameAt(game, 3, 5));
		d.frames(60);
		// A red blast from the same tile goes through to columns 5 and 6.
		blast(d, game, new RedBomb(3, 3, game.players[0]));
		assertTrue(game.level.map[3][5] instanceof FloorTile);
		assertTrue(game.level.map[3][6] instanceof FloorTile);
	}

	@Test
	public void thePortalOpensOnlyOnceTheLastMobIsGone() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		for(DestroyableTile block : new ArrayList<DestroyableTile>(game.level.destroyables)) {
			if(block.hadPortal) Bomb.explodeTile(block.row, block.col, game.level);
		}
		assertNotNull(game.level.portal);
		List<Mob> mobs = all(game, Mob.class);
		// All mobs but the first die; the portal, already uncovered, must stay shut until that one
		// dies too.
		for(int i = 1; i < mobs.size(); i++) mobs.get(i).died = true;
		d.frames(110);
		assertFalse(game.level.portal.open);
		mobs.get(0).died = true;
		d.frames(110);
		assertTrue(game.level.portal.open);
	}

	@Test
	public void aFlamerStandingInItsSpawnProtectionDoesNotFlame() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(9);
		// Row 3, column 5: open floor from column 1 to 9.
		Flamer flamer = new Flamer(5 * 32, 3 * 32);
		flamer.spawnProtection = 100;
		game.level.addMob(flamer);
		d.frames(90);
		// No flame in the level may belong to this flamer.
		for(BombExplosion flame : all(game, BombExplosion.class)) assertNotSame(flamer, flame.owner);
	}

	@Test
	public void aMobTurnsWhereTheWayAheadIsBlocked() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		// Row 9, column 10: the wall above, a block to the left, open to the right only.
		Bolky mob = new Bolky(10 * 32, 9 * 32);
		// The mob starts facing its blocked way; after one frame its dir is 2 and its x has grown,
		// so it turned and moved right.
		mob.dir = 1;
		game.level.addMob(mob);
		d.frames(1);
		assertEquals(2, mob.dir);
		assertTrue(mob.x > 10 * 32);
	}
}
