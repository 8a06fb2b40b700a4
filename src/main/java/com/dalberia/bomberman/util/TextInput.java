/*
 * An input handler that appends each key code and each allowed typed character to two lists
 * supplied by its creator and shared by reference; both events report themselves as handled.
 */
package com.dalberia.bomberman.util;

import com.badlogic.gdx.InputAdapter;

import java.util.ArrayList;

/**
 * Queues typed characters in chars and pressed key codes in keys, for the screen to consume.
 */
public class TextInput extends InputAdapter {
	private ArrayList<Character> chars;
	private ArrayList<Integer> keys;

	public TextInput(ArrayList<Character> chars, ArrayList<Integer> keys) {
		this.chars = chars;
		this.keys = keys;
	}

	@Override
	public boolean keyDown(int keycode) {
		keys.add(keycode);
		return true;
	}

	/**
	 * Keys that type nothing, such as Shift, report the character 0 and are left out.
	 */
	@Override
	public boolean keyTyped(char character) {
		// Character 8, backspace, is kept even though it is a control character; every other
		// control character is dropped.
		if(character == 8 || !Character.isISOControl(character)) chars.add(character);
		return true;
	}
}
