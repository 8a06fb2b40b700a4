/*
 * Draws each game frame: a world camera eases toward the followed player while the level layers,
 * entities and world notifications are drawn, then the batch switches to a fixed GUI camera for
 * HUD notifications, the stats bar, on-screen controls and a pause, win or game-over overlay. Game
 * state is read from the GameScreen instance and from its static pause, win, lose and time flags.
 * The three overlay screens stay null until createScreens or reset runs, and render dereferences
 * them once one of those flags is set. A static list of blinking lights is built once and toggled
 * by renderLights.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.screen.GameOverScreen;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.PauseScreen;
import com.dalberia.bomberman.screen.WinScreen;
import com.dalberia.bomberman.ui.elements.Light;

import java.util.ArrayList;
import java.util.List;

public class Renderer {
	public static OrthographicCamera camera, guiCamera; //guiCamera для GUI
	public static ShapeRenderer shapeRenderer;
	/**
	 * Static, so every Renderer shares one list; the firstTime guard keeps later constructions
	 * from adding the lights again.
	 */
	public static List<Light> lights = new ArrayList<>();
	private GameOverScreen gameOverScreen;
	public PauseScreen pauseScreen;
	private WinScreen winScreen;
	private static boolean firstTime = true;
	/**
	 * Counts renderLights calls; every call whose count is a multiple of 10 flips every light.
	 */
	private int lightTime = 0;
	public SpriteBatch batch;
	private GameScreen game;
	public BitmapFont font_stroke;
	private BitmapFont font;
	
	public Renderer(GameScreen game) {
		// Both cameras use the same 480x320 viewport, but only camera is moved.
		camera = new OrthographicCamera(480, 320);
		guiCamera = new OrthographicCamera(480, 320);
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		this.game = game;
		font_stroke = new BitmapFont(Gdx.files.internal("data/fonts/superretro.fnt"), Gdx.files.internal("data/fonts/superretro.png"), false);
		font_stroke.setScale(1.7F);
		font_stroke.setColor(Color.WHITE);
		font = new BitmapFont(Gdx.files.internal("data/fonts/harabara.fnt"), Gdx.files.internal("data/fonts/harabara.png"), false);
		font.setScale(0.6F);
		// Builds two columns of 12 lights at x -200 and x 189, rows 27 apart from y -155 up to y
		// 142 (-155 + 11*27). Each column alternates on and off, and the right column starts off,
		// so the two lights in each row are always in opposite states.
		if(firstTime) {
			firstTime = false;
			//Лампочки
			boolean power = true;
			float ly = -155;
			int i;
			for (i = 0; i < 12; i++) {
				lights.add(new Light(-200, ly, power));
				if(power) power = false;
				else power = true;
				ly += 27;
			}
			power = false;
			ly = -155;
			for (i = 0; i < 12; i++) {
				lights.add(new Light(189, ly, power));
				if(power) power = false;
				else power = true;
				ly += 27;
			}
		}
		// Offsets the starting camera by (100, 220); render then eases it toward the player from
		// there.
		Vector3 position = camera.position;
		position.x += 100;
		position.y += 220;
	}
	
	public void createScreens() {
		winScreen=null;
		gameOverScreen=null;
		pauseScreen=null;
		winScreen = new WinScreen(game);
		gameOverScreen = new GameOverScreen(game);
		pauseScreen = new PauseScreen(game);
	}
	
	public void render() {
		// Each frame the camera covers 10% of the remaining distance: a player 100 px away is
		// approached by 10, then 9, then 8.1 px.
		float lerp=0.1f;
		Vector3 position = camera.position;
		if(game.multiplayer && game.players[game.localId].lose) {
			// When the local player has lost in multiplayer, the camera follows the other player:
			// localId 1 picks index 0, any other id picks index 1.
			position.x += (game.players[game.localId==1 ? 0 : 1].x-position.x)*lerp;
			position.y += (game.players[game.localId==1 ? 0 : 1].y-position.y)*lerp;
		} else {
			position.x += (game.players[game.localId].x-position.x)*lerp;
			position.y += (game.players[game.localId].y-position.y)*lerp;
		}
		// The base map is drawn before this batch begins; the temp map, entities and world
		// notifications then follow inside one begin/end, so they sit over it.
		game.level.render(batch);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		game.level.renderTempMap(batch);
		game.level.renderEntities(batch);
		if(game.level.notifications.size()>0) {
			// After a removal, i1-- keeps the index on the element that slid into the freed slot,
			// so no notification is skipped.
			for (int i1 = 0; i1 < game.level.notifications.size(); i1++) {
				game.level.notifications.get(i1).render(batch, font_stroke);
				if(game.level.notifications.get(i1).time<=0) {
					game.level.notifications.remove(i1--);
				}
			}
		}
		batch.end();
		// The top map layer is drawn between the two batch passes, so it covers entities but stays
		// under the HUD.
		game.level.renderTopMap(batch);
		batch.begin();
		// From here on, drawing uses guiCamera, which never moves, so the HUD does not scroll with
		// the world.
		batch.setProjectionMatrix(guiCamera.combined);
		if(game.level.hudNotifications.size()>0) {
			for (int i1 = 0; i1 < game.level.hudNotifications.size(); i1++) {
				game.level.hudNotifications.get(i1).render(batch, font_stroke);
				if(game.level.hudNotifications.get(i1).time<=0) {
					game.level.hudNotifications.remove(i1--);
				}
			}
		}
		font.setColor(Color.WHITE);
		font_stroke.setScale(0.4f);
		game.notificationManager.render(batch, font_stroke);
		// Stats and controls are shown only while the round is neither won nor lost; controls are
		// also hidden while paused.
		if(!GameScreen.lose && !GameScreen.win) {
			renderStats();
			if(!GameScreen.pause) game.controls.render(batch);
		}
		// Win and lose take priority over pause, so a paused finished round shows its result
		// screen.
		if(GameScreen.pause && !GameScreen.win && !GameScreen.lose) pauseScreen.render(batch, font);
		else if(GameScreen.win) winScreen.render(batch, font, font_stroke);
		else if(GameScreen.lose) gameOverScreen.render(batch, font, font_stroke);
		batch.end();
	}
		
	private void renderStats() {
		batch.draw(Assets.scoreBar, -240, 123);
		font.setScale(0.6F);
		// A negative life count is shown as 0.
		if(game.players[0].lifes<0) font.draw(batch, "0", -173, 149);
		else font.draw(batch, ""+game.players[0].lifes, -173, 149);
		// In battle mode the per-player battle score is shown instead of points.
		font.draw(batch, "" + (game.battle ? game.battleScore[0] : game.players[0].points), -130, 149);
		batch.draw(Assets.playersIcon[0], -213, 130);
		if(game.multiplayer) {
			if(game.players[1].lifes < 0) font.draw(batch, "0", 166, 149);
			else font.draw(batch, ""+game.players[1].lifes, 166, 149);
			font.draw(batch, "" + (game.battle ? game.battleScore[1] : game.players[1].points), 55, 149);
			batch.draw(Assets.playersIcon[1], 194, 130);
		}
		// A time of -2 or less draws the infinite symbol in place of a clock.
		if(GameScreen.time<=-2) batch.draw(Assets.infiniteSymbol, -13, 134);
		else {
			font.setColor(Color.BLACK); //Set the text color
			// Seconds are zero-padded: 125 shows as "2:05".
			int minutes = GameScreen.time/60;
			int seconds = GameScreen.time%60;
			String textSeconds = (seconds < 10 ? "0" : "") + seconds;
			font.draw(batch, minutes + ":" + textSeconds, -15, 149);
		}
	}
	
	public void reset() {
		// Builds fresh win, game-over and pause screens; only the win screen is then reset.
		createScreens();
		winScreen.reset();
	}
	
	//Анимация очков                
	public int renderIncNumber(int points, int cur) {
		if(cur+8<=points) cur+=8;
		else if(cur<points) cur += points-cur;
		return cur;
	}	
	
	public void renderLights() {
		// All lights flip on the same call, so the alternating pattern set up in the constructor
		// is kept.
		for(Light l: lights) {
			l.render(batch);
			if(lightTime%10 == 0) {
				if(l.power) l.power = false;
				else l.power = true;
			}
		}
		lightTime++;
	}
}
