/*
 * Global mutable flags and a level number, shared as static fields.
 */
package com.dalberia.bomberman.util;

public class Settings{
	public static boolean sounds = false,
			music = true, admin = false, soundsLoaded = false;
	public static int lastLevel = 40;
}
