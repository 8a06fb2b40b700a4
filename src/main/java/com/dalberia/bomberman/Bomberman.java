/*
 * Serves as the game's entry point. It stores the platform handler, and in create it loads all
 * assets and bounds, then opens the splash screen on Android or the menu screen on other
 * platforms.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.dalberia.bomberman.screen.MenuScreen;
import com.dalberia.bomberman.screen.SplashScreen;
import com.dalberia.bomberman.util.Bounds;

public class Bomberman extends Game implements ApplicationListener {

	// Platform-side handler for ads and analytics requests
    public static IActivityRequestHandler myRequestHandler;

	/**
	 * The handler goes into a static field, so any class can reach it without a reference to this
	 * game.
	 */
	public Bomberman(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	@Override
	public void create () {
		// Runs first, so the static asset fields are filled before the first screen is created.
		Assets.loadTextures();
        Bounds.load();

        if(Gdx.app.getType() == Application.ApplicationType.Android) {
            setScreen(new SplashScreen(this));
        }
        else {
            setScreen(new MenuScreen(this));
        }
	}
}
