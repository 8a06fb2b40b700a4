/*
 * Shows five level tiers as platforms beside a ladder. Touching a platform sets a target height
 * and a tier code, and each tick moves the player sprite 2 units toward that height. When the
 * sprite arrives after a selection, a FinalLevelSelect screen opens once for that tier, with this
 * screen as its parent. On construction it also promotes level unlocks in preferences, for both
 * single-player and multiplayer progress.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.OverlapTester;
import com.dalberia.bomberman.util.Settings;

public class LevelScreen extends BaseScreen {

	public int y = 0;
	public int destinationY = 0;
	/**
	 * Stays false until a selection moves the sprite or the top tier is touched, so the sprite
	 * resting at its start height of 0 does not open a level screen.
	 */
	public boolean first = false;
	/**
	 * Keeps FinalLevelSelect from being opened again on every tick while the sprite stays at its
	 * target; resize clears it.
	 */
	public boolean changing = false;
	/**
	 * Sprite target heights per tier, from top to bottom; all are even, so steps of 2 from 0 land
	 * on them exactly.
	 */
	private final int[] positions = {70,30,-30,-70,-120};
	/**
	 * Counts steps taken; renderScreen derives the ladder animation frame from it.
	 */
	private int walkTime = 0;
	/**
	 * Tier code passed to FinalLevelSelect: 0, 8, 16, 24 or 32 for the first to fifth tier.
	 */
	private int select = 1;
	
	public boolean multiplayer;
	public boolean battle;
	
	public LevelScreen(Game game, BaseScreen parent, NotificationManager notificationManager, boolean multiplayer, boolean battle) {
		super(game, parent, notificationManager);
		loadButtons();
		primaryFont.setScale(0.5f);
		this.multiplayer = multiplayer;
		this.battle = battle;
		y = 0;
		destinationY = 0;
		first = false;
		walkTime = 0;
		select = 1;
		updateLevels();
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
						parent.resetSlide();
						changeScreen(parent);
					}
				}
			}
			// Each touch area is a 139 by 40 rectangle at x 0 over one drawn platform base; the
			// areas are stacked 50 units apart.
			if(OverlapTester.pointInRectangle(new Rectangle(0,75,139,40), tp.x, tp.y)) {
				destinationY = positions[0];
				select = 0;
				this.first = true;
				if(Settings.sounds && Settings.soundsLoaded)
				Assets.btnPressed.play();
			}else if(OverlapTester.pointInRectangle(new Rectangle(0,25,139,40), tp.x, tp.y)) {
				destinationY = positions[1];
				select = 8;
				if(Settings.sounds && Settings.soundsLoaded)	
				Assets.btnPressed.play();
			}else if(OverlapTester.pointInRectangle(new Rectangle(0,-25,139,40), tp.x, tp.y)) {
				destinationY = positions[2];
				select = 16;
				if(Settings.sounds && Settings.soundsLoaded)
				Assets.btnPressed.play();
			}else if(OverlapTester.pointInRectangle(new Rectangle(0,-75,139,40), tp.x, tp.y)) {
				destinationY = positions[3];
				select = 24;
				if(Settings.sounds && Settings.soundsLoaded)
				Assets.btnPressed.play();
			}else if(OverlapTester.pointInRectangle(new Rectangle(0,-125,139,40), tp.x, tp.y)) {
				destinationY = positions[4];
				select = 32;
				if(Settings.sounds && Settings.soundsLoaded)
				Assets.btnPressed.play();
			}
		}
		// Example: reaching a target of 70 from 0 takes 35 ticks of +2, and walkTime rises by 35.
		if(y < destinationY) {
			y+=2;
			walkTime++;
			first = true;
		}else if(y > destinationY){
			y-=2;
			walkTime++;
			first = true;
		}
		// This fires once per arrival, because changing stays true until resize clears it.
		if(first && y == destinationY && !changing) {
			changing = true;
			changeScreen(new FinalLevelSelect(game, this, notificationManager, select,y, multiplayer, battle));
		}
	}

	@Override
	public void renderScreen() {
		batch.draw(Assets.bg, -240, -160);
		batch.draw(Assets.logo, -220, 40, 200, 110);
		batch.draw(Assets.ladder, 130, -200);
		batch.draw(Assets.base, 0, 75);
		batch.draw(Assets.oneten, 16, 95);
		batch.draw(Assets.base, 0, 25);
		batch.draw(Assets.tentwenty, 16, 45);
		batch.draw(Assets.base, 0, -25);
		batch.draw(Assets.twentythirty, 12, -5);
		batch.draw(Assets.base, 0, -75);
		batch.draw(Assets.thirtyfourty, 13, -55);
		batch.draw(Assets.base, 0, -125);
		batch.draw(Assets.fourtyfifty, 15, -105);
		// (walkTime / 6) % 2 switches between the two ladder frames every 6 steps.
		batch.draw(Assets.playerLadderAnimation[(walkTime / 6) % 2], 142, y);
		for(MenuButton btn: buttons) {
			btn.render(batch, primaryFont);
		}
		
	}

	@Override
	public void resize(int width, int height) {
		// Clearing the guard here lets a later arrival open FinalLevelSelect again.
		changing = false;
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
	 * For each level that is unlocked and has a stars value of 0 or more, unlocks the next level
	 * and gives it stars -1, marking it not yet cleared. Example: lev-3 true with stars 2 and
	 * lev-4 unset makes lev-4 true with stars -1. Because the new level reads -1, the ascending
	 * loop does not chain further unlocks in the same pass.
	 */
	private void updateLevels() {
		for(int i = 1; i <= Settings.lastLevel; i++) {
			if(prefs.getBoolean("lev-" + i) && prefs.getInteger("lev-" + i + "-stars") >= 0) {
				if(!prefs.getBoolean("lev-" + (i + 1))) {
					System.out.println("update " + i);
					prefs.putBoolean("lev-" + (i + 1), true);
					prefs.putInteger("lev-" + (i + 1) + "-stars", -1);
				}
			}
			if(prefs.getBoolean("lev-multi-" + i) && prefs.getInteger("lev-multi-" + i + "-stars") >= 0) {
				if(!prefs.getBoolean("lev-multi-" + (i + 1))) {
					prefs.putBoolean("lev-multi-" + (i + 1), true);
					prefs.putInteger("lev-multi-" + (i + 1) + "-stars", -1);
				}
			}
		}
		prefs.flush();
	}
	
	private void loadButtons() {
		buttons.add(new MenuButton(-445, -100, 155, 38, "BACK", 1, Assets.invButton, -240));
	}
}
