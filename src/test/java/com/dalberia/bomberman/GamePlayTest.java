/*
 * Plays single-player levels through GameDriver and checks the results in the live GameScreen:
 * tiles, entity lists, points, lives, preferences and the static win, lose and pause flags. The
 * helpers kill mobs and uncover the portal directly instead of playing for them. Each test builds
 * a new driver on a first run, so saved progress does not carry over between tests.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Input.Keys;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.entity.upgrades.BombUpgrade;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.screen.AchievementsScreen;
import com.dalberia.bomberman.screen.FinalLevelSelect;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.OptionScreen;
import com.dalberia.bomberman.ui.elements.Ach;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.dalberia.bomberman.GameDriver.prefs;
import static org.junit.Assert.*;

/**
 * Level 1 starts with player 1 at row 9, column 13; to its left the floor runs to column 10, and
 * the block at row 7, column 13 is within reach of a bomb dropped at the start.
 */
public class GamePlayTest {

	static List<Mob> mobs(GameScreen game) {
		List<Mob> mobs = new ArrayList<Mob>();
		for(Entity e : game.level.entities) if(e instanceof Mob) mobs.add((Mob) e);
		return mobs;
	}

	static int count(GameScreen game, Class<?> type) {
		int n = 0;
		for(Entity e : game.level.entities) if(type.isInstance(e)) n++;
		return n;
	}

	/**
	 * Kills every mob and uncovers the portal, which then opens.
	 */
	static void clearLevel(GameDriver d, GameScreen game) {
		// The mobs are marked dead and then 110 frames run, long enough for the level to remove
		// them and bring mobCount to 0.
		for(Mob mob : mobs(game)) mob.died = true;
		d.frames(110);
		assertEquals(0, game.level.mobCount);
		// Works on a copy, so the loop stays valid if exploding a tile takes it out of
		// destroyables.
		for(DestroyableTile block : new ArrayList<DestroyableTile>(game.level.destroyables)) {
			if(block.hadPortal) Bomb.explodeTile(block.row, block.col, game.level);
		}
		d.frames(1);
		assertTrue(game.level.portal.open);
	}

	static void enterPortal(GameDriver d, GameScreen game) {
		// Puts player 1 on the portal's tile, at 32 pixels per tile, and gives the level 30 frames
		// to notice.
		game.players[0].x = game.level.portal.col * 32;
		game.players[0].y = game.level.portal.row * 32;
		d.frames(30);
	}

	static void reachPortal(GameDriver d, GameScreen game) {
		clearLevel(d, game);
		enterPortal(d, game);
	}

