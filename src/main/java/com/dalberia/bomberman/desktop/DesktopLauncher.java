/*
 * Starts the desktop build: an LWJGL window titled Bomberman at 960 by 640 runs a Bomberman that
 * gets a DesktopRequestHandler.
 */
package com.dalberia.bomberman.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dalberia.bomberman.Bomberman;

public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Bomberman";
		// Twice the 480x320 virtual screen.
		config.width = 960;
		config.height = 640;
		new LwjglApplication(new Bomberman(new DesktopRequestHandler()), config);
	}
}
