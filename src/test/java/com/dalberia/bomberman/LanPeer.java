/*
 * Runs as a separate JVM started by LanTest. It drives its own GameDriver without clearing
 * preferences and talks to the test only through standard output, one line per event.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Input.Keys;
import com.dalberia.bomberman.screen.GameScreen;

/**
 * The second copy of the game for LanTest, in a process of its own: it joins a co-operative game
 * (after a first JOIN left with BACK), says "joining" once the host may start, holds D for a
 * while, and prints after every frame the clock in ticks and both players' places.
 */
public class LanPeer {
	public static void main(String[] args) throws Exception {
		GameDriver d = new GameDriver(false);
		// BACK only once the lobby holds its port, as it does long before a user taps
		LanTest.join(d);
		d.tap(160, -80); // BACK TO MENU
		d.tap(160, 26); // JOIN GAME again
		System.out.println("joining");
		// Plays until the test ends it, or for a minute at most.
		long end = System.currentTimeMillis() + 60000;
		// Waits for the host to start the game, bounded by the same one-minute end.
		while(!(d.game.getScreen() instanceof GameScreen) && System.currentTimeMillis() < end) {
			d.frames(1);
			Thread.sleep(5);
		}
		GameScreen game = d.gameScreen();
		d.keyDown(Keys.D);
		while(System.currentTimeMillis() < end) {
			// Releases D once the clock is 90 ticks below 10800, the same point at which the host
			// releases A.
			if(GameScreen.ticksTime < 10800 - 90) d.keyUp(Keys.D);
			d.frames(1);
			System.out.println(LanTest.state(game));
			Thread.sleep(2);
		}
		System.exit(0);
	}
}
