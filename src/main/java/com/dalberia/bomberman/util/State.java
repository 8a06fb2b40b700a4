package com.dalberia.bomberman.util;

public class State {
	/**
	 * These fields are package-private, so only code in com.dalberia.bomberman.util can access
	 * them.
	 */
	float x, v;
}
