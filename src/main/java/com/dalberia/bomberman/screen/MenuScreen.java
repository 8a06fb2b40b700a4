/*
 * Main menu and root of the screen tree. It creates the NotificationManager that child screens
 * share, applies stored preferences to Settings and starts the looping menu music. It opens the
 * single-player, multiplayer, options or achievements screen with itself as parent. On first
 * launch it writes default preferences before reading them back.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Bomberman;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.Settings;

public class MenuScreen extends BaseScreen {
	
	public MenuScreen(Game game) {
		super(game);
		notificationManager = new NotificationManager();
		setupFirstStart();
		loadButtons();
		// This must follow setupFirstStart, so that Settings.music already reflects the stored
		// preference.
		if(Settings.music && Settings.soundsLoaded) {
			Assets.menuSound.play();
			Assets.menuSound.setLooping(true);
		}
		primaryFont.setScale(0.5f);
		if(Bomberman.myRequestHandler != null)
		Bomberman.myRequestHandler.showAdsmm(false);
	}
	
	@Override
	protected void tick() {
		super.tick();
		if(Gdx.input.justTouched()) {
			Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(),0);
			camera.unproject(tp);
			for(MenuButton btn: buttons) {
				if(btn.isPressed(tp)) {
					if(btn.id == 1) {
						changeScreen(new LevelScreen(game, this, notificationManager, false, false));
					}else if(btn.id == 2) {
						changeScreen(new MultiplayerScreen(game, this, notificationManager));
					}else if(btn.id == 3) {
						changeScreen(new OptionScreen(game, this, notificationManager));
					}else if(btn.id == 4) {
						Gdx.app.exit();
					}else if(btn.id == 5) {
						changeScreen(new AchievementsScreen(game, this, notificationManager));
					}
				}
			}
		}
	}

	@Override
	public void renderScreen() {
		batch.draw(Assets.bg, -240, -160);
		batch.draw(Assets.logo, -220, 0, 250, 128);
		for(MenuButton btn: buttons) {
			btn.render(batch, primaryFont);
		}
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	
	/**
	 * Writes default preferences only when the firstGame key is not yet true, then flushes them.
	 * Stars of -1 mark levels 1 to 24 as not yet cleared. The lev-multi-1 unlock is written on
	 * every start.
	 */
	private void setupFirstStart() {
		prefs.putBoolean("lev-multi-1", true);
		if(!prefs.getBoolean("firstGame")) {
			System.out.println("sounds loaded:" + Settings.soundsLoaded);
			// Sound defaults to on only when the sound assets loaded.
			prefs.putBoolean("sound", Settings.soundsLoaded);
			Settings.sounds = Settings.soundsLoaded;
			prefs.putInteger("controlType", 2);
			prefs.putBoolean("firstGame", true);
			prefs.putBoolean("lev-1",true);
			prefs.putBoolean("lev-multi-1", true);
			prefs.putBoolean("music", true);
			Settings.music = true;
			for(int i = 1; i <= 24; i++) {
				prefs.putInteger("lev-" + i + "-stars", -1);
			}
			prefs.flush();
		}
		// The stored choices are in force from the start.
		Settings.sounds = prefs.getBoolean("sound") && Settings.soundsLoaded;
		Settings.music = prefs.getBoolean("music");
	}
	
	/**
	 * The ids given here are the values tick dispatches on; id 4 exits the application.
	 */
	private void loadButtons() {
		buttons.add(new MenuButton(280, 60, 155, 38, "SINGLE PLAYER", 1, Assets.button, 85));
		buttons.add(new MenuButton(280, 7, 155, 38, "MULTIPLAYER LAN", 2, Assets.button, 85));
		buttons.add(new MenuButton(280, -46, 155, 38, "OPTIONS", 3, Assets.button, 85));
		buttons.add(new MenuButton(280, -99, 155, 38, "EXIT", 4, Assets.button, 85));
		buttons.add(new MenuButton(-445, -100, 155, 38, "ACHIEVEMENTS", 5, Assets.invButton, -240));
	}
}
