/*
 * Options menu where the player turns sound and music on or off, edits a nickname, and goes back
 * to either a running game or a parent menu. The constructor installs a TextInput processor that
 * feeds the chars and keys lists, reads saved preferences, then builds the back button and the hit
 * rectangles. On each touch, tick tests the back button, the off/on boxes for sound and music, and
 * the nickname box. While the nickname box has focus, tick also applies at most one queued
 * character and one key code per frame. renderScreen draws the tick marks and the nickname from
 * the same fields that tick updates.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.OverlapTester;
import com.dalberia.bomberman.util.Settings;
import com.dalberia.bomberman.util.TextInput;

import java.util.ArrayList;

public class OptionScreen extends BaseScreen{		
	
	/**
	 * Counts frames; renderScreen uses it to blink the nickname cursor.
	 */
	private int cursorTime = 0;
	
	/**
	 * True while the nickname box has focus; each touch sets or clears it in tick.
	 */
	private boolean canWrite = false;
	private String nickname = "";
	
	/**
	 * Both lists are queues read from index 0, one entry per tick, so typing is applied in the
	 * order it was received.
	 */
	private ArrayList<Character> chars = new ArrayList<>();
	private ArrayList<Integer> keys = new ArrayList<>();
	
	private int controlType;
	private boolean sound, music;
	
	/**
	 * Index 0 is the left (off) box at x=-25 and index 1 the right (on) box at x=34; tick relies
	 * on this order.
	 */
	private Rectangle[] controlBounds, musicBounds, soundBounds;
	private Rectangle textInput;
	
	public OptionScreen(Game game, Screen gamePar) {
		super(game, gamePar);
		loadOptionScreen();
	}
	
	public OptionScreen(Game game, BaseScreen parent, NotificationManager notificationManager) {
		super(game, parent, notificationManager);
		loadOptionScreen();
	}
	
	private void loadOptionScreen() {
		// Replaces the input processor so typed characters land in chars and key codes in keys.
		// The in-game back path restores the game's own processor.
		Gdx.input.setInputProcessor(new TextInput(chars, keys));
		primaryFont.setScale(0.5f);
		loadOptions();
		loadButtons();
		loadBounds();
		
		// The flag is stored, so the achievement notification appears only on the first visit.
		if(!prefs.getBoolean("ach-optionsmenu")){
			prefs.putBoolean("ach-optionsmenu", true);
			prefs.flush();
			notificationManager.addSlideNotification("ENTER OPTIONS MENU COMPLETED");
		}
	}
	
	@Override
	protected void tick(){
		super.tick();
		if(Gdx.input.justTouched()){
			// Screen coordinates are unprojected into camera space so they can be compared with
			// the rectangles from loadBounds.
			Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(tp);
			System.out.println("X:" + tp.x + "   Y:" + tp.y);
			
			for(MenuButton btn : buttons){
				if(btn.isPressed(tp)){
					if(btn.id == 1){
						// A non-null gameParent means the menu was opened from a running game: the
						// audio flags are copied to GameScreen statics, its controls are marked
						// changed, and its input processor is restored before switching back.
						if(gameParent != null){
							GameScreen.sound = sound;
							GameScreen.music = music;
							((GameScreen) gameParent).controls.controlsChanged = true;
							((GameScreen) gameParent).resetInputProcessor();
							game.setScreen(gameParent);
						}else{
							parent.resetSlide();
							changeScreen(parent);
						}
					}
				}
			}
			
			// i==0 can only turn a setting off and i==1 can only turn it on, and only when that
			// changes the state; turning on also requires Settings.soundsLoaded.
			for(int i = 0; i < 2; i++){
				if(OverlapTester.pointInRectangle(soundBounds[i], tp.x, tp.y)){		
					if(sound && i == 0){	
						sound = false;
						Settings.sounds = sound;
						if(Settings.sounds)Assets.btnPressed.play();
						
						prefs.putBoolean("sound", sound);
						prefs.flush();
					}else if(!sound && i == 1 && Settings.soundsLoaded){	
						sound = true;
						Settings.sounds = sound;
						if(Settings.sounds)Assets.btnPressed.play();
						
						prefs.putBoolean("sound", sound);
						prefs.flush();
					}
				}else if(OverlapTester.pointInRectangle(musicBounds[i], tp.x, tp.y)){	
					if(music && i == 0){		
						music = false;
						Settings.music = music;
						if(Settings.sounds)Assets.btnPressed.play();
						
						// Menu music stops as soon as it is switched off.
						Assets.menuSound.stop();
						prefs.putBoolean("music", music);
						prefs.flush();
					}else if(!music && i == 1 && Settings.soundsLoaded){	
						music = true;
						Settings.music = music;
						if(Settings.sounds)Assets.btnPressed.play();
						// Menu music resumes only when there is no game parent.
						if(gameParent == null){
							Assets.menuSound.play();
							Assets.menuSound.setLooping(true);
						}
						
						prefs.putBoolean("music", music);
						prefs.flush();
					}
				}
			}
			// A touch anywhere outside the box removes focus and stores the current nickname, so
			// backspace edits are saved on the next tap elsewhere.
			if(OverlapTester.pointInRectangle(textInput, tp.x, tp.y)){
				canWrite = true;
				if(Settings.sounds)Assets.btnPressed.play();
				Gdx.input.setOnscreenKeyboardVisible(true);
			}else{
				canWrite = false;
				prefs.putString("nickname", nickname);
				Gdx.input.setOnscreenKeyboardVisible(false);
			}
			
			prefs.flush();
		}
		cursorTime++;
		//Keyboard input
		if(canWrite){
			// A character is taken only when no key code is waiting, so a queued backspace is
			// applied before any later letter.
			if(chars.size() > 0 && keys.size() == 0){
				char c = chars.remove(0);
				
				// Char 8 (backspace) is skipped here because keys handles it. The nickname is
				// capped at 13 characters.
				if(c != 8 && nickname.length() < 13){
					nickname += c;
					prefs.putString("nickname", nickname);
				}
			}
			if(keys.size() > 0){
				int key = keys.remove(0);
				// Backspace on an empty nickname does nothing, and other key codes are dropped.
				if(key == Keys.BACKSPACE && nickname.length() > 0){
					nickname = nickname.substring(0, nickname.length() - 1);
				}
			}
		}
	}
	
	@Override
	public void renderScreen() {
		batch.draw(Assets.bgOptions, -240, -160);
		primaryFont.setColor(Color.WHITE);
		primaryFont.setScale(0.5f);

		for(MenuButton btn : buttons){
			btn.render(batch, primaryFont);
		}
		
		if(music)batch.draw(Assets.tickOptions, 37, -34);
		else batch.draw(Assets.tickOptions, -24, -34);
		if(sound)batch.draw(Assets.tickOptions, 37, -79);
		else batch.draw(Assets.tickOptions, -24, -79);
		
		primaryFont.setScale(0.4f);
		primaryFont.setColor(Color.BLACK);
		String s = nickname;
		// The cursor is hidden only on frames where cursorTime is a multiple of 30, e.g. hidden at
		// 30 and 60, shown at 31.
		if(canWrite && cursorTime % 30 != 0)s += "|";
		primaryFont.draw(batch, s, -20, 69);
	}
	
	private void loadOptions(){ 
		controlType = prefs.getInteger("controlType");
		sound = prefs.getBoolean("sound");
		music = prefs.getBoolean("music");
		
		// An empty stored nickname is replaced with a default before it is read.
		if("".equals(prefs.getString("nickname")))prefs.putString("nickname", "Mark");
		nickname = prefs.getString("nickname", "");
	}
	
	private void loadBounds(){
		controlBounds = new Rectangle[2];
		controlBounds[0] = new Rectangle(-25, 9, 40, 40);
		controlBounds[1] = new Rectangle(34, 9, 40, 40);
		
		musicBounds = new Rectangle[2];
		musicBounds[0] = new Rectangle(-25, -36, 40, 40);
		musicBounds[1] = new Rectangle(34, -36, 40, 40);
		
		soundBounds = new Rectangle[2];
		soundBounds[0] = new Rectangle(-25, -84, 40, 40);
		soundBounds[1] = new Rectangle(34, -84, 40, 40);
		
		// The 97x23 nickname hit box starts at (-25,53) and covers the text that renderScreen
		// draws at (-20,69).
		textInput = new Rectangle(-25, 53, 97, 23);		
	}
	
	private void loadButtons(){
		// Id 1 is the value tick checks to leave the screen.
		buttons.add(new MenuButton(280, -120, 155, 38, "BACK TO MENU", 1, Assets.button, 85));
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}

}