	@Test
	public void playLevelOneMoveBombAndBurnABlock() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		Player player = game.players[0];
		// 416 is column 13 times 32.
		assertEquals(416, player.x, 0);
		d.press(Keys.SPACE, 2);
		assertEquals(1, count(game, Bomb.class));
		d.press(Keys.A, 60);
		// The player stops at 320, column 10, where the floor ends.
		assertEquals(320, player.x, 0);
		d.frames(200);
		assertTrue(game.level.map[7][13] instanceof FloorTile);
		// 25 points for the burned block.
		assertEquals(25, player.points);
		assertEquals(3, player.lifes);
		assertEquals(0, count(game, Bomb.class));
	}

	@Test
	public void aBlastKillsThePlayerWhoRespawnsAtTheStart() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		Player player = game.players[0];
		d.press(Keys.SPACE, 2);
		// Ten frames of walking leave the player still within the bomb's reach.
		d.press(Keys.A, 10);
		d.frames(170);
		assertEquals(2, player.lifes);
		// After losing a life, the bomb limit reads 1.
		assertEquals(1, player.maxBombs);
		d.frames(120);
		// Back at the start: row 9 and column 13, in pixels.
		assertEquals(416, player.x, 0);
		assertEquals(288, player.y, 0);
	}

	@Test
	public void aBlastKillsAMobAndScoresIt() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		d.press(Keys.SPACE, 2);
		d.press(Keys.A, 60);
		Mob mob = mobs(game).get(0);
		// Placed at row 9, column 12, the tile next to the bomb and inside its flame.
		mob.x = 12 * 32;
		mob.y = 9 * 32;
		int mobs = game.level.mobCount;
		d.frames(100);
		assertTrue(mob.died);
		d.frames(120);
		assertEquals(mobs - 1, game.level.mobCount);
		assertFalse(game.level.entities.contains(mob));
		// The block's 25 points plus the mob's own score.
		assertEquals(25 + mob.getScore(), game.players[0].points);
	}

	@Test
	public void walkingIntoAnUpgradeTakesIt() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		// On column 11, on the path the player walks left along.
		BombUpgrade upgrade = new BombUpgrade(11 * 32, 9 * 32);
		game.level.addEntity(upgrade);
		d.press(Keys.A, 40);
		// The limit reads 4 after taking one BombUpgrade.
		assertEquals(4, game.players[0].maxBombs);
		assertFalse(game.level.entities.contains(upgrade));
	}

	@Test
	public void aBombOverTheLimitIsRefusedWithANotification() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		for(int i = 0; i < 4; i++) {
			d.press(Keys.SPACE, 2);
			d.press(Keys.A, 15);
		}
		// Of the four tries, three bombs stand and the fourth only queues a notification.
		assertEquals(3, count(game, Bomb.class));
		assertEquals(1, GameDriver.queued(game.notificationManager).size());
	}

	@Test
	public void theBlastOfOneBombSetsOffTheNext() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		d.press(Keys.SPACE, 2);
		d.press(Keys.A, 15);
		d.frames(60);
		d.press(Keys.SPACE, 2);
		d.press(Keys.A, 60);
		// The first bomb's fuse ends about 80 ticks before the second one's.
		d.frames(80);
		// Left on its own, the second bomb would still be on its fuse here, so none being left
		// means the first bomb's flame set it off.
		assertEquals(0, count(game, Bomb.class));
	}

	@Test
	public void winningSavesTheStarsAndNextPlaysLevelTwo() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		clearLevel(d, game);
		// A fixed score, so the win screen's tally can be checked.
		game.players[0].points = 100;
		enterPortal(d, game);
		assertTrue(GameScreen.win);
		assertTrue(prefs().getInteger("lev-1-stars") >= 0);
		// The win screen's score has counted up to the score, with no bonus time in it.
		d.frames(30);
		assertEquals(100, GameDriver.field(GameDriver.field(game.renderer, "winScreen"), "pointsP1"));
		// N moves on from the win screen within the same GameScreen.
		d.press(Keys.N, 2);
		assertEquals(2, GameScreen.LEV);
		assertFalse(GameScreen.win);
		assertSame(game, d.game.getScreen());
	}

	@Test
	public void levelsFromTheWinScreenShowTheNextLevelOpen() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		reachPortal(d, game);
		d.tap(-95, -92); // LEVELS
		assertTrue(d.game.getScreen() instanceof FinalLevelSelect);
		assertTrue(prefs().getBoolean("lev-2"));
		d.tap(190, 79); // level 2, in a new game screen that adds no more lights
		assertNotSame(game, d.gameScreen());
		// The static list still holds 24 lights, so building the second screen added none.
		assertEquals(24, Renderer.lights.size());
	}

	@Test
	public void starsCountTheThresholdsReachedAndTheBestIsKept() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		clearLevel(d, game);
		// SCORING minus 60 minus the clock's time, for which one star is expected.
		game.players[0].points = GameScreen.SCORING - 60 - GameScreen.time;
		enterPortal(d, game);
		assertEquals(1, prefs().getInteger("lev-1-stars"));
		// A full SCORING, then -1000, on replays of the same level. The first gives 3 stars, and
		// the lower second score must not bring the saved count down.
		for(int points : new int[] {GameScreen.SCORING, -1000}) {
			game.loadLevel();
			clearLevel(d, game);
			game.players[0].points = points;
			enterPortal(d, game);
			assertEquals(3, prefs().getInteger("lev-1-stars"));
		}
	}

	@Test
	public void theClockRunningOutLosesAndRestartPlaysAgain() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		// With two ticks left, three frames run the clock out.
		GameScreen.ticksTime = 2;
		d.frames(3);
		assertTrue(GameScreen.lose);
		d.tap(90, -92); // RESTART
		assertFalse(GameScreen.lose);
		assertTrue(GameScreen.time > 170);
		// A negative life count is the other way to lose, and it shows within 102 frames.
		game.players[0].lifes = -1;
		d.frames(102);
		assertTrue(GameScreen.lose);
		d.press(Keys.E, 2); // MENU
		assertTrue(d.game.getScreen() instanceof FinalLevelSelect);
	}

	@Test
	public void pauseStopsTheWorldAndItsButtonsAndKeysWork() {
		GameDriver d = new GameDriver(true);
		GameScreen game = d.playLevel(1);
		d.tap(214, 142); // the pause button
		assertTrue(GameScreen.pause);
		Mob mob = mobs(game).get(0);
		float x = mob.x, y = mob.y;
		int time = GameScreen.ticksTime;
		d.frames(60);
		// Sixty paused frames leave the mob and the clock exactly where they were.
		assertEquals(x, mob.x, 0);
		assertEquals(y, mob.y, 0);
		assertEquals(time, GameScreen.ticksTime);

		// K opens options from pause, and the back button returns to this same screen instance.
		d.press(Keys.K, 2);
		assertTrue(d.game.getScreen() instanceof OptionScreen);
		d.frames(30);
		d.tap(160, -101); // back
		assertSame(game, d.game.getScreen());
		d.tap(160, 79); // RESUME
		assertFalse(GameScreen.pause);
		d.press(Keys.A, 30);
		// 30 frames of A move the player 60 pixels left from 416.
		assertEquals(356, game.players[0].x, 0);

		d.press(Keys.P, 2);
		d.frames(20);
		d.tap(-160, -81); // ACHIEVEMENTS
		assertTrue(d.game.getScreen() instanceof AchievementsScreen);
		d.frames(30);
		d.tap(160, -101);
		assertSame(game, d.game.getScreen());
		// R restarts from pause, which also unpauses and puts the player back at 416.
		d.press(Keys.R, 2); // RESTART
		assertFalse(GameScreen.pause);
		assertEquals(416, game.players[0].x, 0);
		d.press(Keys.P, 2);
		d.press(Keys.O, 2);
		assertFalse(GameScreen.pause);
		d.press(Keys.P, 2);
		d.frames(20);
		d.tap(160, -80); // EXIT
		assertTrue(d.game.getScreen() instanceof FinalLevelSelect);
	}

	@Test
	public void anAchievementEarnedInPlayIsShownAndTicked() throws Exception {
		GameDriver d = new GameDriver(true);
		// One short of 100 bombs, so the test's first bomb triggers the achievement; it is saved
		// by the flush in playLevel.
		prefs().putInteger("bombs", 99);
		GameScreen game = d.playLevel(1);
		d.press(Keys.SPACE, 2);
		assertTrue(prefs().getBoolean("ach-triggered100bombs"));
		assertEquals(1, GameDriver.queued(game.notificationManager).size());
		d.press(Keys.P, 2);
		// P pauses, and V opens the achievements screen.
		d.press(Keys.V, 2);
		AchievementsScreen screen = (AchievementsScreen) d.game.getScreen();
		Field field = AchievementsScreen.class.getDeclaredField("achs");
		field.setAccessible(true);
		// Every achievement except the one just earned must be unticked.
		for(Ach ach : (List<Ach>) field.get(screen)) {
			assertEquals(ach.tag, ach.tag.equals("ach-triggered100bombs"), ach.completed);
		}
	}
}
