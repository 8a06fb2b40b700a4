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

	@Override
	public boolean keyTyped(char character) {
		chars.add(character);
		return true;
	}
}
