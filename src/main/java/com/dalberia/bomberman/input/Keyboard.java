/*
 * Double-buffers one player's key states. Input writes nextState, and tick copies every nextState
 * into isPressed at once and counts keyBackTime down to zero. getState and setState pack the same
 * states into an int and back, one bit per key.
 */
package com.dalberia.bomberman.input;

import java.util.ArrayList;
import java.util.List;

/**
 * Key states of one player. Input writes nextState; tick() makes it the isPressed that the game
 * reads, so a whole tick sees the same keys.
 */
public class Keyboard {
	/**
	 * Declared before the Key fields, because field initializers run in order and each Key
	 * constructor adds itself here. The order of adding gives each key its bit: up is bit 0 and
	 * back is bit 12.
	 */
	private List<Key> keys = new ArrayList<Key>();

	public class Key {
		public boolean isPressed, nextState;

		public Key() {
			keys.add(this);
		}
	}

	public Key up = new Key();
	public Key down = new Key();
	public Key left = new Key();
	public Key right = new Key();
	public Key bomb = new Key();
	public Key pause = new Key();
	public Key resume = new Key();
	public Key exit = new Key();
	public Key next = new Key();
	public Key retry = new Key();
	public Key options = new Key();
	public Key ach = new Key();
	public Key back = new Key();

	public int keyBackTime = 0;

	public void tick() {
		for(Key key : keys) key.isPressed = key.nextState;
		if(keyBackTime > 0) keyBackTime--;
	}

	/**
	 * The nextState of every key as one bit each, in declaration order.
	 */
	public int getState() {
		int state = 0;
		for(int i = 0; i < keys.size(); i++) {
			if(keys.get(i).nextState) state |= 1 << i;
		}
		return state;
	}

	public void setState(int state) {
		for(int i = 0; i < keys.size(); i++) {
			keys.get(i).nextState = (state & (1 << i)) != 0;
		}
	}
}
