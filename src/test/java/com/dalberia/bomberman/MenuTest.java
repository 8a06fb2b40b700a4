/*
 * Exercises the main menu and the screens reached from it by driving the game through GameDriver.
 * Each test builds a driver and runs 30 frames so the menu buttons finish sliding in. It then taps
 * virtual-screen points and checks the current screen, the stored preferences, the menu music and
 * the recorded platform calls. The preferences, Settings, Assets and the GameDriver static fields
 * outlive a driver, so the options test can build a second driver and check what the first one
 * stored.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Input.Keys;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.screen.AchievementsScreen;
import com.dalberia.bomberman.screen.FinalLevelSelect;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.LevelScreen;
import com.dalberia.bomberman.screen.MenuScreen;
import com.dalberia.bomberman.screen.OptionScreen;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.util.Settings;
import com.dalberia.bomberman.util.TextInput;
import org.junit.Test;

import java.lang.reflect.Field;

import static com.dalberia.bomberman.GameDriver.prefs;
import static org.junit.Assert.*;

public class MenuTest {
	// Virtual-screen points of the menu buttons once they have slid in.
	static final float[] SINGLE = {160, 79}, MULTI = {160, 26}, OPTIONS = {160, -27}, EXIT = {160, -80}, ACHIEVEMENTS = {-160, -81};
	/**
	 * BACK is the same point as ACHIEVEMENTS, so the screen showing at the time decides which
	 * button a tap on it hits.
	 */
	static final float[] BACK = {-160, -81}, BACK_TO_MENU = {160, -101};

	static void tap(GameDriver d, float[] point) {
		d.tap(point[0], point[1]);
	}

	/**
	 * Counts the notifications still waiting in a screen's notification manager; the options test
	 * expects one on the first visit and none after a restart.
	 */
	static int queuedNotifications(BaseScreen screen) {
		return GameDriver.queued(screen.notificationManager).size();
	}

	@Test
	public void firstStartShowsTheMenuAndWritesDefaults() {
		GameDriver d = new GameDriver(true);
		d.frames(30);
		MenuScreen menu = (MenuScreen) d.game.getScreen();
		assertEquals(5, menu.buttons.size());
		for(MenuButton button : menu.buttons) assertEquals(button.finalX, button.x, 0);
		// The fifth button ends further left than the others, matching the ACHIEVEMENTS point on
		// the left side.
		assertEquals(-240, menu.buttons.get(4).x, 0);
		assertTrue(prefs().getBoolean("firstGame"));
		assertTrue(prefs().getBoolean("lev-1"));
		assertEquals(-1, prefs().getInteger("lev-1-stars"));
		assertTrue(prefs().getBoolean("music"));
		assertTrue(prefs().getBoolean("sound"));
		assertTrue(((GameDriver.TestMusic) Assets.menuSound).playing);
		// The first recorded ad call must carry false.
		assertEquals(Boolean.FALSE, GameDriver.adCalls.get(0));
	}

	@Test
	public void exitClosesTheProgram() {
		GameDriver d = new GameDriver(true);
		d.frames(30);
		tap(d, EXIT);
		assertTrue(GameDriver.exitCalled);
	}

	@Test
	public void optionsAreStoredAndKeptAfterRestart() {
		GameDriver d = new GameDriver(true);
		d.frames(30);
		tap(d, OPTIONS);
		OptionScreen options = (OptionScreen) d.game.getScreen();
		assertEquals(1, queuedNotifications(options));
		assertTrue(d.processor() instanceof TextInput);

		d.tap(-5, -64); // sound off
		d.tap(-5, -16); // music off
		assertFalse(Settings.sounds);
		assertFalse(((GameDriver.TestMusic) Assets.menuSound).playing);
		d.tap(54, -16); // music on again
		assertTrue(((GameDriver.TestMusic) Assets.menuSound).playing);
		// Music goes off, on, then off again, so the restart below must find it off.
		d.tap(-5, -16);

		d.tap(20, 64); // the name box
		for(char c : "Bomber-man-of-Dalberia".toCharArray()) {
			// Each character is preceded by the zero character, and the stored name contains none,
			// so the text box must ignore it.
			d.processor().keyTyped((char) 0); // as Shift reports itself
			d.processor().keyTyped(c);
			d.frames(2);
		}
		d.processor().keyDown(Keys.BACKSPACE);
		d.frames(2);
		d.tap(-200, 120); // outside: stores the name
		assertEquals("MarkBomber-m", prefs().getString("nickname"));

		tap(d, BACK_TO_MENU);
		assertTrue(d.game.getScreen() instanceof MenuScreen);

		// This driver, built with false, still reads the settings and nickname stored by the first
		// one.
		d = new GameDriver(false);
		d.frames(30);
		assertFalse(((GameDriver.TestMusic) Assets.menuSound).playing);
		assertFalse(Settings.sounds);
		tap(d, OPTIONS);
		// The one-time notice is not queued again on a later start.
		assertEquals(0, queuedNotifications((BaseScreen) d.game.getScreen()));
		assertEquals("MarkBomber-m", prefs().getString("nickname"));
	}

	@Test
	public void achievementsPageThroughFourPages() throws Exception {
		GameDriver d = new GameDriver(true);
		d.frames(30);
		tap(d, ACHIEVEMENTS);
		AchievementsScreen screen = (AchievementsScreen) d.game.getScreen();
		// The page field is private, so it is read by reflection.
		Field page = AchievementsScreen.class.getDeclaredField("page");
		page.setAccessible(true);
		assertFalse(screen.buttons.get(2).visible);
		// Five taps are more than there are pages, so ending on page 4 shows the arrow stops at
		// the last page rather than wrapping.
		for(int i = 0; i < 5; i++) d.tap(200, 0); // right arrow, once past the last page
		assertEquals(4, page.get(screen));
		assertFalse(screen.buttons.get(1).visible);
		d.tap(-200, 0); // left arrow
		assertEquals(3, page.get(screen));
		tap(d, BACK_TO_MENU);
		assertTrue(d.game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void levelSelectWalksToAnUnlockedLevelAndBackEachStep() {
		GameDriver d = new GameDriver(true);
		d.frames(30);
		tap(d, SINGLE);
		LevelScreen levels = (LevelScreen) d.game.getScreen();
		d.tap(70, 95); // the 1-8 platform
		assertTrue(d.game.getScreen() instanceof FinalLevelSelect);
		tap(d, BACK);
		// Back returns to the same LevelScreen instance instead of building a new one.
		assertSame(levels, d.game.getScreen());
		d.tap(70, 95);
		// Tapping a locked level must leave the level select showing.
		d.tap(190, 79); // level 2 is locked
		assertTrue(d.game.getScreen() instanceof FinalLevelSelect);
		d.tap(63, 79); // level 1
		assertTrue(d.game.getScreen() instanceof GameScreen);
		// The chosen level is read back from the static GameScreen.LEV.
		assertEquals(1, GameScreen.LEV);
	}

	@Test
	public void backFromLevelSelectReturnsToTheMenu() {
		GameDriver d = new GameDriver(true);
		d.frames(30);
		tap(d, SINGLE);
		tap(d, BACK);
		assertTrue(d.game.getScreen() instanceof MenuScreen);
	}
}
