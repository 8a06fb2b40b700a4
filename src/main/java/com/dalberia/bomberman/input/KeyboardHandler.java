/*
 * Turns desktop key events and touches on the pause, win and lose screens into nextState changes
 * on shared Keyboard.Key objects. A touch button and its letter key share one Key, so tapping a
 * screen button acts like pressing that key. Every handler returns false, leaving the event
 * unconsumed.
 */
package com.dalberia.bomberman.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Renderer;
import com.dalberia.bomberman.screen.GameOverScreen;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.PauseScreen;
import com.dalberia.bomberman.screen.WinScreen;
import com.dalberia.bomberman.util.OverlapTester;

import java.util.HashMap;
import java.util.Map;

public class KeyboardHandler implements InputProcessor {

	/**
	 * Keycode to Key; touchDown and touchUp look up O, E, N, R, K and V here, so those entries
	 * must exist or the lookups return null and throw NullPointerException.
	 */
	private Map<Integer, Keyboard.Key> mapper = new HashMap<Integer, Keyboard.Key>();
	
	public KeyboardHandler(Keyboard keyboard){
		mapper.put(Input.Keys.W, keyboard.up);
		mapper.put(Input.Keys.S, keyboard.down);
		mapper.put(Input.Keys.D, keyboard.right);
		mapper.put(Input.Keys.A, keyboard.left);

		mapper.put(Input.Keys.SPACE, keyboard.bomb);
		mapper.put(Input.Keys.P, keyboard.pause);
		mapper.put(Input.Keys.O, keyboard.resume);
		mapper.put(Input.Keys.E, keyboard.exit);
		mapper.put(Input.Keys.N, keyboard.next);
		mapper.put(Input.Keys.R, keyboard.retry);
		mapper.put(Input.Keys.K, keyboard.options);
		mapper.put(Input.Keys.V, keyboard.ach);
		
		mapper.put(Input.Keys.BACK, keyboard.back);	
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Unmapped keycodes give null and are ignored.
		Keyboard.Key key = mapper.get(keycode);

		if (key != null){ 
			key.nextState = true;
		}
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {

		Keyboard.Key key = mapper.get(keycode);

		if (key != null){ 
			key.nextState = false;
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		Vector3 vec = new Vector3(screenX, screenY, 0);     		

		// Converts the screen position into GUI camera coordinates, the space the button bounds
		// are tested in.
		Renderer.guiCamera.unproject(vec);
		
		// Pause buttons 0 to 4 press O, R, K, E and V in that order; only the first button hit
		// counts.
		if (GameScreen.pause && !GameScreen.win && !GameScreen.lose) {
			if (PauseScreen.pauseButtons.get(0).isPressed(vec)) mapper.get(Input.Keys.O).nextState = true;
			else if (PauseScreen.pauseButtons.get(1).isPressed(vec)) mapper.get(Input.Keys.R).nextState = true;
			else if (PauseScreen.pauseButtons.get(2).isPressed(vec)) mapper.get(Input.Keys.K).nextState = true;
			else if (PauseScreen.pauseButtons.get(3).isPressed(vec)) mapper.get(Input.Keys.E).nextState = true;
			else if (PauseScreen.pauseButtons.get(4).isPressed(vec)) mapper.get(Input.Keys.V).nextState = true;
		}
		
		if (GameScreen.win && !GameScreen.lose) {
			// With two or more win buttons, button 1 presses N; otherwise, or on a miss, button 0
			// presses E. When win and lose are both set, neither branch runs.
			if (WinScreen.winButtons.size() > 1 && OverlapTester.pointInRectangle(WinScreen.winButtons.get(1).bounds, vec.x, vec.y))
				mapper.get(Input.Keys.N).nextState = true;
			else if (OverlapTester.pointInRectangle(WinScreen.winButtons.get(0).bounds, vec.x, vec.y))
				mapper.get(Input.Keys.E).nextState = true;
			
		} else if (GameScreen.lose && !GameScreen.win) {
			// Button 1 presses R and button 0 presses E.
			if (OverlapTester.pointInRectangle(GameOverScreen.loseButtons.get(1).bounds, vec.x, vec.y)) 
				mapper.get(Input.Keys.R).nextState = true;
			else if (OverlapTester.pointInRectangle(GameOverScreen.loseButtons.get(0).bounds, vec.x, vec.y)) 
				mapper.get(Input.Keys.E).nextState = true;
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Any lift releases O, E, N, R and K, whichever pointer it was, so a touch press lasts
		// from touchDown to the next touchUp.
		mapper.get(Input.Keys.O).nextState = false;
		mapper.get(Input.Keys.E).nextState = false;
		mapper.get(Input.Keys.N).nextState = false;
		mapper.get(Input.Keys.R).nextState = false;
		mapper.get(Input.Keys.K).nextState = false;
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
