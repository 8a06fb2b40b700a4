package com.dalberia.bomberman.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.GameButton;
import com.dalberia.bomberman.screen.GameScreen;

/**
 * Converts on-screen pad and buttons into Keyboard key states, so game code reads touch and keys
 * the same way.
 */
public class Controls {

	private MoveControl movePad;
	private GameButton bombButton;
	private GameButton pauseButton;
	
	public boolean controlsChanged = false;	
	private Keyboard keyboard;
	private Preferences prefs;
	public boolean multiplayer;
	
	public Controls(boolean multiplayer, Keyboard keyboard){
		this.keyboard = keyboard;
		this.multiplayer = multiplayer;
		
		prefs = Gdx.app.getPreferences("Bomberman");
		loadControls();
	}
	
	private void loadControls(){
		prefs.flush();
		int controlType = prefs.getInteger("controlType");
		
		// controlType 2 selects the floating Touchpad. Any other value, including 0 when the
		// preference is unset, gives the DigitalPad.
		if (controlType == 2)
			movePad = new Touchpad(new Rectangle(-240, -160, 240, 320), 
					2, -215, -135, -215 + 17, -135 + 17, 14, true);
		else 
			movePad = new DigitalPad(-215, -135);
		
		// The bomb button covers the right half of the GUI area from y -160.
		bombButton = new GameButton(0, -160, 240, 240, null);
		
		if (multiplayer)
			pauseButton = new GameButton(185, 85, 35, 35, Assets.pauseButton);
		else 
			pauseButton = new GameButton(197, 125, 35, 35, Assets.pauseButton);
	}
	
	/**
	 * A pending controlsChanged rebuilds the controls before they are read. Move and bomb key states
	 * are only overwritten on Android, so desktop keys from KeyboardHandler stay in effect.
	 */
	public void tick(){
		if (controlsChanged){
			loadControls();
			controlsChanged = false;
		}
		
		movePad.tick();
		int direction = movePad.getDirection();

		// directions: 1 up, 2 right, 3 down, 4 left
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			if (direction == 1)
				keyboard.up.nextState = true;
			else keyboard.up.nextState = false;
			
			if (direction == 2) 
				keyboard.right.nextState = true;
			else keyboard.right.nextState = false;
			
			if (direction == 3)
				keyboard.down.nextState = true;
			else keyboard.down.nextState = false;
			
			if (direction == 4)
				keyboard.left.nextState = true;
			else keyboard.left.nextState = false;
			
			bombButton.tick();	
			boolean bomb = bombButton.getInfo();
			if (bomb) keyboard.bomb.nextState = true;
			else keyboard.bomb.nextState = false;			
		}
		
		// The pause button works on every platform. While paused it is not ticked, so
		// pause.nextState keeps its last value.
		if (!GameScreen.pause) {
			pauseButton.tick();
			keyboard.pause.nextState = pauseButton.getInfo();
		}
	}

	public void render(SpriteBatch batch) {

		movePad.render(batch);
		bombButton.render(batch);
		
		if (!GameScreen.pause)
			pauseButton.render(batch);
	}
}
